// Stand-in, not Minecraft: PlayerEntity
package net.minecraft;

public class class_1657 {
    public enum class_1658 {
        NOT_POSSIBLE_NOW
    }
}
