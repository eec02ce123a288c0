// Stand-in of Minecraft 1.20.1's Entity: a uuid, a level, a position and a tick count. Forge
// attaches its capabilities when it is made.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider {
    public int f_19797_;
    private final UUID uuid;
    private final Level level;
    public BlockPos position = new BlockPos(0, 64, 0);

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
        gatherCapabilities();
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(position);
    }

    public boolean m_20310_(int level) {
        return false;
    }
}
