// Stand-in for Minecraft 1.20.1's Climate: the noise sampler biome sources are asked with.
package net.minecraft.world.level.biome;

public class Climate {
    public interface Sampler {
    }
}
