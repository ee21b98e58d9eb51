/*
 * Block whose placement hook first runs the standard handling, then passes the level and the
 * block's integer coordinates to DullfallBlockAddedProcedure.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.procedures.DullfallBlockAddedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Placed, it breaks itself 60 ticks later (DullfallBlockAddedProcedure).
 */
public class DullfallBlock extends Block {
	public DullfallBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56746_).m_60913_(0.5F, 0.5F));
	}

	@Override
	public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		// super runs first so the default placement handling is done before the procedure acts on
		// this position.
		super.m_6807_(blockstate, world, pos, oldState, moving);
		DullfallBlockAddedProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}
}
