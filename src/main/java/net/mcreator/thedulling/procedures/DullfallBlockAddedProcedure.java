/*
 * Schedules the placed block's position to be destroyed without drops 60 ticks later.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.ThedullingMod;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class DullfallBlockAddedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		ThedullingMod.queueServerWork(60, () -> {
			// Whatever block is at this position when the delayed task runs is the one destroyed.
			world.m_46961_(BlockPos.m_274561_(x, y, z), false);
		});
	}
}
