// Stand-in, not Minecraft: CommandRegistryAccess
package net.minecraft;

public interface class_7157 {
}
