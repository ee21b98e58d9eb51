/*
 * startShake and stopShake set the state, currentIntensity reads it, and the end-of-tick handler
 * counts ticksLeft down and resets everything at zero. The handler has no pause check, so a shake
 * also runs out while the game is paused.
 */
package net.mcreator.thedulling.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The local player's screen shake: how strong it is and how many client ticks it has left. A new
 * start replaces the running shake.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScreenShakeManager {
	private static int ticksLeft = 0;
	private static int totalTicks = 0;
	private static float intensity = 0.0F;

	private ScreenShakeManager() {
	}

	public static void startShake(int ticks, float strength) {
		// Zero or negative input clears any running shake instead of being ignored.
		if (ticks <= 0 || strength <= 0.0F) {
			stopShake();
			return;
		}
		ticksLeft = ticks;
		totalTicks = ticks;
		intensity = strength;
	}

	public static void stopShake() {
		ticksLeft = 0;
		totalTicks = 0;
		intensity = 0.0F;
	}

	/**
	 * The strength now: it falls linearly from the start strength to 0 over the shake's length.
	 */
	public static float currentIntensity() {
		// With strength 2 over 10 ticks this reads 2 at first, 1 after five ticks, and 0 once
		// stopped. The ticksLeft check also keeps a totalTicks of 0 out of the division.
		return ticksLeft <= 0 ? 0.0F : intensity * ticksLeft / totalTicks;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || ticksLeft <= 0)
			return;
		if (--ticksLeft <= 0)
			stopShake();
	}
}
