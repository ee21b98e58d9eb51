/*
 * Binds a position and state to the LLWYD_CORE block entity type, with no saved data and no
 * ticking logic.
 */
package net.mcreator.thedulling.block.entity;

import net.mcreator.thedulling.ThedullingModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LlwydCoreBlockEntity extends BlockEntity {
	public LlwydCoreBlockEntity(BlockPos pos, BlockState state) {
		super(ThedullingModBlockEntities.LLWYD_CORE.get(), pos, state);
	}
}
