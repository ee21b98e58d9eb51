// Stand-in for Minecraft 1.20.1's FeatureFlagSet: the set of enabled feature flags (only the vanilla set exists here).
package net.minecraft.world.flag;

/**
 * Holds no flags, unlike Minecraft's set.
 */
public final class FeatureFlagSet {
    FeatureFlagSet() { }
}
