/*
 * Repaints the ground in a disc around the origin with polished godflesh. For each column inside
 * radius r it scans from three above the origin down to three below and replaces the first non-air
 * block that has air directly over it. The result is true only if at least one column was changed.
 */
package net.mcreator.thedulling.world.feature;

import com.mojang.serialization.Codec;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Turns the surface (solid blocks with air above) in a disc of radius 3 to 5 around the origin into polished godflesh.
 */
public class GorescapeSurfaceVariantFeature extends Feature<NoneFeatureConfiguration> {
	public GorescapeSurfaceVariantFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		BlockState flesh = ThedullingModBlocks.POLISHED_GODFLESH.get().m_49966_();
		// r is 3 to 5. The column at dx 3, dz 4 is kept only when r is 5, since 9 + 16 = 25.
		int r = 3 + random.m_188503_(3);
		boolean placed = false;
		for (int dx = -r; dx <= r; dx++)
			for (int dz = -r; dz <= r; dz++) {
				if (dx * dx + dz * dz > r * r)
					continue;
				// Scanning from the top picks the highest surface in the seven-block window, so
				// anything below it is left alone. A column with no such block in the window is
				// skipped.
				for (int dy = 3; dy >= -3; dy--) {
					BlockPos p = origin.m_7918_(dx, dy, dz);
					if (!level.m_46859_(p) && level.m_46859_(p.m_7494_())) {
						level.m_7731_(p, flesh, 2);
						placed = true;
						break;
					}
				}
			}
		return placed;
	}
}
