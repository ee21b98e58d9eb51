// Stand-in for Minecraft 1.20.1's MobEffectCategory.
package net.minecraft.world.effect;

/**
 * Unlike vanilla, these constants carry no tooltip formatting.
 */
public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
