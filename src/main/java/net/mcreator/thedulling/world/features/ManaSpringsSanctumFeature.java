/*
 * Sinks a 5x5 square one block below the origin: the inner 3x3 becomes water and the outer ring
 * stone bricks. It runs only on an air origin with a non-air block beneath, and it overwrites
 * whatever is in that layer.
 */
package net.mcreator.thedulling.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A small sanctum around a spring: a 3x3 water pool sunk into the ground at the origin, ringed by stone bricks.
 */
public class ManaSpringsSanctumFeature extends Feature<NoneFeatureConfiguration> {
	public ManaSpringsSanctumFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		if (!level.m_46859_(origin) || level.m_46859_(origin.m_7495_()))
			return false;
		BlockState water = Blocks.f_49990_.m_49966_(), bricks = Blocks.f_50222_.m_49966_();
		for (int dx = -2; dx <= 2; dx++)
			for (int dz = -2; dz <= 2; dz++) {
				BlockPos p = origin.m_7918_(dx, -1, dz);
				// A cell belongs to the ring when either offset is ±2. dx 2, dz 0 gives bricks,
				// while dx 1, dz -1 gives water.
				level.m_7731_(p, Math.abs(dx) == 2 || Math.abs(dz) == 2 ? bricks : water, 2);
			}
		return true;
	}
}
