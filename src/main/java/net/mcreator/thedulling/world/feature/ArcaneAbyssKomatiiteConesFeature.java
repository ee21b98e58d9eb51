/*
 * Generates komatiite cones in the arcane_abyss biome, either rooted on a floor and growing up or
 * hanging from a ceiling and growing down. m_142674_ walks layers of height through the origin's
 * 16x16 column and tries a few random columns per layer. For each try it draws a ConeShape with
 * randomConeShape and looks for an anchor with findFloorBase or findCeilingBase. It then hands the
 * anchor to placeCone along with what is left of one shared block budget, and placeCone sets each
 * block only after canPlaceConeBlock accepts it.
 */
package net.mcreator.thedulling.world.feature;

import com.mojang.serialization.Codec;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class ArcaneAbyssKomatiiteConesFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Compared against the biome at the feature origin; any other biome makes placement return
	 * false before the level is touched.
	 */
	private static final ResourceKey<Biome> ARCANE_ABYSS = ResourceKey.m_135785_(
		Registries.f_256952_,
		new ResourceLocation("thedulling", "arcane_abyss")
	);
	private static final BlockState KOMATIITE = ThedullingModBlocks.KOMATIITE.get().m_49966_();
	private static final int LAYER_SPACING_MIN = 7;
	private static final int LAYER_SPACING_RANDOM = 7;
	private static final int ATTEMPTS_PER_LAYER_MIN = 1;
	private static final int ATTEMPTS_PER_LAYER_RANDOM = 3;
	private static final int SUPPORT_SCAN_RADIUS_Y = 7;
	/**
	 * Shared cap across all cones of one call: placeCone receives only what is left, and its loops
	 * stop at that amount, so one call places at most 1600 blocks.
	 */
	private static final int MAX_BLOCKS_PER_FEATURE_CALL = 1600;
	private static final int MAX_RADIUS = 7;
	private static final int MAX_LENGTH = 22;

	public ArcaneAbyssKomatiiteConesFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public ArcaneAbyssKomatiiteConesFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();

		if (!level.m_204166_(origin).m_203565_(ARCANE_ABYSS))
			return false;

		// Clearing the low four bits rounds down to the column's corner, e.g. x = -5 gives -16 and
		// x = 37 gives 32, so the x and z picked below stay inside that 16-block column.
		int chunkBaseX = origin.m_123341_() & ~15;
		int chunkBaseZ = origin.m_123343_() & ~15;
		// The layer range keeps 6 blocks clear above the level's lower limit and 8 below its upper
		// limit.
		int minY = level.m_141937_() + 6;
		int maxY = level.m_151558_() - 8;
		int placed = 0;
		boolean generatedAny = false;

		for (int y = minY + random.m_188503_(Math.max(1, LAYER_SPACING_MIN)); y < maxY && placed < MAX_BLOCKS_PER_FEATURE_CALL; y += LAYER_SPACING_MIN + random.m_188503_(LAYER_SPACING_RANDOM + 1)) {
			int attempts = ATTEMPTS_PER_LAYER_MIN + random.m_188503_(ATTEMPTS_PER_LAYER_RANDOM + 1);

			for (int i = 0; i < attempts && placed < MAX_BLOCKS_PER_FEATURE_CALL; i++) {
				int x = chunkBaseX + random.m_188503_(16);
				int z = chunkBaseZ + random.m_188503_(16);
				// Moves the search centre around the layer height; the support search then scans
				// up to SUPPORT_SCAN_RADIUS_Y blocks either side of it.
				int guessY = y + random.m_188503_(9) - 4;
				ConeShape shape = randomConeShape(random);
				BlockPos base;
				// The shape's sign picks the anchor: +1 cones grow upward from a floor and -1
				// cones hang from a ceiling, matching the direction in which placeCone steps y.
				if (shape.verticalSign > 0) {
					base = findFloorBase(level, x, guessY, z);
				} else {
					base = findCeilingBase(level, x, guessY, z);
				}
				// A null base means no anchor was found in the scan window, so this attempt is
				// dropped.
				if (base != null) {
					int added = placeCone(level, random, base, shape, MAX_BLOCKS_PER_FEATURE_CALL - placed);
					if (added > 0) {
						placed += added;
						generatedAny = true;
					}
				}
			}
		}

		return generatedAny;
	}

	/**
	 * Radius comes from four weighted bands chosen by a roll against 58, 84 and 97, then is capped
	 * at MAX_RADIUS. Length grows with radius: its fixed part is radius*2+2, e.g. 8 for radius 3,
	 * plus a random extra, and the total is capped at MAX_LENGTH. In the branch guarded by 28 the
	 * cone also drifts sideways, and a zero direction is replaced by an x direction so that branch
	 * always drifts somewhere.
	 */
	private static ConeShape randomConeShape(RandomSource random) {
		int roll = random.m_188503_(100);
		int radius;
		if (roll < 58) {
			radius = 1 + random.m_188503_(2);
		} else if (roll < 84) {
			radius = 2 + random.m_188503_(3);
		} else if (roll < 97) {
			radius = 4 + random.m_188503_(3);
		} else {
			radius = 6 + random.m_188503_(2);
		}
		radius = Math.min(radius, MAX_RADIUS);

		int length = radius * 2 + 2 + random.m_188503_(radius * 2 + 4);
		length = Math.min(length, MAX_LENGTH);

		int verticalSign = random.m_188499_() ? 1 : -1;
		double horizontalX = 0.0;
		double horizontalZ = 0.0;

		if (random.m_188503_(100) < 28) {
			int dx = random.m_188503_(3) - 1;
			int dz = random.m_188503_(3) - 1;
			if (dx == 0 && dz == 0) {
				dx = random.m_188499_() ? 1 : -1;
			}
			double strength = 0.22 + random.m_188500_() * 0.42;
			horizontalX = dx * strength;
			horizontalZ = dz * strength;
		}

		return new ConeShape(radius, length, verticalSign, horizontalX, horizontalZ);
	}

	/**
	 * Scans downward from the top of the window, so the highest qualifying cell wins: a cell that
	 * passes the state test and has an isSolidSupport block directly below it. The window is
	 * clipped to stay inside the level's limits.
	 */
	private static BlockPos findFloorBase(WorldGenLevel level, int x, int guessY, int z) {
		int minY = Math.max(level.m_141937_() + 1, guessY - SUPPORT_SCAN_RADIUS_Y);
		int maxY = Math.min(level.m_151558_() - 2, guessY + SUPPORT_SCAN_RADIUS_Y);
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

		for (int y = maxY; y >= minY; y--) {
			mutable.m_122178_(x, y, z);
			if (level.m_8055_(mutable).m_60795_()) {
				mutable.m_122178_(x, y - 1, z);
				if (isSolidSupport(level, mutable)) {
					return new BlockPos(x, y, z);
				}
			}
		}

		return null;
	}

	/**
	 * Mirror of findFloorBase: it scans upward and needs the support directly above, so the lowest
	 * qualifying cell under a ceiling wins.
	 */
	private static BlockPos findCeilingBase(WorldGenLevel level, int x, int guessY, int z) {
		int minY = Math.max(level.m_141937_() + 1, guessY - SUPPORT_SCAN_RADIUS_Y);
		int maxY = Math.min(level.m_151558_() - 2, guessY + SUPPORT_SCAN_RADIUS_Y);
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

		for (int y = minY; y <= maxY; y++) {
			mutable.m_122178_(x, y, z);
			if (level.m_8055_(mutable).m_60795_()) {
				mutable.m_122178_(x, y + 1, z);
				if (isSolidSupport(level, mutable)) {
					return new BlockPos(x, y, z);
				}
			}
		}

		return null;
	}

	private static boolean isSolidSupport(WorldGenLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		return !state.m_60795_() && state.m_60838_(level, pos);
	}

	/**
	 * Each step moves one block along y in the shape's direction and by horizontalX and
	 * horizontalZ sideways. At each step it draws a disc whose radius shrinks linearly with t,
	 * from shape.radius at the base to 0 at the tip, plus a small jitter. For length 8, t =
	 * step/7, so step 7 is the tip with a radius near 0. Returns the number of blocks actually
	 * placed, which never exceeds remainingBudget.
	 */
	private static int placeCone(WorldGenLevel level, RandomSource random, BlockPos base, ConeShape shape, int remainingBudget) {
		if (remainingBudget <= 0) {
			return 0;
		}

		int placed = 0;
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

		for (int step = 0; step < shape.length && placed < remainingBudget; step++) {
			double t = step / Math.max(1.0, shape.length - 1.0);
			double centerX = base.m_123341_() + 0.5 + shape.horizontalX * step;
			double centerY = base.m_123342_() + shape.verticalSign * step;
			double centerZ = base.m_123343_() + 0.5 + shape.horizontalZ * step;
			int y = (int) Math.floor(centerY);
			// y only moves further in one direction as step grows, so leaving the allowed band
			// ends the cone instead of just skipping a step.
			if (y <= level.m_141937_() + 1 || y >= level.m_151558_() - 1) {
				break;
			}

			double rawRadius = shape.radius * (1.0 - t);
			rawRadius += (random.m_188500_() - 0.5) * 0.35;
			int radius = Math.max(0, (int) Math.ceil(rawRadius));
			int cx = (int) Math.floor(centerX);
			int cz = (int) Math.floor(centerZ);
			// The squared radius uses the jittered value, so the ceil-based loop bound can include
			// cells that the distance check then rejects.
			double radiusSqr = rawRadius * rawRadius;

			for (int dx = -radius; dx <= radius && placed < remainingBudget; dx++) {
				for (int dz = -radius; dz <= radius && placed < remainingBudget; dz++) {
					double distSqr = dx * dx + dz * dz;
					if (distSqr > radiusSqr) continue;
					// roughen the outer rim of wider layers
					if (radius > 1 && distSqr > radiusSqr * 0.7 && random.m_188503_(5) == 0) continue;

					mutable.m_122178_(cx + dx, y, cz + dz);
					if (canPlaceConeBlock(level, mutable)) {
						level.m_7731_(mutable, KOMATIITE, 2);
						placed++;
					}
				}
			}
		}

		return placed;
	}

	/**
	 * Rejects positions at or beyond the level's lower and upper limits before reading the state
	 * there; only cells that pass the state test are written.
	 */
	private static boolean canPlaceConeBlock(WorldGenLevel level, BlockPos pos) {
		if (pos.m_123342_() <= level.m_141937_() || pos.m_123342_() >= level.m_151558_()) {
			return false;
		}

		BlockState state = level.m_8055_(pos);
		return state.m_60795_();
	}

	/**
	 * radius and length arrive already capped, verticalSign is +1 or -1, and horizontalX and
	 * horizontalZ are the sideways offsets added per step.
	 */
	private record ConeShape(int radius, int length, int verticalSign, double horizontalX, double horizontalZ) {
	}
}
