/*
 * An empty static spawn hook whose level and coordinate parameters go unused, so any call returns
 * at once.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.world.level.LevelAccessor;

public class StainOnInitialEntitySpawnProcedure {
	/**
	 * The spawn hook MCreator generates; the Stain's spawn-time work lives in StainEntity, so this
	 * changes nothing.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
	}
}
