// Stand-in for Minecraft 1.20.1's ChunkSource: hands out a level's chunks.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
    /** getChunkNow: the chunk if loaded (every chunk of the flat world loads on demand), else null */
    public abstract LevelChunk m_7131_(int x, int z);
}
