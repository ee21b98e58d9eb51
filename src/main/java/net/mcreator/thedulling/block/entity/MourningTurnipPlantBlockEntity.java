/*
 * Gives each mourning turnip plant a block entity of the MOURNING_TURNIP_PLANT type; it adds no
 * fields, saving or ticking.
 */
package net.mcreator.thedulling.block.entity;

import net.mcreator.thedulling.ThedullingModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MourningTurnipPlantBlockEntity extends BlockEntity {
	public MourningTurnipPlantBlockEntity(BlockPos pos, BlockState state) {
		super(ThedullingModBlockEntities.MOURNING_TURNIP_PLANT.get(), pos, state);
	}
}
