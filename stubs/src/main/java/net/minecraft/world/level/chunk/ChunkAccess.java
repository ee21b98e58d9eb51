// Stand-in for Minecraft 1.20.1's ChunkAccess: a 16x16 column of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    protected long inhabitedTime;

    protected ChunkAccess(ChunkPos pos) { this.chunkPos = pos; }

    /** Forge's getWorldForge: the level this chunk belongs to. */
    public net.minecraft.world.level.LevelAccessor getWorldForge() { return level() instanceof net.minecraft.world.level.LevelAccessor l ? l : null; }
    /** getPos */
    public ChunkPos m_7697_() { return chunkPos; }
    /** getInhabitedTime */
    public long m_6319_() { return inhabitedTime; }

    protected abstract BlockGetter level();

    public BlockState m_8055_(BlockPos pos) { return level().m_8055_(pos); }
    public BlockEntity m_7702_(BlockPos pos) { return level().m_7702_(pos); }
    public int getHeight() { return level().getHeight(); }
    public int m_141937_() { return level().m_141937_(); }

    /** getBlockEntities: this column's block entities by position */
    public Map<BlockPos, BlockEntity> m_62954_() {
        // Builds a new map on every call by scanning all of the level's block entities and keeping
        // those whose x>>4 and z>>4 match this chunk. The game returns the chunk's own stored map
        // instead.
        Map<BlockPos, BlockEntity> out = new LinkedHashMap<>();
        if (level() instanceof net.minecraft.world.level.Level l)
            for (BlockEntity be : l.blockEntities())
                if (be.m_58899_().m_123341_() >> 4 == chunkPos.f_45578_ && be.m_58899_().m_123343_() >> 4 == chunkPos.f_45579_) out.put(be.m_58899_(), be);
        return out;
    }
}
