/*
 * The entity RedstoneCogboxBlock creates: it binds to REDSTONE_COGBOX and otherwise behaves as a
 * plain block entity.
 */
package net.mcreator.thedulling.block.entity;

import net.mcreator.thedulling.ThedullingModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RedstoneCogboxBlockEntity extends BlockEntity {
	public RedstoneCogboxBlockEntity(BlockPos pos, BlockState state) {
		super(ThedullingModBlockEntities.REDSTONE_COGBOX.get(), pos, state);
	}
}
