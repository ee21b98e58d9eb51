// Stand-in for Minecraft 1.20.1's UniformInt: an int uniform in [min, max].
package net.minecraft.util.valueproviders;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    private final int min, max;
    private UniformInt(int min, int max) { this.min = min; this.max = max; }
    public static UniformInt m_146622_(int min, int max) {
        // Minecraft's factory skips this check; only decoding rejects it.
        if (max < min) throw new IllegalArgumentException("max must be >= min");
        return new UniformInt(min, max);
    }
    @Override public int sample(RandomSource random) { return Mth.m_216271_(random, min, max); }
    @Override public String toString() { return "[" + min + "-" + max + "]"; }
}
