/*
 * Lazily loaded settings singleton, read with Gson from 24hours-config.json in the loader's config
 * folder; the field initialisers are the defaults.
 */
package com.example.twentyfourhours.config;

import com.example.twentyfourhours.TwentyFourHoursMod;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Gson GSON = new Gson();
    /**
     * Null until the first getInstance; tests clear it by reflection to force a reread.
     */
    private static ModConfig instance = null;

    public enum TimeMode { MANUAL, COUNTRY }

    public boolean enabled = false;
    public TimeMode timeMode = TimeMode.MANUAL;
    public int manualStartHour = 6;
    public int manualStartMinute = 0;
    public String selectedCountry = "Japan";
    public int clockX = 10;
    public int clockY = 10;
    public int clockColor = 0xFFFFFF;
    public int backgroundColor = 0x80000000;
    public boolean showBackground = true;

    public static ModConfig getInstance() {
        if (instance == null) {
            instance = new ModConfig();
            File file = FabricLoader.getInstance().getConfigDir().resolve("24hours-config.json").toFile();
            if (file.exists()) {
                try (FileReader reader = new FileReader(file)) {
                    // Replaces the defaults object; Gson builds it through the no-argument
                    // constructor, so keys absent from the file keep their initial values.
                    instance = GSON.fromJson(reader, ModConfig.class);
                } catch (IOException e) {
                    // On a read error the defaults remain, which leaves the mod disabled.
                    TwentyFourHoursMod.LOGGER.error("Failed to load config", e);
                }
            }
        }
        return instance;
    }

    public boolean isManualMode() {
        return timeMode == TimeMode.MANUAL;
    }
}
