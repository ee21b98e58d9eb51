/*
 * Keeps one process-wide probe-ban flag, with an optional timed override measured in Overworld
 * game ticks. A timed ban saves the previous flag value, and the end-of-tick handler restores it
 * once the end time passes. Any plain set or toggle cancels a pending timed ban. The level-taking
 * overloads act only on the Overworld, and all state is reset when the server starts and stops.
 */
package net.mcreator.thedulling;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runtime-only probe ban toggle, cleared when the server starts and stops.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ProbeBanHandler {
	private ProbeBanHandler() {
	}

	// Volatile so reads from other threads are visible immediately.
	private static volatile boolean probeBanActive = false;

	// Timed ban info (kept safe when no timed ban is active)
	private static boolean timedBanActive = false;
	private static boolean timedRestoreValue = false;
	private static long timedBanEndGameTime = -1L;

	public static boolean isProbeBanActive() {
		return probeBanActive;
	}

	public static boolean isProbeBanActive(ServerLevel level) {
		// Levels other than the Overworld always report false, whatever the flag says.
		return level != null && level.m_46472_().equals(Level.f_46428_) && probeBanActive;
	}

	/**
	 * Setting the flag directly also cancels any timed ban, so its expiry can never overwrite this
	 * value later.
	 */
	public static void setProbeBanActive(boolean active) {
		probeBanActive = active;
		timedBanActive = false;
		timedRestoreValue = false;
		timedBanEndGameTime = -1L;
	}

	public static void setProbeBanActive(ServerLevel level, boolean active) {
		if (level == null || !level.m_46472_().equals(Level.f_46428_))
			return;
		setProbeBanActive(active);
	}

	public static boolean toggleProbeBanActive() {
		setProbeBanActive(!probeBanActive);
		return probeBanActive;
	}

	public static boolean toggleProbeBanActive(ServerLevel level) {
		if (level == null || !level.m_46472_().equals(Level.f_46428_))
			return false;
		return toggleProbeBanActive();
	}

	/**
	 * Only takes effect when given the Overworld ServerLevel.
	 */
	public static void setTimedProbeBan(ServerLevel level, boolean active, double minutes) {
		if (level == null || !level.m_46472_().equals(Level.f_46428_))
			return;
		setTimedProbeBan(level.m_7654_(), active, minutes);
	}

	/* Overload that accepts the MinecraftServer directly; a non-positive duration sets the ban permanently. */
	public static void setTimedProbeBan(MinecraftServer server, boolean active, double minutes) {
		if (server == null)
			return;
		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		if (overworld == null)
			return;

		// A non-positive duration becomes a plain set, which also cancels any running timed ban.
		if (minutes <= 0.0D) {
			setProbeBanActive(active);
			return;
		}

		// Starting a timed ban while another is running saves the current timed value, not the
		// value from before the first ban.
		timedRestoreValue = probeBanActive;
		probeBanActive = active;

		// Example: 1.5 minutes gives 1.5 * 60 * 20 = 1800 ticks. A tiny positive duration still
		// gets at least 1 tick.
		long durationTicks = Math.max(1L, Math.round(minutes * 60.0D * 20.0D));
		timedBanEndGameTime = overworld.m_46467_() + durationTicks;
		timedBanActive = true;
	}

	public static boolean isTimedProbeBanActive() {
		return timedBanActive;
	}

	public static long getTimedProbeBanEndGameTime() {
		return timedBanActive ? timedBanEndGameTime : -1L;
	}

	public static void clearTimedProbeBan(boolean restorePreviousValue) {
		// With restorePreviousValue false, the flag keeps its current timed value.
		if (restorePreviousValue && timedBanActive) {
			probeBanActive = timedRestoreValue;
		}
		timedBanActive = false;
		timedRestoreValue = false;
		timedBanEndGameTime = -1L;
	}

	public static void clearAll() {
		probeBanActive = false;
		timedBanActive = false;
		timedRestoreValue = false;
		timedBanEndGameTime = -1L;
	}

	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		clearAll();
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		clearAll();
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Checks timed-ban expiry at the end of each server tick, using the overworld's gameTime.
		if (event.phase != TickEvent.Phase.END)
			return;

		MinecraftServer server = event.getServer();
		if (server == null)
			return;

		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		if (overworld == null)
			return;

		tick(overworld);
	}

	private static void tick(ServerLevel overworld) {
		if (!timedBanActive)
			return;

		// A timed ban without a valid end time is dropped, and the flag is left unchanged.
		if (timedBanEndGameTime < 0L) {
			// invalid timed-ban; clear safely
			clearTimedProbeBan(false);
			return;
		}
		// The ban ends at the first end of tick where Overworld game time has reached the recorded
		// end time.
		if (overworld.m_46467_() >= timedBanEndGameTime) {
			// Restore previous and end timed ban
			probeBanActive = timedRestoreValue;
			timedBanActive = false;
			timedRestoreValue = false;
			timedBanEndGameTime = -1L;
		}
	}
}
