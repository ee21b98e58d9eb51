/*
 * Block with zero strength values, no collision, a fixed light value of 15 for every state and
 * PushReaction.DESTROY when pushed; its entity-inside hook sets any entity within it on fire.
 */
package net.mcreator.thedulling.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

/**
 * Fire the Dulling's preachers lay down: no collision, glows, and sets whoever stands in it alight.
 */
public class DullfireBlock extends Block {
	public DullfireBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_().m_60953_(s -> 15).m_278166_(PushReaction.DESTROY));
	}

	@Override
	public void m_7892_(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.m_7892_(blockstate, world, pos, entity);
		// Runs for each entity found inside the block, passing 8 as the fire argument every time.
		entity.m_20254_(8);
	}
}
