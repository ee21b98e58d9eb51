// Stand-in for Minecraft 1.20.1's LevelReader: block, height, biome and light queries.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends CollisionGetter {
    /** isClientSide */
    boolean m_5776_();
    /** getHeight(type, x, z): one above the top block the heightmap counts */
    int m_6924_(Heightmap.Types type, int x, int z);
    /** getBiome */
    Holder<Biome> m_204166_(BlockPos pos);

    /** getHeightmapPos */
    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_()); }
    /** isEmptyBlock */
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    default boolean isEmptyBlock(BlockPos pos) { return m_46859_(pos); }
    /** hasChunkAt: the flat world is loaded everywhere inside the build range */
    default boolean m_46749_(BlockPos pos) { return !m_151570_(pos); }
    default boolean hasChunkAt(BlockPos pos) { return m_46749_(pos); }
    /** isLoaded */
    default boolean m_46805_(BlockPos pos) { return m_46749_(pos); }
    /** canSeeSky */
    default boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()); }
}
