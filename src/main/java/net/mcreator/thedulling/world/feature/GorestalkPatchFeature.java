/*
 * Scatters 3 to 6 stalk attempts within 3 blocks of the origin on x and z. Each attempt grows a
 * short column of stringy godflesh upward from an air cell that sits on a non-air block. Bad spots
 * are skipped, and the result is true only if at least one attempt passed that check.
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
 * A patch of 3 to 6 stalks of stringy godflesh, 2 to 4 high, on solid ground within 3 blocks of the origin.
 */
public class GorestalkPatchFeature extends Feature<NoneFeatureConfiguration> {
	public GorestalkPatchFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		BlockState stalk = ThedullingModBlocks.STRINGY_GODFLESH.get().m_49966_();
		boolean placed = false;
		for (int n = 3 + random.m_188503_(4); n > 0; n--) {
			// A draw of 0 to 6 minus 3 gives offsets from -3 to 3. y stays at the origin's level,
			// so a base on a slope usually fails the check below.
			BlockPos base = origin.m_7918_(random.m_188503_(7) - 3, 0, random.m_188503_(7) - 3);
			if (!level.m_46859_(base) || level.m_46859_(base.m_7495_()))
				continue;
			// Height h is 2 to 4, but growth stops at the first non-air cell, so a stalk under a
			// ledge can be a single block.
			for (int h = 2 + random.m_188503_(3), i = 0; i < h && level.m_46859_(base.m_6630_(i)); i++)
				level.m_7731_(base.m_6630_(i), stalk, 2);
			placed = true;
		}
		return placed;
	}
}
