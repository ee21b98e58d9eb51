/*
 * A block entity that only binds itself to the ANCIENT_REACTOR type from
 * ThedullingModBlockEntities; it keeps no data and runs no logic.
 */
package net.mcreator.thedulling.block.entity;

import net.mcreator.thedulling.ThedullingModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AncientReactorBlockEntity extends BlockEntity {
	public AncientReactorBlockEntity(BlockPos pos, BlockState state) {
		super(ThedullingModBlockEntities.ANCIENT_REACTOR.get(), pos, state);
	}
}
