// Stand-in for Minecraft 1.20.1's FeatureFlags: the vanilla feature flag set.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();
}
