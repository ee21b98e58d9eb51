/*
 * Non-colliding block with 100 for both strength values and PushReaction.DESTROY. It forwards each
 * entity inside it to DullgelMobplayerCollidesBlockProcedure, which receives only the entity and
 * not the level or position.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.procedures.DullgelMobplayerCollidesBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

/**
 * Gel that entities wade through; touching it runs DullgelMobplayerCollidesBlockProcedure.
 */
public class DullgelBlock extends Block {
	public DullgelBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(100F, 100F).m_60910_().m_278166_(PushReaction.DESTROY));
	}

	@Override
	public void m_7892_(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.m_7892_(blockstate, world, pos, entity);
		DullgelMobplayerCollidesBlockProcedure.execute(entity);
	}
}
