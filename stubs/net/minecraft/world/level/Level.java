// Stand-in of Minecraft 1.20.1's Level: one dimension's placed blocks and block entities. The
// console's world is the server's overworld, so it is never the client side.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_ = false;
    private final ResourceKey<Level> dimension = new ResourceKey<>(new ResourceLocation("overworld"));
    private final MinecraftServer server;
    public final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    /**
     * Removes the block, leaving air, and then its block entity, whose capabilities end with it.
     */
    public void removeBlock(BlockPos pos) {
        BlockState state = blocks.remove(pos);
        if (state != null) state.m_60734_().m_6810_(state, this, pos, new BlockState(null), false);
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.invalidateCaps();
    }
}
