// Stand-in of Minecraft 1.20.1's Registry: only the type that registry keys name.
package net.minecraft.core;

public interface Registry<T> {
}
