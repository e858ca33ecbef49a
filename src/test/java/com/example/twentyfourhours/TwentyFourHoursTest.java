/*
 * Runs the mod end to end in the standin Launcher, which loads its entrypoints and mixins and
 * plays console lines such as tick, move, sleep, hud, stop and slash commands. Each test writes a
 * config into a temporary game folder and clears the cached ModConfig. It then checks the world
 * time, the saved time data or the printed output.
 */
package com.example.twentyfourhours;

import static org.junit.jupiter.api.Assertions.*;

import com.example.twentyfourhours.config.ModConfig;
import com.google.gson.*;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.time.*;

import net.minecraft.class_1928;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;

class TwentyFourHoursTest {
    /**
     * A noon start maps to tick 6000.
     */
    static final String NOON = "{\"enabled\": true, \"manualStartHour\": 12}";
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    // Starts the game; a null config leaves no config file
    Launcher start(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/24hours-config.json"), config);
        }
        // ModConfig caches its instance, so without clearing it a start would reuse the previous
        // test's settings.
        Field instance = ModConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return new Launcher(dir, "W", new PrintStream(out, true));
    }

    String run(Launcher game, String line) {
        out.reset();
        game.run(line);
        return out.toString();
    }

    Path timeData() {
        return dir.resolve("saves/W/24hours-timedata.json");
    }

    @Test
    void manualModeSetsTimeOfDayAndKeepsDayCount() throws Exception {
        Launcher game = start(NOON);
        // Day 2, 5 ticks in; the sync keeps day 2 and sets the time to noon, giving 48000 + 6000.
        game.overworld.method_29199(2 * 24000 + 5);
        game.run("tick");
        assertEquals(2 * 24000 + 6000, game.overworld.method_8532());
    }

    @Test
    void countryModeFollowsTheCountryClockOrTheSystemZone() throws Exception {
        Launcher game = start("{\"enabled\": true, \"timeMode\": \"COUNTRY\", \"selectedCountry\": \"Japan\"}");
        for (String zone : new String[] {"Asia/Tokyo", ZoneId.systemDefault().getId()}) {
            game.run("tick");
            // Seconds of the day times 10/36 give ticks; the delta of 1 allows for time passing
            // between the tick and the check.
            long expected = Math.floorMod(LocalTime.now(ZoneId.of(zone)).toSecondOfDay() * 10 / 36 - 6000, 24000);
            assertEquals(expected, game.overworld.method_8532(), 1);
            // An unlisted name, so the second pass expects the system zone.
            ModConfig.getInstance().selectedCountry = "Atlantis";
        }
    }

    @Test
    void withoutConfigTheModIsDisabledAndTheGameKeepsTime() throws Exception {
        Launcher game = start(null);
        game.run("tick 5");
        // Only the game's own cycle moved the time, one tick per step.
        assertEquals(5, game.overworld.method_8532());
        assertTrue(Files.readString(timeData()).contains("\"wasEnabled\": false"));
    }

    @Test
    void restartKeepsEnabledTrackingAndRestartsDisabledTracking() throws Exception {
        for (boolean enabled : new boolean[] {true, false}) {
            start(NOON).run("stop");
            JsonObject data = JsonParser.parseString(Files.readString(timeData())).getAsJsonObject();
            // Backdates the start by 3,600,000 ms, which kept tracking turns into 3,600,000 / 3600
            // = 1000 extra ticks; restarted tracking ignores it.
            data.addProperty("startRealTimeMillis", System.currentTimeMillis() - 3600000);
            data.addProperty("wasEnabled", enabled);
            Files.writeString(timeData(), data.toString());
            Launcher game = start(NOON);
            game.run("tick");
            // An hour after noon is 1000 ticks later
            assertEquals(enabled ? 7000 : 6000, game.overworld.method_8532());
        }
        // An empty or broken file starts tracking afresh
        for (String broken : new String[] {"", "{"}) {
            // Passes as long as start does not throw.
            Files.writeString(timeData(), broken);
            start(NOON);
        }
    }

    @Test
    void debugCommandPrintsTheState() throws Exception {
        String feedback = run(start(NOON), "/24hdebug");
        // The minute is printed unpadded, so noon shows as 12:0.
        assertTrue(feedback.matches("(?s).*Time Mode: MANUAL\nManual Start Time: 12:0\nElapsed Seconds: 0\n"
                + "doDaylightCycle: true \\[WARNING: Should be FALSE!].*Calculated Time: 6000 ticks.*"), feedback);
    }

    @Test
    void syncCommandStopsTheDaylightCycleAndRestartsTracking() throws Exception {
        Launcher game = start(NOON);
        // A start long in the past, loaded by the next start; the sync must restart tracking so
        // the time comes back to noon.
        Files.writeString(timeData(), "{\"startRealTimeMillis\": 1, \"wasEnabled\": true}");
        game = start(NOON);
        assertTrue(run(game, "/24hsync").contains("Time sync completed"));
        assertFalse(game.overworld.method_64395().method_8355(class_1928.field_19396));
        assertEquals(6000, game.overworld.method_8532());
        // Without operator level the requirement fails, and the dispatcher reports the command as
        // unknown.
        game.source.permissionLevel = 0;
        assertTrue(run(game, "/24hsync").startsWith("Unknown"));
    }

    @Test
    void firstMoveSyncsOncePerConnectionWhileEnabled() throws Exception {
        Launcher game = start("{\"enabled\": false, \"manualStartHour\": 12}");
        // A move while disabled changes nothing and does not use up the connection's one sync.
        game.run("move");
        assertEquals(0, game.overworld.method_8532());
        ModConfig.getInstance().enabled = true;
        game.run("move");
        assertEquals(6000, game.overworld.method_8532());
        // Later moves on the same connection leave this manual change alone.
        game.overworld.method_29199(100);
        game.run("move");
        assertEquals(100, game.overworld.method_8532());
    }

    @Test
    void sleepIsDecidedByTheGame() throws Exception {
        Launcher game = start(NOON);
        // Noon lies outside the game's sleep window and 13000 inside it, so sleeping follows the
        // game's rule.
        assertEquals("Can't sleep: NOT_POSSIBLE_NOW\n", run(game, "sleep"));
        game.overworld.method_29199(13000);
        assertEquals("Sleeping\n", run(game, "sleep"));
    }

    @Test
    void hudDrawsTheClockAsConfigured() throws Exception {
        Launcher game = start("{\"clockX\": 20, \"clockY\": 30, \"clockColor\": 255, \"backgroundColor\": 1}");
        // The world's own tick makes this 18000, which reads as 00:00:00; the mod is disabled, so
        // the time stays there.
        game.overworld.method_29199(17999);
        game.run("tick");
        // Eight characters at 6 pixels make the text 48 wide, and the background adds 4 on each
        // side, so x runs 16 to 72. Colour 255 is drawn with full alpha.
        assertEquals("fill 16,26 to 72,43 color 00000001\ntext 00:00:00 at 20,30 color FF0000FF\n", run(game, "hud"));
    }

    @Test
    void manualStartTimesWrapAroundMidnight() throws Exception {
        start(null);
        ModConfig config = ModConfig.getInstance();
        config.manualStartHour = 0;
        // Midnight is 6000 ticks before tick 0, so it wraps to 18000.
        assertEquals(18000, TimeManager.calculateRealWorldTime(config));
    }
}
