/*
 * When a dull node is placed, turns the five blocks under it, in a plus shape, into dull rock.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class DullnodeBlockAddedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Each placement uses update flag 3 and overwrites whatever block was there; it is not
		// limited to the server side.
		world.m_7731_(BlockPos.m_274561_(x, y - 1, z), ThedullingModBlocks.DULLROCK.get().m_49966_(), 3);
		world.m_7731_(BlockPos.m_274561_(x + 1, y - 1, z), ThedullingModBlocks.DULLROCK.get().m_49966_(), 3);
		world.m_7731_(BlockPos.m_274561_(x - 1, y - 1, z), ThedullingModBlocks.DULLROCK.get().m_49966_(), 3);
		world.m_7731_(BlockPos.m_274561_(x, y - 1, z - 1), ThedullingModBlocks.DULLROCK.get().m_49966_(), 3);
		world.m_7731_(BlockPos.m_274561_(x, y - 1, z + 1), ThedullingModBlocks.DULLROCK.get().m_49966_(), 3);
	}
}
