/*
 * When an entity dies on the server, heals the killer if it is a living entity other than the
 * victim and has the Vampirism effect. The heal is 5% of the killer's max health plus 2 per
 * amplifier level, followed by a low-pitched sound. For example, max health 20 at amplifier 0
 * gives 1 HP, and at amplifier 1 gives 3 HP.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies Vampirism's lifesteal when a Vampirism-holding entity kills another LivingEntity.
 * Server-side only.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VampirismEffectHandler {

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		// Returns on the client-side copy of the event, so the heal is applied once, on the
		// server.
		if (event.getEntity().m_9236_().f_46443_) {
			return;
		}
		Entity src = event.getSource().m_7639_();
		if (!(src instanceof LivingEntity killer)) {
			return;
		}
		// Ignore self-kills
		if (killer == event.getEntity()) {
			return;
		}
		MobEffectInstance inst = killer.m_21124_(ThedullingModMobEffects.VAMPIRISM.get());
		if (inst == null) {
			return;
		}
		int amp = inst.m_19564_();
		float heal = (float) (killer.m_21233_() * 0.05 + (2.0 * amp)); // 5% max HP + 2 HP per amplifier level
		// The heal is skipped only when it works out to zero, for example with zero max health at
		// amplifier 0.
		if (heal > 0) {
			killer.m_5634_(heal);
			killer.m_9236_().m_5594_(null, killer.m_20183_(), SoundEvents.f_12275_, SoundSource.NEUTRAL, 1.0F, 0.2F);
		}
	}
}
