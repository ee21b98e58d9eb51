/*
 * A block that carries a block entity: through the overridden factory method, the game gets a
 * RedstoneCogboxBlockEntity for each position where this block stands.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.block.entity.RedstoneCogboxBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class RedstoneCogboxBlock extends Block implements EntityBlock {
	public RedstoneCogboxBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(3F, 6F).m_60999_());
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Each call builds a new entity bound to the given position and state, so no two cogboxes
		// share one.
		return new RedstoneCogboxBlockEntity(pos, state);
	}
}
