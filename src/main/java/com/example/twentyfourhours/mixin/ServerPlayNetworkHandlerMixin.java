package com.example.twentyfourhours.mixin;

import com.example.twentyfourhours.TimeManager;
import com.example.twentyfourhours.TwentyFourHoursMod;
import com.example.twentyfourhours.config.ModConfig;

import net.minecraft.class_2828;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to intercept when a player finishes joining the game
 * and immediately sync the time
 */
@Mixin(class_3244.class)
public class ServerPlayNetworkHandlerMixin {
    
    /**
     * Shadowed player of this handler; it is checked for null before use, because move packets may
     * arrive before it is set.
     */
    @Shadow
    public class_3222 field_14140;
    
    /**
     * This flag lives on each handler instance, so every connection gets its own one-time
     * post-join sync.
     */
    @Unique
    private boolean hasInitializedTime = false;
    
    @Inject(method = "onPlayerMove", at = @At("HEAD"))
    private void onPlayerMove(class_2828 packet, CallbackInfo ci) {
        // If this is the first move packet after join, ensure time is set immediately
        if (!hasInitializedTime && field_14140 != null) {
            ModConfig config = ModConfig.getInstance();
            
            if (!config.enabled) {
                return;
            }
            
            // Set only after the enabled check, so a player who moves while the mod is disabled is
            // checked again on each later move until it is enabled.
            hasInitializedTime = true;
            TwentyFourHoursMod.LOGGER.info("Player {} fully loaded - forcing immediate time sync", 
                field_14140.method_5477().getString());
            
            // Schedule time updates in the next few ticks
            scheduleTimeSyncs();
        }
    }
    
    @Unique
    private void scheduleTimeSyncs() {
        if (field_14140 == null || field_14140.method_5682() == null) {
            return;
        }
        
        MinecraftServer server = field_14140.method_5682();
        
        // Send time sync 30 times on the server thread
        server.execute(() -> {
            for (int i = 0; i < 30; i++) {
                TimeManager.updateServerTime(server);
            }
        });
        
        // Schedule delayed syncs with threads
        scheduleDelayedSync(server, 20, 30); // After 1 second
        scheduleDelayedSync(server, 40, 20); // After 2 seconds
        
        TwentyFourHoursMod.LOGGER.info("Post-join time sync scheduled for {}", 
            field_14140.method_5477().getString());
    }
    
    @Unique
    private void scheduleDelayedSync(MinecraftServer server, int delayTicks, int syncCount) {
        // Each call starts a new unpooled thread, so every first move spawns two threads.
        new Thread(() -> {
            try {
                // Ticks are treated as 50 ms each, e.g. 20 ticks sleeps 1000 ms and 40 ticks
                // sleeps 2000 ms; slow server ticks are not accounted for.
                Thread.sleep(delayTicks * 50L); // Convert ticks to milliseconds
                // The sleeping thread is not the server thread, so the update is handed back
                // through execute to run there.
                server.execute(() -> {
                    for (int i = 0; i < syncCount; i++) {
                        TimeManager.updateServerTime(server);
                    }
                    TwentyFourHoursMod.LOGGER.debug("Delayed sync executed ({} times after {} ticks)", syncCount, delayTicks);
                });
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the sync is then skipped, not retried.
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
