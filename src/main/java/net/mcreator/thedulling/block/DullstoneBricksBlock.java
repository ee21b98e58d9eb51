/*
 * Block whose placement hook runs the standard handling and then
 * DullstoneBricksBlockAddedProcedure, passing the level and the block's integer coordinates.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.procedures.DullstoneBricksBlockAddedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class DullstoneBricksBlock extends Block {
	public DullstoneBricksBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(1.5F, 6F).m_60999_());
	}

	@Override
	public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		// super comes first so the default placement handling is done before the procedure runs.
		super.m_6807_(blockstate, world, pos, oldState, moving);
		DullstoneBricksBlockAddedProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}
}
