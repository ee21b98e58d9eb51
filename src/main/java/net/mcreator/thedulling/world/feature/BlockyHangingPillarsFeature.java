/*
 * Places a block pillar hanging under a ceiling. It climbs from the origin through up to 32 air
 * cells to find the highest air cell under a solid block, copies that ceiling block, then fills a
 * width-by-width footprint downward from that cell, each column for up to length blocks. The
 * Config record, decoded by CODEC, is read once per call, and no state is kept between calls.
 */
package net.mcreator.thedulling.world.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * A square pillar hanging from the ceiling above the origin, made of the ceiling's own block: width
 * 1 to max_width, length min_length to max_length, each column stopping at the first non-air block.
 */
public class BlockyHangingPillarsFeature extends Feature<BlockyHangingPillarsFeature.Config> {
	public record Config(int minLength, int maxLength, int maxWidth) implements FeatureConfiguration {
		public static final Codec<Config> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				Codec.INT.fieldOf("min_length").forGetter(Config::minLength),
				Codec.INT.fieldOf("max_length").forGetter(Config::maxLength),
				Codec.INT.fieldOf("max_width").forGetter(Config::maxWidth)
		).apply(instance, Config::new));
	}

	public BlockyHangingPillarsFeature(Codec<Config> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<Config> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		Config config = context.m_159778_();
		BlockPos top = context.m_159777_();
		// Climbs while the cell above is air, stopping after 32 steps so a tall open column does
		// not send the search far upward.
		for (int i = 0; i < 32 && level.m_46859_(top.m_7494_()); i++)
			top = top.m_7494_();
		// Rejects the spot when the climb ran out with air still above, meaning no ceiling within
		// reach, or when the origin itself is not air.
		if (level.m_46859_(top.m_7494_()) || !level.m_46859_(top))
			return false;
		BlockState ceiling = level.m_8055_(top.m_7494_());
		// Math.max keeps the draw bound positive when max_width is zero or negative; max_width 3
		// gives a draw of 0 to 2, so width is 1 to 3.
		int width = 1 + random.m_188503_(Math.max(1, config.maxWidth()));
		// With min_length 2 and max_length 5 the bound is 4 and the draw 0 to 3, so length is 2 to
		// 5; if max_length is below min_length the bound clamps to 1 and length is exactly
		// min_length.
		int length = config.minLength() + random.m_188503_(Math.max(1, config.maxLength() - config.minLength() + 1));
		for (int dx = 0; dx < width; dx++)
			for (int dz = 0; dz < width; dz++)
				for (int dy = 0; dy < length; dy++) {
					BlockPos p = top.m_7918_(dx, -dy, dz);
					if (!level.m_46859_(p))
						break;
					level.m_7731_(p, ceiling, 2);
				}
		return true;
	}
}
