/*
 * Biome source that splits by height alone. The quart Y is turned into a block Y, and blocks at or
 * above splitY get topBiome while lower ones get bottomBiome, whatever the X, Z or climate
 * sampler. The codec stores the three fields as top_biome, bottom_biome and split_y.
 */
package net.mcreator.thedulling;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

public class VerticalSplitBiomeSource extends BiomeSource {

    public static final Codec<VerticalSplitBiomeSource> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Biome.f_47431_.fieldOf("top_biome").forGetter(s -> s.topBiome),
            Biome.f_47431_.fieldOf("bottom_biome").forGetter(s -> s.bottomBiome),
            Codec.INT.fieldOf("split_y").forGetter(s -> s.splitY)
            ).apply(instance, VerticalSplitBiomeSource::new));

    private final Holder<Biome> topBiome;
    private final Holder<Biome> bottomBiome;
    private final int splitY;

    public VerticalSplitBiomeSource(Holder<Biome> topBiome, Holder<Biome> bottomBiome, int splitY) {
        this.topBiome = topBiome;
        this.bottomBiome = bottomBiome;
        this.splitY = splitY;
    }

    @Override
    protected Stream<Holder<Biome>> m_274359_() {
        return Stream.of(topBiome, bottomBiome);
    }

    @Override
    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, net.minecraft.world.level.biome.Climate.Sampler sampler) {
        // Convert quart Y to block Y.
        int blockY = QuartPos.m_175402_(quartY);
        // With splitY 10, quartY 2 gives block 8 and bottomBiome, while quartY 3 gives 12 and
        // topBiome. A split that is not a multiple of 4 therefore takes effect at the next
        // multiple of 4.
        return (blockY >= this.splitY) ? this.topBiome : this.bottomBiome;
    }

    @Override
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }
}
