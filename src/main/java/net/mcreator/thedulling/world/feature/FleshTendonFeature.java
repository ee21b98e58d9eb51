/*
 * Lays a one-block-wide random walk of stitched godflesh from the origin. Each step places flesh
 * if the current cell is air, then moves up with a one in three chance and otherwise one block in
 * a random horizontal direction. Steps into non-air cells place nothing but still count, so the
 * walk can pass through terrain.
 */
package net.mcreator.thedulling.world.feature;

import com.mojang.serialization.Codec;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A tendon of stitched godflesh winding 8 to 15 blocks from the origin, mostly sideways and upwards.
 */
public class FleshTendonFeature extends Feature<NoneFeatureConfiguration> {
	public FleshTendonFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		BlockState flesh = ThedullingModBlocks.STITCHED_GODFLESH.get().m_49966_();
		BlockPos pos = origin;
		for (int i = 8 + random.m_188503_(8); i > 0; i--) {
			if (level.m_46859_(pos))
				level.m_7731_(pos, flesh, 2);
			pos = random.m_188503_(3) == 0 ? pos.m_7494_() : pos.m_121945_(Direction.Plane.HORIZONTAL.m_235690_(random));
		}
		// Always reports success, even when every step landed in non-air cells.
		return true;
	}
}
