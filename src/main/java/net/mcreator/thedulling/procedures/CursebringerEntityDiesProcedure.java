/*
 * An empty static death hook: it takes a level and a position and uses neither.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.world.level.LevelAccessor;

public class CursebringerEntityDiesProcedure {
	/**
	 * The death hook MCreator generates; nothing in the mod gives it work, so it changes nothing.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
	}
}
