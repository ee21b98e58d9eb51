/*
 * World-generation feature that looks up the vanilla mushroom stem and red mushroom block by id.
 * It refuses to place unless the origin is air standing on a non-air block, then builds the stalk
 * upward from the origin and a cap layer directly above it. If either block is missing or resolves
 * to air, placement returns false without touching the world.
 */
package net.mcreator.thedulling;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A huge mushroom: a mushroom-stem stalk of 4 to 6 under a flat 5x5 red mushroom cap.
 */
public class WyrdMushTreeFeature extends Feature<NoneFeatureConfiguration> {
	public WyrdMushTreeFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		Block stemBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "mushroom_stem"));
		if (stemBlock == null || stemBlock.m_49966_().m_60795_())
			return false;
		BlockState stem = stemBlock.m_49966_();
		Block capBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "red_mushroom_block"));
		if (capBlock == null || capBlock.m_49966_().m_60795_())
			return false;
		BlockState cap = capBlock.m_49966_();
		if (!level.m_46859_(origin) || level.m_46859_(origin.m_7495_()))
			return false;
		// Height is 4 plus the random draw, giving the stated range of 4 to 6.
		int height = 4 + random.m_188503_(3);
		for (int i = 0; i < height; i++)
			level.m_7731_(origin.m_6630_(i), stem, 2);
		for (int dx = -2; dx <= 2; dx++)
			for (int dz = -2; dz <= 2; dz++) {
				BlockPos p = origin.m_7918_(dx, height, dz);
				// A Manhattan distance below 4 trims the corners of the 5x5 square, since (±2, ±2)
				// sums to 4, leaving 21 of the 25 cells; only air cells are filled, so existing
				// blocks survive.
				if (Math.abs(dx) + Math.abs(dz) < 4 && level.m_46859_(p))
					level.m_7731_(p, cap, 2);
			}
		return true;
	}
}
