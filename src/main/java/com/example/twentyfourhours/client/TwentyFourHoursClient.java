/*
 * Client entry point: one TimeHud takes the time from the client's world after every client tick
 * and is drawn on each HUD render with a float read from the tick counter.
 */
package com.example.twentyfourhours.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class TwentyFourHoursClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        TimeHud hud = new TimeHud();
        HudRenderCallback.EVENT.register((context, tickCounter) -> hud.render(context, tickCounter.method_60637(true)));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // No world while the client is on a menu
            if (client.field_1687 != null) hud.updateTime(client.field_1687);
        });
    }
}
