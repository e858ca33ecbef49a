// Stand-in, not Minecraft: PlayerMoveC2SPacket
package net.minecraft;

public class class_2828 {
}
