// Stand-in for Minecraft's Registry type, named by registry keys; the stand-in registry is Forge's.
package net.minecraft.core;

public interface Registry<T> {
}
