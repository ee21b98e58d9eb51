// Stand-in for Minecraft 1.20.1's Fluid: a fluid type with its fluid states.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> stateDefinition;
    private FluidState defaultFluidState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(builder);
        this.stateDefinition = builder.create(FluidState::new);
        // The default state is always the definition's first state here, whereas vanilla's Fluid
        // lets a subclass choose it through registerDefaultState.
        this.defaultFluidState = stateDefinition.m_61090_();
    }

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {}


    public final FluidState defaultFluidState() { return defaultFluidState; }

    public abstract boolean isSource(FluidState state);

    /** getTickDelay */
    public abstract int m_6718_(LevelReader level);

    public boolean isEmpty() { return false; }

    public boolean is(TagKey<Fluid> tag) { return tag.contains(ForgeRegistries.FLUIDS.getKey(this)); }

    @Override
    public String toString() { return "Fluid{" + ForgeRegistries.FLUIDS.getKey(this) + "}"; }
}
