/*
 * Registers two Brigadier commands and implements their handlers. 24hdebug reports ModConfig
 * settings and TimeDataManager's elapsed seconds. For the world whose key equals
 * class_1937.field_25179, it also compares that world's clock with TimeManager's calculated time.
 * 24hsync sets a game rule to false in matching worlds, resets TimeDataManager and then runs
 * TimeManager's server update a hundred times. Both handlers send their output lines through the
 * command source and return 1.
 */
package com.example.twentyfourhours.command;

import com.example.twentyfourhours.TimeDataManager;
import com.example.twentyfourhours.TimeManager;
import com.example.twentyfourhours.config.ModConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class TimeDebugCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requirement predicates differ: the debug command passes 0 to method_9259 and the
        // sync command passes 2, so the two commands can be gated separately.
        dispatcher.register(
            class_2170.method_9247("24hdebug")
                .requires(source -> source.method_9259(0))
                .executes(TimeDebugCommand::debugTime)
        );
        
        dispatcher.register(
            class_2170.method_9247("24hsync")
                .requires(source -> source.method_9259(2))
                .executes(TimeDebugCommand::forceSync)
        );
    }
    
    private static int debugTime(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        ModConfig config = ModConfig.getInstance();
        
        source.method_9226(() -> class_2561.method_43470("=== 24 Hours MOD Debug Info ==="), false);
        source.method_9226(() -> class_2561.method_43470("Mod Enabled: " + config.enabled), false);
        source.method_9226(() -> class_2561.method_43470("Time Mode: " + config.timeMode), false);
        // Only one time source is printed: the manual start hour and minute in manual mode,
        // otherwise the selected country. The values are joined unpadded, so 7 and 5 print as 7:5.
        if (config.isManualMode()) {
            source.method_9226(() -> class_2561.method_43470("Manual Start Time: " + 
                config.manualStartHour + ":" + config.manualStartMinute), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Country: " + config.selectedCountry), false);
        }
        source.method_9226(() -> class_2561.method_43470("Elapsed Seconds: " + TimeDataManager.getElapsedSeconds()), false);
        
        class_3218 world = source.method_9225();
        if (world.method_27983() == class_1937.field_25179) {
            boolean doDaylightCycle = world.method_64395().method_8355(class_1928.field_19396);
            source.method_9226(() -> class_2561.method_43470("doDaylightCycle: " + doDaylightCycle + 
                (doDaylightCycle ? " [WARNING: Should be FALSE!]" : " [OK]")), false);
            
            long currentTime = world.method_8532();
            // World time keeps counting across days in 24000-tick cycles, e.g. 50000 gives day 2
            // and time of day 2000.
            long timeOfDay = currentTime % 24000L;
            long dayCount = currentTime / 24000L;
            
            source.method_9226(() -> class_2561.method_43470("Current World Time: " + currentTime), false);
            source.method_9226(() -> class_2561.method_43470("Current Day: " + dayCount), false);
            source.method_9226(() -> class_2561.method_43470("Time of Day: " + timeOfDay + " ticks"), false);
            
            long expectedTime = TimeManager.calculateRealWorldTime(config);
            source.method_9226(() -> class_2561.method_43470("Calculated Time: " + expectedTime + " ticks"), false);
            // Positive when the calculated time is ahead of the world's time of day, e.g. a
            // calculated 6000 against 2000 prints 4000.
            source.method_9226(() -> class_2561.method_43470("Difference: " + (expectedTime - timeOfDay) + " ticks"), false);
        }
        
        source.method_9226(() -> class_2561.method_43470("Formatted Time: " + TimeManager.getFormattedTime(world)), false);
        
        return 1;
    }
    
    private static int forceSync(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        
        source.method_9226(() -> class_2561.method_43470("Forcing time sync..."), true);
        
        for (class_3218 world : source.method_9211().method_3738()) {
            if (world.method_27983() == class_1937.field_25179) {
                world.method_64395().method_20746(class_1928.field_19396).method_20758(false, source.method_9211());
            }
        }
        
        // The reset runs after the rule change and before the loop, so all 100 updates start from
        // the reset data.
        TimeDataManager.forceReset(source.method_9211());
        
        for (int i = 0; i < 100; i++) {
            TimeManager.updateServerTime(source.method_9211());
        }
        
        source.method_9226(() -> class_2561.method_43470("Time sync completed (100x updates)!"), true);
        source.method_9226(() -> class_2561.method_43470("doDaylightCycle has been disabled"), true);
        
        return 1;
    }
}
