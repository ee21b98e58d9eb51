/*
 * When the entity is hurt, there is about a 5% chance (10% times 50%) of raising four three-high
 * DULLSTONE pillars around the given position. Each pillar stands three blocks out along plus x,
 * plus z, minus x and minus z.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class DullwarkEntityIsHurtProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Two separate draws are needed: first above 0.9, then above 0.5. Otherwise nothing is
		// placed.
		if (Math.random() > 0.9) {
			if (Math.random() > 0.5) {
				// Writes are grouped by height: the middle layer first, then y + 1, then y - 1.
				// For example, a hurt at (10, 64, 10) fills (13, 63..65, 10), (10, 63..65, 13),
				// (7, 63..65, 10) and (10, 63..65, 7).
				world.m_7731_(BlockPos.m_274561_(x + 3, y, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x, y, z + 3), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x - 3, y, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x, y, z - 3), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x + 3, y + 1, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x, y + 1, z + 3), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x - 3, y + 1, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x, y + 1, z - 3), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x + 3, y - 1, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x, y - 1, z + 3), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x - 3, y - 1, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				world.m_7731_(BlockPos.m_274561_(x, y - 1, z - 3), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
			}
		}
	}
}
