// Stand-in for Forge's CapabilityProvider: the base of objects that may offer capabilities; none unless a subclass answers.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public abstract class CapabilityProvider<B> {
    private final Class<B> baseClass;

    protected CapabilityProvider(Class<B> baseClass) { this.baseClass = baseClass; }

    /**
     * This is always empty here; Forge also answers from capabilities attached through
     * AttachCapabilitiesEvent.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
}
