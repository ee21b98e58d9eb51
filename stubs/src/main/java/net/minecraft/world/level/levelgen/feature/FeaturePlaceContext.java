// Stand-in for Minecraft 1.20.1's FeaturePlaceContext: where and with what a feature is placed.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * Holds no chunk generator or top feature, though the game's context carries both.
 */
public class FeaturePlaceContext<FC extends FeatureConfiguration> {
    private final WorldGenLevel level;
    private final RandomSource random;
    private final BlockPos origin;
    private final FC config;

    public FeaturePlaceContext(WorldGenLevel level, RandomSource random, BlockPos origin, FC config) {
        this.level = level; this.random = random; this.origin = origin; this.config = config;
    }

    /** level */
    public WorldGenLevel m_159774_() { return level; }
    /** origin */
    public BlockPos m_159777_() { return origin; }
    /** random */
    public RandomSource m_225041_() { return random; }
    /** config */
    public FC m_159778_() { return config; }
}
