/*
 * When the missionary dies, turns the block at its death position into a dull node, but only in a
 * server level.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class DullMissionaryEntityDiesProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel _level))
			return;
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		// The old state is read before the block is replaced, so DullingWorldData is told both the
		// replaced state and the new one.
		BlockState oldState = _level.m_8055_(pos);
		BlockState newState = ThedullingModBlocks.DULLNODE.get().m_49966_();
		// Flag 3 sends a block update and notifies clients.
		_level.m_7731_(pos, newState, 3);
		DullingWorldData.get(_level).onBlockChanged(_level, pos, oldState, newState);
	}
}
