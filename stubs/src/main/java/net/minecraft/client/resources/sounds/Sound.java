// Stand-in for Minecraft 1.20.1's Sound: one sound file of a sound event.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public class Sound {
    /**
     * Holds only the location, unlike Minecraft's fuller Sound.
     */
    private final ResourceLocation location;

    public Sound(ResourceLocation location) { this.location = location; }
}
