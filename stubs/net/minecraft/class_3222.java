// Stand-in, not Minecraft: ServerPlayerEntity; sleeping is allowed only at night
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import standin.Mixins;

public class class_3222 extends class_1657 {
    private final String name;
    private final MinecraftServer server;
    private final class_1937 world;

    public class_3222(String name, MinecraftServer server, class_1937 world) {
        this.name = name;
        this.server = server;
        this.world = world;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public MinecraftServer method_5682() {
        return server;
    }

    // Gives the reason sleep is refused, or null when the player sleeps
    public class_1657.class_1658 trySleep(class_2338 pos) {
        Mixins.inject(this, "trySleep", pos);
        long time = world.method_8532() % 24000L;
        return time >= 12542 && time <= 23459 ? null : class_1657.class_1658.NOT_POSSIBLE_NOW;
    }
}
