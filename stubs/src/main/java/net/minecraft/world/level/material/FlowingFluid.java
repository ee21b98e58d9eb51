// Stand-in for Minecraft 1.20.1's FlowingFluid: a fluid with a source form that may be falling.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty FALLING = BooleanProperty.m_61465_("falling");

    @Override
    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { builder.m_61104_(FALLING); }

    public abstract Fluid getSource();

    /** getSource(falling): the source state of this fluid */
    public FluidState m_76068_(boolean falling) { return getSource().defaultFluidState().m_61124_(FALLING, falling); }
}
