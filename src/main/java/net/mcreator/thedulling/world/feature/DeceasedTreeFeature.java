/*
 * Grows a bare tree from dark oak logs looked up by registry name: a vertical trunk from the
 * origin, then one or two single logs set beside the top two trunk cells. There is no
 * configuration, and every size comes from the placement random source.
 */
package net.mcreator.thedulling.world.feature;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A dead tree: a bare dark-oak trunk of 4 to 7 blocks with one or two short branches near the top.
 */
public class DeceasedTreeFeature extends Feature<NoneFeatureConfiguration> {
	public DeceasedTreeFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		Block logBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "dark_oak_log"));
		// Returns false before placing anything if the lookup gives null or a block whose default
		// state is air.
		if (logBlock == null || logBlock.m_49966_().m_60795_())
			return false;
		BlockState log = logBlock.m_49966_();
		// Needs an air origin with a non-air block below, so the trunk always starts on something.
		if (!level.m_46859_(origin) || level.m_46859_(origin.m_7495_()))
			return false;
		// The draw is 0 to 3, so the trunk is 4 to 7 logs tall.
		int height = 4 + random.m_188503_(4);
		for (int i = 0; i < height; i++)
			level.m_7731_(origin.m_6630_(i), log, 2);
		for (int b = 1 + random.m_188503_(2); b > 0; b--) {
			// For height 5 the branch goes at offset 4 or 3 and is shifted one block in a random
			// horizontal direction. Two branches may pick the same cell, and then the air check
			// skips the second.
			BlockPos branch = origin.m_6630_(height - 1 - random.m_188503_(2)).m_121945_(Direction.Plane.HORIZONTAL.m_235690_(random));
			if (level.m_46859_(branch))
				level.m_7731_(branch, log, 2);
		}
		return true;
	}
}
