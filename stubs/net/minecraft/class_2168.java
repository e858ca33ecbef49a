// Stand-in, not Minecraft: ServerCommandSource; sends feedback lines to an output
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final Consumer<String> output;
    public int permissionLevel = 4; // a host with cheats on

    public class_2168(MinecraftServer server, class_3218 world, Consumer<String> output) {
        this.server = server;
        this.world = world;
        this.output = output;
    }

    public boolean method_9259(int level) {
        return level <= permissionLevel;
    }

    /**
     * Ignores broadcastToOps; Minecraft also relays the feedback to other operators when it is
     * true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get().getString());
    }

    public class_3218 method_9225() {
        return world;
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
