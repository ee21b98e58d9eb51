/*
 * Bush-type plant with no collision and PushReaction.DESTROY that creates a
 * MourningTurnipPlantBlockEntity per position. It overrides no ticker, so unlike OmegaAltarBlock
 * it gives that block entity no tick.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.block.entity.MourningTurnipPlantBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class MourningTurnipPlantBlock extends BushBlock implements EntityBlock {
	public MourningTurnipPlantBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_().m_278166_(PushReaction.DESTROY));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new MourningTurnipPlantBlockEntity(pos, state);
	}
}
