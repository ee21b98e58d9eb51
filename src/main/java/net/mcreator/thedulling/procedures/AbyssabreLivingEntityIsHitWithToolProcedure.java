/*
 * Gives the entity hit with this tool 200 ticks of bleeding at amplifier 0, with the ambient and
 * visible flags false, only on the server side.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class AbyssabreLivingEntityIsHitWithToolProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(ThedullingModMobEffects.BLEEDING.get(), 200, 0, false, false));
	}
}
