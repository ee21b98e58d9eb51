/*
 * Fills the air inside a rough ball around the origin with packed ice, looked up by registry name.
 * Each cell of the cube of side 2r+1 is tested against r squared plus a fresh 0-or-1 draw, which
 * roughens the edge. Non-air cells inside the ball are never changed.
 */
package net.mcreator.thedulling.world.feature;

import com.mojang.serialization.Codec;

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
 * A rough ball of packed ice, radius 2 to 3, filling the air around the origin.
 */
public class LostExpanseIceClusterFeature extends Feature<NoneFeatureConfiguration> {
	public LostExpanseIceClusterFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		Block iceBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "packed_ice"));
		// Returns false before placing anything if the lookup gives null or a block whose default
		// state is air.
		if (iceBlock == null || iceBlock.m_49966_().m_60795_())
			return false;
		BlockState ice = iceBlock.m_49966_();
		int r = 2 + random.m_188503_(2);
		for (int dx = -r; dx <= r; dx++)
			for (int dy = -r; dy <= r; dy++)
				for (int dz = -r; dz <= r; dz++) {
					BlockPos p = origin.m_7918_(dx, dy, dz);
					// With r = 2, a cell at squared distance 5 (dx 2, dy 1) becomes ice only when
					// the draw is 1, since 5 <= 4 + 1. At 4 it always qualifies, and at 6 it never
					// does.
					if (dx * dx + dy * dy + dz * dz <= r * r + random.m_188503_(2) && level.m_46859_(p))
						level.m_7731_(p, ice, 2);
				}
		return true;
	}
}
