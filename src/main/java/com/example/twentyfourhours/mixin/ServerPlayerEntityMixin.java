/*
 * Runs at the start of each sleep attempt by a server player and reads the shared mod config's
 * enabled flag before the original method carries on.
 */
package com.example.twentyfourhours.mixin;

import com.example.twentyfourhours.config.ModConfig;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {
    
    /**
     * Injecting at HEAD without cancelling means the original trySleep always runs afterwards,
     * whatever the config says.
     */
    @Inject(method = "trySleep", at = @At("HEAD"))
    private void onTrySleep(class_2338 pos, CallbackInfoReturnable<class_1657.class_1658> cir) {
        ModConfig config = ModConfig.getInstance();
        
        if (!config.enabled) {
            return; // Don't make changes if mod is disabled
        }
    }
}
