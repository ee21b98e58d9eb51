/*
 * Bush-type plant with an XZ offset, no collision and PushReaction.DESTROY, wired to two
 * procedures: one run on placement and one run for each entity inside it. The placement procedure
 * takes no arguments, so it cannot act on this block's position, and the collision one gets only
 * the entity.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.procedures.DullsproutMobplayerCollidesWithPlantProcedure;
import net.mcreator.thedulling.procedures.DullsproutPlantAddedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class DullsproutBlock extends BushBlock {
	public DullsproutBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_().m_222979_(BlockBehaviour.OffsetType.XZ).m_278166_(PushReaction.DESTROY));
	}

	@Override
	public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.m_6807_(blockstate, world, pos, oldState, moving);
		DullsproutPlantAddedProcedure.execute();
	}

	@Override
	public void m_7892_(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.m_7892_(blockstate, world, pos, entity);
		DullsproutMobplayerCollidesWithPlantProcedure.execute(entity);
	}
}
