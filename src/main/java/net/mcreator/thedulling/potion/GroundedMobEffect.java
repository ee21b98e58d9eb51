/*
 * On every call, checks for a Player whose m_21255_() is true and then calls m_36321_(). Other
 * living entities are ignored.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Grounded disables elytra flight: a bearer that glides is brought out of it every tick.
 */
public class GroundedMobEffect extends MobEffect {
	public GroundedMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x8B5A2B);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		// No m_5776_ check guards this, so it runs on both sides.
		if (entity instanceof Player player && player.m_21255_())
			player.m_36321_();
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
