// Stand-in for Minecraft 1.20.1's Fluids: the empty fluid and water, registered under their real ids.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraftforge.registries.ForgeRegistries;

public class Fluids {
    public static final Fluid f_76191_ = reg("empty", new Fluid() {
        @Override public boolean isSource(FluidState state) { return false; }
        @Override public int m_6718_(LevelReader level) { return 0; }
        @Override public boolean isEmpty() { return true; }
    });

    /**
     * Water is its own source and every state a source; the game also has flowing water.
     */
    public static final FlowingFluid f_76193_ = reg("water", new FlowingFluid() {
        @Override public Fluid getSource() { return this; }
        @Override public boolean isSource(FluidState state) { return true; }
        @Override public int m_6718_(LevelReader level) { return 5; }
    });

    private static <F extends Fluid> F reg(String id, F fluid) {
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", id), fluid);
        return fluid;
    }
}
