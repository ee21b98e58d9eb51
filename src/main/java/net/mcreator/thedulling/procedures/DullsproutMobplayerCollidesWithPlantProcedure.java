/*
 * Rate-limits a contact effect per entity. For a LivingEntity whose level reports m_5776_ false,
 * it reads the last applied tick from the entity's persistent data and returns if fewer than 10
 * ticks have passed. Otherwise it stamps the new tick, then gives f_19600_ to entities holding the
 * DULL attribute and HERETIC to the rest.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DullsproutMobplayerCollidesWithPlantProcedure {
	private static final String NBT_LAST_APPLY_TICK = "thedulling_dullsprout_last_apply";

	public static void execute(Entity entity) {
		if (entity instanceof LivingEntity livingEntity) {
			if (livingEntity.m_9236_().m_5776_()) {
				return;
			}
			long now = livingEntity.m_9236_().m_46467_();
			CompoundTag data = livingEntity.getPersistentData();
			// A missing key reads as 0, so the first contact passes once the tick is 10 or more.
			// For example, with last at 100, now 105 is skipped and now 110 applies.
			long last = data.m_128454_(NBT_LAST_APPLY_TICK);

			// Throttle: apply at most once every 10 ticks (0.5s) per entity.
			if (now - last < 10L) {
				return;
			}
			// The stamp is written before the branch, so a return for m_21233_ of 200 or more
			// still restarts the 10-tick wait.
			data.m_128356_(NBT_LAST_APPLY_TICK, now);

			boolean isDullAlly = livingEntity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get());
			if (isDullAlly) {
				livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 600, 0, true, true));
			} else {
				if (livingEntity.m_21233_() >= 200)
					return;
				livingEntity.m_7292_(new MobEffectInstance(ThedullingModMobEffects.HERETIC.get(), 20, 0, true, true));
			}
		}
	}
}
