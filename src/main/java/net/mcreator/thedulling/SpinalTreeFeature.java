/*
 * Places a bone-block column as a world-generation feature, with pairs of side blocks on every
 * second level from 2 up. It gives up without placing anything when bone_block cannot be found or
 * when the origin fails the ground check.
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
 * A tree like a spine: a bone-block trunk of 5 to 9 with a pair of ribs sticking out on every second block.
 */
public class SpinalTreeFeature extends Feature<NoneFeatureConfiguration> {
	public SpinalTreeFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		// Looks the block up by registry id. A missing entry, or one whose default state is air,
		// makes placement fail.
		Block boneBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "bone_block"));
		if (boneBlock == null || boneBlock.m_49966_().m_60795_())
			return false;
		BlockState bone = boneBlock.m_49966_();
		// The origin must pass m_46859_ and the block just below must fail it, so the column
		// starts on top of something.
		if (!level.m_46859_(origin) || level.m_46859_(origin.m_7495_()))
			return false;
		// The height ranges from 5 to 9, inclusive.
		int height = 5 + random.m_188503_(5);
		// Chosen once per tree, so all the ribs lie on the same axis.
		boolean alongX = random.m_188499_();
		for (int i = 0; i < height; i++) {
			// Trunk blocks are set without checking what is there, using flag 2.
			level.m_7731_(origin.m_6630_(i), bone, 2);
			// Ribs go on levels 2, 4, 6 and 8, so a tree of height 5 gets ribs on levels 2 and 4
			// only.
			if (i >= 2 && i % 2 == 0)
				for (int side = -1; side <= 1; side += 2) {
					BlockPos rib = alongX ? origin.m_7918_(side, i, 0) : origin.m_7918_(0, i, side);
					// Ribs only fill positions that pass m_46859_; any other block there is left
					// alone.
					if (level.m_46859_(rib))
						level.m_7731_(rib, bone, 2);
				}
		}
		return true;
	}
}
