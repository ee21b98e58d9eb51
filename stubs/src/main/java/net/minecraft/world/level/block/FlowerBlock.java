// Stand-in for Minecraft 1.20.1's FlowerBlock (Forge constructor): a bush carrying a suspicious-stew effect.
package net.minecraft.world.level.block;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockBehaviour;

import java.util.function.Supplier;

public class FlowerBlock extends BushBlock {
    private final Supplier<MobEffect> effect;
    private final int effectDuration;

    public FlowerBlock(Supplier<MobEffect> effect, int effectDuration, BlockBehaviour.Properties properties) {
        super(properties);
        // No getter returns the effect, unlike the game's getSuspiciousEffect.
        this.effect = effect;
        this.effectDuration = effectDuration;
    }

    /** getEffectDuration */
    public int m_53522_() { return effectDuration; }
}
