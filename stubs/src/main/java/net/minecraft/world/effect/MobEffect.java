// Stand-in for Minecraft 1.20.1's MobEffect: category, colour and the per-tick hooks the host calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * isDurationEffectTick always answers false here, so the host never ticks an effect; in Minecraft,
 * regeneration, poison and wither tick at intervals that shrink as the amplifier grows, and hunger
 * ticks every tick.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final java.util.Map<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> attributeModifiers = new java.util.LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick: run by the host on ticks where isDurationEffectTick says so. Vanilla effects here do nothing. */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** addAttributeModifier: while the effect is on an entity, the attribute gets this modifier at amount × (amplifier + 1) */
    public MobEffect m_19472_(net.minecraft.world.entity.ai.attributes.Attribute attribute, String uuid, double amount, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new net.minecraft.world.entity.ai.attributes.AttributeModifier(java.util.UUID.fromString(uuid), "effect " + uuid, amount, operation));
        return this;
    }

    /** addAttributeModifiers: run by the host when the effect starts or its amplifier changes */
    public void addAttributeModifiers(LivingEntity entity, net.minecraft.world.entity.ai.attributes.AttributeMap map, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> {
            net.minecraft.world.entity.ai.attributes.AttributeInstance instance = map.m_22146_(attribute);
            if (instance == null) return;
            instance.m_22120_(modifier.m_22209_());
            instance.m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(modifier.m_22209_(), "effect " + modifier.m_22209_(), modifier.m_22218_() * (amplifier + 1), modifier.m_22217_()));
        });
    }

    /** removeAttributeModifiers: run by the host when the effect ends or is removed */
    public void removeAttributeModifiers(LivingEntity entity, net.minecraft.world.entity.ai.attributes.AttributeMap map, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> {
            net.minecraft.world.entity.ai.attributes.AttributeInstance instance = map.m_22146_(attribute);
            if (instance != null) instance.m_22120_(modifier.m_22209_());
        });
    }

    /** isInstantenous: instant effects last one tick (`effect give` counts their duration in ticks) */
    public boolean m_8093_() { return false; }

    /** applyInstantenousEffect: by default the effect's own tick */
    public void m_19461_(@javax.annotation.Nullable net.minecraft.world.entity.Entity source, @javax.annotation.Nullable net.minecraft.world.entity.Entity indirectSource, LivingEntity entity, int amplifier, double health) {
        // Only runs the tick, which is empty here, so instant health and instant damage change
        // nothing; Minecraft's version heals or hurts the target, scaled by amplifier and health.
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
