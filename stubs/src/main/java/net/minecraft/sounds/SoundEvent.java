// Stand-in for Minecraft 1.20.1's SoundEvent: a sound id (and its fixed range, if any).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;

    private SoundEvent(ResourceLocation location, float range) { this.location = location; this.range = range; }

    /**
     * Range stays 16 here, while Minecraft's variable-range event scales its range once volume
     * exceeds 1.
     */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, 16.0F); }

    public ResourceLocation getLocation() { return location; }


    @Override public String toString() { return location.toString(); }
}
