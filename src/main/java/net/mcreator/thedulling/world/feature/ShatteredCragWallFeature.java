/*
 * Builds a one-block-thick vertical stone wall from the origin toward positive x or positive z,
 * chosen by a coin flip. Each cell of the length-by-height grid gets its own 0-to-3 draw and is
 * filled only when the draw is not 0 and the cell is air. That leaves about one cell in four
 * empty, and existing terrain is never overwritten.
 */
package net.mcreator.thedulling.world.feature;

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
 * A stone wall 5 to 9 long and 4 to 8 high along x or z from the origin, broken by gaps (one block in four left out).
 */
public class ShatteredCragWallFeature extends Feature<NoneFeatureConfiguration> {
	public ShatteredCragWallFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		BlockState stone = Blocks.f_50069_.m_49966_();
		boolean alongX = random.m_188499_();
		// Length 5 to 9 and height 4 to 8, both from draws of 0 to 4.
		int length = 5 + random.m_188503_(5), height = 4 + random.m_188503_(5);
		for (int i = 0; i < length; i++)
			for (int y = 0; y < height; y++) {
				BlockPos p = alongX ? origin.m_7918_(i, y, 0) : origin.m_7918_(0, y, i);
				if (random.m_188503_(4) != 0 && level.m_46859_(p))
					level.m_7731_(p, stone, 2);
			}
		return true;
	}
}
