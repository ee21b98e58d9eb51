/*
 * Harmful effect that sets off random explosions around its carrier on the server. Each call draws
 * an explosion count from a Poisson distribution whose rate grows with the amplifier. It then
 * places each explosion at a random point within distance 1 of the entity's mid-height.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ReactiveMobEffect extends MobEffect {

	private static final double BASE_RATE_PER_SEC = 0.50D;
	private static final double RATE_PER_LEVEL    = 0.75D;

	public ReactiveMobEffect() {
		super(MobEffectCategory.HARMFUL, 0xFF9900); 
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		Level level = entity.m_9236_();
		if (level.f_46443_) return;

		RandomSource rng = entity.m_217043_();

		double lambdaPerSec = BASE_RATE_PER_SEC + (RATE_PER_LEVEL * Math.max(amplifier, 0));
		// The rate is divided by 20 to give a per-tick mean. Amplifier 0 gives 0.5 per second, or
		// 0.025 per tick, and amplifier 2 gives 2.0 per second, or 0.1 per tick.
		double meanPerTick  = lambdaPerSec / 20.0D;

		int events = samplePoisson(meanPerTick, rng);
		
		for (int i = 0; i < events; i++) {
			double dx, dy, dz;
			// The loop retries until the offset lies inside a radius-1 sphere, so points fill a
			// ball rather than a cube.
			do {
				dx = rng.m_188500_() * 2.0 - 1.0;
				dy = rng.m_188500_() * 2.0 - 1.0;
				dz = rng.m_188500_() * 2.0 - 1.0;
			} while (dx * dx + dy * dy + dz * dz > 1.0);

			double x = entity.m_20185_() + dx;
			double y = entity.m_20186_() + entity.m_20206_() * 0.5 + dy; 
			double z = entity.m_20189_() + dz;

			float power = 1.0f + rng.m_188503_(3); 

			level.m_254849_(null, x, y, z, power, Level.ExplosionInteraction.MOB);
		}
	}

	private static int samplePoisson(double mean, RandomSource rng) {
		if (mean <= 0.0D) return 0;
		// Random draws are multiplied until the product drops to e^-mean or below, and the count
		// minus one is the sample. With a mean of 0.025, L is about 0.975, so a first draw at or
		// under that yields 0.
		double L = Math.exp(-mean);
		int k = 0;
		double p = 1.0D;

		do {
			k++;
			p *= rng.m_188500_();
		} while (p > L);

		return k - 1;
	}

}
