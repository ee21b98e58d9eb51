// Stand-in for Minecraft 1.20.1's LevelChunk: a loaded column of a level; blocks live in the level's map.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) { super(pos); this.level = level; }

    @Override protected Level level() { return level; }

    /** Host plumbing: one tick of a player standing in this chunk. */
    public void inhabit() { inhabitedTime++; }
}
