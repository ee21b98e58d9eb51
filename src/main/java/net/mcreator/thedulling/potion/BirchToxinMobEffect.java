/*
 * Deals 1 magic damage on the calls chosen by m_6584_. It skips the side where m_5776_() is true,
 * and skips bearers with 1 health or less.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * A toxin: like poison, 1 magic damage every 25 ticks (twice as often per level) while the bearer
 * has more than 1 health.
 */
public class BirchToxinMobEffect extends MobEffect {
	public BirchToxinMobEffect() {
		super(MobEffectCategory.HARMFUL, 0xC8D96F);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (!entity.m_9236_().m_5776_() && entity.m_21223_() > 1.0F)
			entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		// Amplifier 0 gives an interval of 25, 1 gives 12 and 2 gives 6. From amplifier 5 the
		// shift reaches 0, and the guard below returns true without dividing by zero.
		int interval = 25 >> amplifier;
		return interval <= 0 || duration % interval == 0;
	}
}
