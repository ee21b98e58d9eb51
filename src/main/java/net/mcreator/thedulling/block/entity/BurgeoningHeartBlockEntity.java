/*
 * Holds no state of its own: it only ties each Burgeoning Heart position to the BURGEONING_HEART
 * block entity type.
 */
package net.mcreator.thedulling.block.entity;

import net.mcreator.thedulling.ThedullingModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BurgeoningHeartBlockEntity extends BlockEntity {
	public BurgeoningHeartBlockEntity(BlockPos pos, BlockState state) {
		super(ThedullingModBlockEntities.BURGEONING_HEART.get(), pos, state);
	}
}
