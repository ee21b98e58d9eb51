/*
 * After the item is used, gives the living entity the anvil curse for 40 ticks (2 seconds) at
 * amplifier 1, with the ambient and visible flags both true. It runs only on the server side.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DrywallPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(ThedullingModMobEffects.ANVIL_CURSE.get(), 40, 1, true, true));
	}
}
