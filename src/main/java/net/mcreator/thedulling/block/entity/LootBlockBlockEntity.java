/*
 * A data-free block entity whose only job is to carry the LOOT_BLOCK type for its position and
 * state.
 */
package net.mcreator.thedulling.block.entity;

import net.mcreator.thedulling.ThedullingModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LootBlockBlockEntity extends BlockEntity {
	public LootBlockBlockEntity(BlockPos pos, BlockState state) {
		super(ThedullingModBlockEntities.LOOT_BLOCK.get(), pos, state);
	}
}
