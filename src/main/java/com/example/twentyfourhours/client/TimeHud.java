/*
 * Keeps a cached clock string taken from TimeManager and draws it using the position, colour and
 * background settings in ModConfig. updateTime refreshes the cache from a world, and render only
 * reads it, so the text shows "00:00:00" until updateTime has run once.
 */
package com.example.twentyfourhours.client;

import com.example.twentyfourhours.TimeManager;
import com.example.twentyfourhours.config.ModConfig;

import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class TimeHud {
    private String currentTime = "00:00:00";
    private int tickCounter = 0;
    
    public void updateTime(class_1937 world) {
        tickCounter++;
        // tickCounter starts at 0 and is incremented before this check, so the condition holds on
        // every call and the counter goes back to 0 each time.
        if (tickCounter >= 1) { // Update on every call
            currentTime = TimeManager.getFormattedTime(world);
            tickCounter = 0;
        }
    }
    
    public void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        
        if (client.field_1724 == null || client.field_1687 == null) return;
        
        ModConfig config = ModConfig.getInstance();
        class_327 textRenderer = client.field_1772;
        
        int textWidth = textRenderer.method_1727(currentTime);
        int textHeight = 9; // Standard Minecraft font height
        
        int x = config.clockX;
        int y = config.clockY;
        
        // Keeps the configured RGB and forces full alpha, e.g. 0x00FF8800 becomes 0xFFFF8800, so a
        // stored alpha never hides the text.
        int argbColor = (config.clockColor & 0x00FFFFFF) | 0xFF000000;
        int argbBgColor = config.backgroundColor; // Background already includes alpha
        
        if (config.showBackground) {
            int padding = 4;
            // With x=10, y=10 and width 48 the box spans (6,6) to (62,23).
            context.method_25294(
                x - padding,
                y - padding,
                x + textWidth + padding,
                y + textHeight + padding,
                argbBgColor
            );
        }
        
        context.method_51433(
            textRenderer,
            currentTime,
            x,
            y,
            argbColor,
            true // shadow
        );
    }
}
