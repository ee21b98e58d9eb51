// Stand-in for Minecraft 1.20.1's FluidState: one state of a fluid.
package net.minecraft.world.level.material;

import com.google.common.collect.ImmutableMap;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, ImmutableMap<Property<?>, Comparable<?>> values) { super(owner, values); }

    /** getType */
    public Fluid m_76152_() { return owner; }

    /** isSource */
    public boolean m_76170_() { return owner.isSource(this); }

    /** isEmpty */
    public boolean m_76178_() { return owner.isEmpty(); }

    /** is(TagKey) */
    public boolean m_205070_(TagKey<Fluid> tag) { return owner.is(tag); }
}
