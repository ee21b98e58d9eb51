// Stand-in for Minecraft 1.20.1's Feature: places blocks into a level from a context (world generation; the flat worlds call none).
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> codec;

    public Feature(Codec<FC> codec) { this.codec = codec; }

    /** place */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
