/*
 * Gives a living entity PSYCHIC_AURA with duration 2400 and amplifier 0 when its level reports
 * m_5776_ false.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class PsychicStewPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// A null or non-living entity gets nothing.
		if (entity instanceof LivingEntity livingEntity) {
			if (!livingEntity.m_9236_().m_5776_())
				livingEntity.m_7292_(new MobEffectInstance(ThedullingModMobEffects.PSYCHIC_AURA.get(), 2400, 0, true, true));
		}
	}
}
