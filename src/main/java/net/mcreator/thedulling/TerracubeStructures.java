/*
 * Places short pillars on ground near a probe's spread. buildRandomStructures samples spots inside
 * a circle, finds standing ground for each with findAnchorAboveSolid, checks that the column is
 * all air and then stacks the palette's body block under a crown. The whole build is skipped when
 * a Thorium Core lies within the radius.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The small buildings a probe leaves on the ground it converted: pillars in the spread's palette,
 * crowned with a marked block, standing on solid ground inside the spread radius.
 */
public final class TerracubeStructures {
	private TerracubeStructures() {
	}

	/**
	 * Scanning down from {@code start} by at most {@code maxDown} blocks, the first empty position
	 * whose block below is solid; null when there is none.
	 */
	public static BlockPos findAnchorAboveSolid(ServerLevel level, BlockPos start, int maxDown) {
		// Copies the start into a mutable position so it can step down without changing the start.
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(start.m_123341_(), start.m_123342_(), start.m_123343_());
		// Checks maxDown + 1 positions, from start.y down to start.y - maxDown.
		for (int i = 0; i <= maxDown; i++) {
			// Returns null as soon as a position fails m_46749_, before reading any block there.
			if (!level.m_46749_(cursor))
				return null;
			BlockState here = level.m_8055_(cursor);
			BlockState below = level.m_8055_(cursor.m_7495_());
			// The current position must be air or pass m_247087_, and the block below must pass
			// m_280296_.
			if ((here.m_60795_() || here.m_247087_()) && below.m_280296_())
				return cursor.m_7949_();
			cursor.m_122184_(0, -1, 0);
		}
		return null;
	}

	/** Up to {@code attempts} tries at 1 to 3 pillars within {@code radius} of the origin. */
	public static void buildRandomStructures(ServerLevel level, BlockPos origin, int radius, int attempts, int paletteMode) {
		// Any Thorium Core within the radius blocks every pillar, not only the ones close to it.
		if (TerracubeUtil.hasThoriumCoreInRadius(level, origin, radius))
			return;
		RandomSource random = level.m_213780_();
		// Picks a target of 1 to 3 pillars, and the loop stops early once that many are placed.
		int wanted = 1 + random.m_188503_(3);
		Block body = switch (paletteMode) {
			case 1 -> ThedullingModBlocks.DARKSLATE_PILLAR.get();
			case 2 -> ThedullingModBlocks.BLOOMSTONE_PILLAR.get();
			case 3 -> ThedullingModBlocks.FORAMINITE.get();
			default -> ThedullingModBlocks.DULLSTONE_PILLAR.get();
		};
		// Only palette 0 gets a separate marked crown; in the other palettes the top block matches
		// the rest of the pillar.
		Block crown = paletteMode == 0 ? ThedullingModBlocks.MARKED_DULLSTONE.get() : body;
		for (int i = 0; i < attempts && wanted > 0; i++) {
			// Samples a square and drops corners outside the circle. For example, with radius 4
			// the offset (3, 3) gives 18 > 16 and is rejected.
			int dx = random.m_188503_(radius * 2 + 1) - radius;
			int dz = random.m_188503_(radius * 2 + 1) - radius;
			if (dx * dx + dz * dz > radius * radius)
				continue;
			// Starts radius blocks above the sample point and scans 2 × radius down, so ground is
			// found from origin.y + radius down to origin.y - radius.
			BlockPos base = findAnchorAboveSolid(level, origin.m_7918_(dx, radius, dz), radius * 2);
			if (base == null)
				continue;
			// Each pillar is 2 to 5 blocks tall.
			int height = 2 + random.m_188503_(4);
			boolean clear = true;
			for (int y = 0; y < height && clear; y++)
				clear = level.m_8055_(base.m_6630_(y)).m_60795_();
			if (!clear)
				continue;
			for (int y = 0; y < height; y++)
				level.m_7731_(base.m_6630_(y), (y == height - 1 ? crown : body).m_49966_(), 3);
			// Only successful pillars lower the count, while failed spots still use up one of the
			// attempts.
			wanted--;
		}
	}
}
