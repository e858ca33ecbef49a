// Stand-in, not Minecraft: ServerPlayNetworkHandler; one player's connection
package net.minecraft;

import standin.Mixins;

public class class_3244 {
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        field_14140 = player;
    }

    public void onPlayerMove(class_2828 packet) {
        Mixins.inject(this, "onPlayerMove", packet);
    }
}
