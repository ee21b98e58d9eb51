/*
 * A bare block entity for the display cage, registered under DISPLAY_CAGE; it stores nothing and
 * does nothing beyond construction.
 */
package net.mcreator.thedulling.block.entity;

import net.mcreator.thedulling.ThedullingModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DisplayCageBlockEntity extends BlockEntity {
	public DisplayCageBlockEntity(BlockPos pos, BlockState state) {
		super(ThedullingModBlockEntities.DISPLAY_CAGE.get(), pos, state);
	}
}
