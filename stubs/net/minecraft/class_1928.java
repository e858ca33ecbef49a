// Stand-in, not Minecraft: GameRules; boolean rules that start on
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313<class_4310> field_19396 = new class_4313<>();
    private final Map<class_4313<class_4310>, class_4310> rules = new HashMap<>();

    public static class class_4313<T> {
    }

    public static class class_4310 {
        private boolean value = true;

        /**
         * Ignores the server; Minecraft's setter also notifies it of the change.
         */
        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }

    public class_4310 method_20746(class_4313<class_4310> key) {
        return rules.computeIfAbsent(key, k -> new class_4310());
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return method_20746(key).value;
    }
}
