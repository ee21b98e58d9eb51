/*
 * Rolls for random growth on the block above a newly added block, and separately rolls to swap the
 * block itself for DULLROCK through a queued task.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.ThedullingMod;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class DullstoneBlockAddedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Each Math.random call is a fresh draw, and each check passes about 10% of the time. That
		// gives DULLSPROUT 10%, DULLSPRIG 0.9%, DULLZOME 0.081% and DULLGROWTH about 0.073%; all
		// four go one block above.
		if (Math.random() > 0.9) {
			world.m_7731_(BlockPos.m_274561_(x, y + 1, z), ThedullingModBlocks.DULLSPROUT.get().m_49966_(), 3);
		} else if (Math.random() > 0.9) {
			if (Math.random() > 0.9) {
				world.m_7731_(BlockPos.m_274561_(x, y + 1, z), ThedullingModBlocks.DULLSPRIG.get().m_49966_(), 3);
			} else if (Math.random() > 0.9) {
				if (Math.random() > 0.9) {
					world.m_7731_(BlockPos.m_274561_(x, y + 1, z), ThedullingModBlocks.DULLZOME.get().m_49966_(), 3);
				} else if (Math.random() > 0.9) {
					world.m_7731_(BlockPos.m_274561_(x, y + 1, z), ThedullingModBlocks.DULLGROWTH.get().m_49966_(), 3);
				}
			}
		}
		// This is an independent 10% roll taken whatever the growth result was. The queued task
		// writes DULLROCK at the block's own position without checking what stands there.
		if (Math.random() > 0.9) {
			ThedullingMod.queueServerWork(100, () -> {
				world.m_7731_(BlockPos.m_274561_(x, y, z), ThedullingModBlocks.DULLROCK.get().m_49966_(), 3);
			});
		}
	}
}
