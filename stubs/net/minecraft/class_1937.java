// Stand-in, not Minecraft: World; its registry key and time of day
package net.minecraft;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>();
    private final class_5321<class_1937> key;
    protected long timeOfDay = 0;

    public class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public long method_8532() {
        return timeOfDay;
    }
}
