/*
 * Keeps one shared static TimeData record that pairs a wall-clock start time with a game-time
 * start, and persists it as pretty-printed JSON in the world folder. loadTimeData reads the file
 * or builds a fresh record. initializeTracking then either keeps the stored start times or
 * restamps and saves them. updateModStatus and forceReset restamp and save, and the getters read
 * the record with fixed fallbacks while none exists. All state lives in the static currentData, so
 * every call acts on whichever record was loaded or created last.
 */
package com.example.twentyfourhours;

import com.example.twentyfourhours.config.ModConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class TimeDataManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Stays null until load, initialize, update or forceReset creates a record; the getters return
     * fallbacks until then.
     */
    private static TimeData currentData = null;

    public static class TimeData {
        /**
         * A new record stamps the current time when it is built, so a fresh record is never zero
         * here; only a stored file can carry zero.
         */
        public long startRealTimeMillis = System.currentTimeMillis();
        public long startMinecraftTime = 0;
        public boolean wasEnabled = false;
        public String worldName = "";
    }

    private static File getTimeDataFile(MinecraftServer server) {
        // The file sits in the world's own folder
        File worldDir = server.method_27050(class_5218.field_24188).toFile();
        return new File(worldDir, "24hours-timedata.json");
    }

    public static void loadTimeData(MinecraftServer server) {
        File dataFile = getTimeDataFile(server);

        if (dataFile.exists()) {
            try (FileReader reader = new FileReader(dataFile)) {
                // Fields missing from the JSON keep these initial values, because Gson builds the
                // object through the no-arg constructor; malformed JSON throws a RuntimeException
                // and falls back to a new record below.
                currentData = GSON.fromJson(reader, TimeData.class);
                TwentyFourHoursMod.LOGGER.info("Time data loaded - Start time: {}, MC time: {}, Was enabled: {}",
                        currentData.startRealTimeMillis, currentData.startMinecraftTime, currentData.wasEnabled);
            } catch (IOException | RuntimeException e) {
                TwentyFourHoursMod.LOGGER.error("Failed to load time data", e);
                currentData = new TimeData();
            }
        } else {
            TwentyFourHoursMod.LOGGER.info("No existing time data, creating new");
            currentData = new TimeData();
        }

        // The world name is always overwritten from the running server, so the stored value is
        // never used.
        currentData.worldName = server.method_27728().method_150();
    }

    public static void saveTimeData(MinecraftServer server) {
        // Nothing is written before any record exists.
        if (currentData == null) return;

        File dataFile = getTimeDataFile(server);

        try (FileWriter writer = new FileWriter(dataFile)) {
            GSON.toJson(currentData, writer);
            TwentyFourHoursMod.LOGGER.debug("Time data saved");
        } catch (IOException e) {
            TwentyFourHoursMod.LOGGER.error("Failed to save time data", e);
        }
    }

    public static void initializeTracking(MinecraftServer server) {
        if (currentData == null) {
            currentData = new TimeData();
        }

        ModConfig config = ModConfig.getInstance();

        // Only reset timer if mod wasn't enabled before OR if this is a fresh start
        boolean needsReset = !currentData.wasEnabled ||
                currentData.startRealTimeMillis == 0;

        // Example: a stored wasEnabled of true with a non-zero start keeps the old start;
        // wasEnabled false restamps. Since wasEnabled is then set from config.enabled, a disabled
        // config makes every later initialize reset again.
        if (needsReset) {
            TwentyFourHoursMod.LOGGER.info("Initializing new time tracking");
            // Use long timestamp
            currentData.startRealTimeMillis = System.currentTimeMillis();

            // Get current Minecraft daytime
            for (class_3218 world : server.method_3738()) {
                // Only the first matching world is used; if none matches, startMinecraftTime keeps
                // its previous value.
                if (world.method_27983() == class_1937.field_25179) {
                    currentData.startMinecraftTime = world.method_8532();
                    break;
                }
            }

            currentData.wasEnabled = config.enabled;
            currentData.worldName = server.method_27728().method_150();

            TwentyFourHoursMod.LOGGER.info("Time tracking initialized - Start real: {}, Start MC: {}",
                    currentData.startRealTimeMillis, currentData.startMinecraftTime);

            saveTimeData(server);
        } else {
            // Example: a start 90,500 ms ago logs 90 seconds, because integer division truncates.
            TwentyFourHoursMod.LOGGER.info("Using existing time tracking - Elapsed: {} seconds",
                    (System.currentTimeMillis() - currentData.startRealTimeMillis) / 1000);
        }
    }

    public static void updateModStatus(MinecraftServer server, boolean enabled) {
        if (currentData == null) {
            currentData = new TimeData();
        }

        // Read before overwriting so the false-to-true switch can be detected.
        boolean wasEnabledBefore = currentData.wasEnabled;
        currentData.wasEnabled = enabled;

        // If mod is switching from disabled to enabled
        if (enabled && !wasEnabledBefore) {
            // Only a switch from disabled to enabled restamps; staying enabled or disabling keeps
            // the start times, and the new flag is saved either way.
            TwentyFourHoursMod.LOGGER.info("Mod enabled, resetting tracking");
            currentData.startRealTimeMillis = System.currentTimeMillis();

            for (class_3218 world : server.method_3738()) {
                if (world.method_27983() == class_1937.field_25179) {
                    currentData.startMinecraftTime = world.method_8532();
                    break;
                }
            }
        }

        saveTimeData(server);
    }

    public static long getElapsedMillis() {
        // Zero marks an unset start, which keeps the result from becoming the whole epoch time.
        if (currentData == null || currentData.startRealTimeMillis == 0) {
            return 0;
        }

        // Calculate simple difference in milliseconds
        return System.currentTimeMillis() - currentData.startRealTimeMillis;
    }

    public static long getElapsedSeconds() {
        // Truncates, so 1,999 ms gives 1.
        return getElapsedMillis() / 1000;
    }

    public static long getStartRealTimeMillis() {
        if (currentData == null) {
            // Returns the current time, so a caller subtracting it gets about zero elapsed.
            return System.currentTimeMillis();
        }
        return currentData.startRealTimeMillis;
    }

    public static long getStartMinecraftTime() {
        if (currentData == null) return 0;
        return currentData.startMinecraftTime;
    }

    public static boolean wasEnabled() {
        if (currentData == null) return false;
        return currentData.wasEnabled;
    }

    public static void clearTracking() {
        if (currentData != null) {
            // Changes memory only and saves nothing; a later initializeTracking restamps because
            // wasEnabled is false.
            currentData.wasEnabled = false;
            TwentyFourHoursMod.LOGGER.info("Time tracking cleared");
        }
    }

    public static void forceReset(MinecraftServer server) {
        // Discards the old record whatever its wasEnabled flag, unlike initializeTracking.
        currentData = new TimeData();
        currentData.startRealTimeMillis = System.currentTimeMillis();

        // Capture current Minecraft time
        for (class_3218 world : server.method_3738()) {
            if (world.method_27983() == class_1937.field_25179) {
                currentData.startMinecraftTime = world.method_8532();
                break;
            }
        }

        currentData.wasEnabled = ModConfig.getInstance().enabled;
        currentData.worldName = server.method_27728().method_150();

        saveTimeData(server);
        TwentyFourHoursMod.LOGGER.info("Time tracking force reset");
    }
}
