// Stand-in of Minecraft 1.20.1's BlockState: the block placed at a position, null for air.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block m_60734_) {
}
