/*
 * Applies effects to a living entity that touches dull gel, based on whether its attribute map
 * contains the DULL attribute.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DullgelMobplayerCollidesBlockProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Only the presence of the attribute is tested, not its value, so a DULL value of 0 still
		// counts.
		if (entity instanceof LivingEntity _livEnt1 && _livEnt1.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
			// Entities with DULL get one vanilla effect for 100 ticks at amplifier 0.
			if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0, false, true));
		} else {
			// All other living entities get a different vanilla effect for 80 ticks, plus HERETIC
			// for 60 ticks. Effects are applied only on the server side.
			if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, false, true));
			if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(ThedullingModMobEffects.HERETIC.get(), 60, 0, false, true));
		}
	}
}
