/*
 * Server entry point: it registers the debug commands and, once the server is up, loads saved time
 * data and starts tracking. It saves the data when the server stops and runs TimeManager's sync at
 * the end of every server tick.
 */
package com.example.twentyfourhours;

import com.example.twentyfourhours.command.TimeDebugCommand;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TwentyFourHoursMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("twentyfourhours");

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                TimeDebugCommand.register(dispatcher));

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            TimeDataManager.loadTimeData(server);
            TimeDataManager.initializeTracking(server);
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(TimeDataManager::saveTimeData);
        // Runs at tick end, so the sync overrides any time the game's own cycle added during that
        // tick.
        ServerTickEvents.END_SERVER_TICK.register(TimeManager::updateServerTime);

        LOGGER.info("24 Hours mod initialized");
    }
}
