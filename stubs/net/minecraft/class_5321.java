// Stand-in, not Minecraft: RegistryKey; compared by identity
package net.minecraft;

public class class_5321<T> {
}
