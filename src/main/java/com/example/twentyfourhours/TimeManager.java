/*
 * Turns real clock time into the overworld's time of day. calculateRealWorldTime takes a
 * millisecond of the day, and ticksFromMillisOfDay maps that millisecond to ticks. The millisecond
 * is either the manual start plus TimeDataManager's elapsed time, or the current clock in the
 * configured country's zone. updateServerTime writes the result into the overworld, and
 * getFormattedTime turns ticks back into HH:MM:SS.
 */
package com.example.twentyfourhours;

import com.example.twentyfourhours.config.ModConfig;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class TimeManager {
    /**
     * Names must match selectedCountry exactly; any other name uses the system zone.
     */
    private static final Map<String, String> COUNTRY_ZONES = Map.of(
            "Japan", "Asia/Tokyo",
            "China", "Asia/Shanghai",
            "India", "Asia/Kolkata",
            "United Kingdom", "Europe/London",
            "Germany", "Europe/Berlin",
            "France", "Europe/Paris",
            "United States", "America/New_York",
            "Brazil", "America/Sao_Paulo",
            "Australia", "Australia/Sydney");

    // Tick 0 is 06:00 and one tick is 3.6 real seconds, so 24000 ticks make 24 hours
    private static long ticksFromMillisOfDay(long millis) {
        // Example: 12:00 is 43,200,000 ms, giving 12000 - 6000 = 6000; 00:00 gives -6000, which
        // floorMod wraps to 18000.
        return Math.floorMod(millis / 3600 - 6000, 24000L);
    }

    public static long calculateRealWorldTime(ModConfig config) {
        if (config.isManualMode()) {
            long startMillis = (config.manualStartHour * 60L + config.manualStartMinute) * 60000L;
            return ticksFromMillisOfDay(startMillis + TimeDataManager.getElapsedMillis());
        }
        String zone = COUNTRY_ZONES.get(config.selectedCountry);
        ZonedDateTime now = ZonedDateTime.now(zone == null ? ZoneId.systemDefault() : ZoneId.of(zone));
        return ticksFromMillisOfDay(now.toLocalTime().toNanoOfDay() / 1000000);
    }

    public static void updateServerTime(MinecraftServer server) {
        ModConfig config = ModConfig.getInstance();
        if (!config.enabled) return;

        for (class_3218 world : server.method_3738()) {
            // Only the overworld changes, and the loop stops once it is found.
            if (world.method_27983() == class_1937.field_25179) {
                // Keep the day count, replace only the time of day
                long day = world.method_8532() / 24000L;
                world.method_29199(day * 24000L + calculateRealWorldTime(config));
                break;
            }
        }
    }

    public static String getFormattedTime(class_1937 world) {
        // Reverses the tick mapping to whole seconds: 18000 ticks give 64800 + 21600 = 86400 s,
        // which wraps to 00:00:00.
        long seconds = (Math.floorMod(world.method_8532(), 24000L) * 36 / 10 + 6 * 3600) % 86400;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
