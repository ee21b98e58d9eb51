/*
 * With a 40% chance, queues a task that turns these bricks into WATCHFUL_DULLSTONE_BRICKS.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.ThedullingMod;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class DullstoneBricksBlockAddedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (Math.random() > 0.6) {
			ThedullingMod.queueServerWork(100, () -> {
				// The block is read again when the task runs, so a position that was broken or
				// replaced meanwhile keeps its new block instead of being overwritten.
				if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == ThedullingModBlocks.DULLSTONE_BRICKS.get()) {
					world.m_7731_(BlockPos.m_274561_(x, y, z), ThedullingModBlocks.WATCHFUL_DULLSTONE_BRICKS.get().m_49966_(), 3);
				}
			});
		}
	}
}
