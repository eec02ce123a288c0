// Stand-in of Minecraft 1.20.1's BlockPos: a block's coordinates.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
