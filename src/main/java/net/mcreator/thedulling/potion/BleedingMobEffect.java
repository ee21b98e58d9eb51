/*
 * Registers a harmful effect and, on the Forge event bus, a listener for heal events. The effect
 * does nothing per tick. The listener checks each heal event for the effect on the entity.
 */
package net.mcreator.thedulling.potion;

import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bleeding prevents healing for its duration: every heal of a bleeding entity is cancelled.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BleedingMobEffect extends MobEffect {
	public BleedingMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x8A0303);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}

	@SubscribeEvent
	public static void onLivingHeal(LivingHealEvent event) {
		// Cancels the whole heal, whatever its amount or source.
		if (event.getEntity().m_21023_(ThedullingModMobEffects.BLEEDING.get()))
			event.setCanceled(true);
	}
}
