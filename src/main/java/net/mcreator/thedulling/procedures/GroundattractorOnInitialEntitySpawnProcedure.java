/*
 * On first spawn, gives a living entity the same f_19609_ effect as the ground spreader. It then
 * queues a task with 100 that calls m_146870_ on the entity.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.ThedullingMod;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class GroundattractorOnInitialEntitySpawnProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity livingEntity) {
			if (!livingEntity.m_9236_().m_5776_())
				livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 1, false, false));
		}
		// The queued call sits outside the LivingEntity check, so every non-null entity gets it.
		// The null guard above ensures the lambda never sees null.
		ThedullingMod.queueServerWork(100, () -> {
			if (!entity.m_9236_().m_5776_())
				entity.m_146870_();
		});
	}
}
