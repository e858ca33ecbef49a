// Stand-in, not Minecraft: ServerWorld; game rules, setting and ticking the time of day
package net.minecraft;

public class class_3218 extends class_1937 {
    private final class_1928 gameRules = new class_1928();

    public class_3218(class_5321<class_1937> key) {
        super(key);
    }

    public class_1928 method_64395() {
        return gameRules;
    }

    public void method_29199(long time) {
        timeOfDay = time;
    }

    public void tick() {
        if (gameRules.method_8355(class_1928.field_19396)) timeOfDay++;
    }
}
