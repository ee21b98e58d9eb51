/*
 * Deals magic damage on calls where the duration is a multiple of 20, only on the side where
 * m_5776_() is false.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * HERETIC deals 10% of the bearer's max health as magic damage each second, at most 20 per
 * second (as the Lens of Learning tells).
 */
public class HERETICMobEffect extends MobEffect {
	public HERETICMobEffect() {
		super(MobEffectCategory.HARMFUL, 0xFF9900);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (!entity.m_9236_().m_5776_())
			entity.m_6469_(entity.m_269291_().m_269425_(), Math.min(entity.m_21233_() * 0.1F, 20.0F));
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return duration % 20 == 0;
	}
}
