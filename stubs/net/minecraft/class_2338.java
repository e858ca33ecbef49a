// Stand-in, not Minecraft: BlockPos
package net.minecraft;

public class class_2338 {
}
