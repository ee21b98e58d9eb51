// Stand-in for Minecraft 1.20.1's ServerChunkCache: a server level's chunks (the flat world loads any column on demand).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache extends ChunkSource {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    public LevelChunk m_7131_(int x, int z) { return level.m_6325_(x, z); }
}
