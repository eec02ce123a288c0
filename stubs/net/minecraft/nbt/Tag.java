// Stand-in of Minecraft 1.20.1's Tag: a value that a CompoundTag can hold.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
