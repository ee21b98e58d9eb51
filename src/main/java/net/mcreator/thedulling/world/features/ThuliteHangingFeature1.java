/*
 * Hangs a short thulite column from the nearest ceiling above the origin. The block is fetched by
 * registry name. The code climbs through up to 16 air cells, requires a non-air block above the
 * last one, then places blocks downward from that cell while cells stay air.
 */
package net.mcreator.thedulling.world.features;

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
 * Thulite hanging from a ceiling: finds the first solid block up to 16 above the origin and hangs a column of 1 to 4 thulite blocks (thedulling:thulite) under it.
 */
public class ThuliteHangingFeature1 extends Feature<NoneFeatureConfiguration> {
	public ThuliteHangingFeature1(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		Block thuliteBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thedulling", "thulite"));
		// Returns false before placing anything if the lookup gives null or a block whose default
		// state is air.
		if (thuliteBlock == null || thuliteBlock.m_49966_().m_60795_())
			return false;
		BlockState thulite = thuliteBlock.m_49966_();
		BlockPos p = origin;
		// After 16 steps the climb stops, and if air is still above, the check below rejects the
		// spot.
		for (int i = 0; i < 16 && level.m_46859_(p.m_7494_()); i++)
			p = p.m_7494_();
		if (level.m_46859_(p.m_7494_()) || !level.m_46859_(p))
			return false;
		// The count is 1 to 4. Each pass places at p and then moves p down one, and the loop ends
		// early at the first non-air cell.
		for (int i = 1 + random.m_188503_(4); i > 0 && level.m_46859_(p); i--, p = p.m_7495_())
			level.m_7731_(p, thulite, 2);
		return true;
	}
}
