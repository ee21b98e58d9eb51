// Stand-in for Minecraft 1.20.1's MobEffect: category, colour and the per-tick hooks the host calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import java.util.ArrayList;
import java.util.List;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick: run by the host on ticks where isDurationEffectTick says so. Vanilla effects here do nothing. */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** isInstantenous: instant effects last one tick (`effect give` counts their duration in ticks) */
    public boolean m_8093_() { return false; }

    /** applyInstantenousEffect: by default the effect's own tick */
    public void m_19461_(@javax.annotation.Nullable net.minecraft.world.entity.Entity source, @javax.annotation.Nullable net.minecraft.world.entity.Entity indirectSource, LivingEntity entity, int amplifier, double health) {
        m_6742_(entity, amplifier);
    }

    /** isBeneficial */
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }

    public MobEffectCategory getCategory() { return category; }
    public int color() { return color; }

    /** Forge's getCurativeItems: milk cures by default. */
    public List<ItemStack> getCurativeItems() {
        List<ItemStack> list = new ArrayList<>();
        list.add(new ItemStack(Items.f_42455_));
        return list;
    }
}
