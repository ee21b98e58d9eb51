// Stand-in for Minecraft 1.20.1's LiquidBlock: a block that is a fluid source (water).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    /**
     * Always the still source; the game reads the level property.
     */
    @Override
    public FluidState m_5888_(BlockState state) { return fluid.m_76068_(false); }
}
