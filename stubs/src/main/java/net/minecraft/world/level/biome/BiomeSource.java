// Stand-in for Minecraft 1.20.1's BiomeSource: answers the biome at a quart position.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;

import java.util.stream.Stream;

public abstract class BiomeSource {
    /** collectPossibleBiomes */
    protected abstract Stream<Holder<Biome>> m_274359_();
    /** getNoiseBiome */
    public abstract Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler);
    /** codec */
    protected abstract Codec<? extends BiomeSource> m_5820_();
}
