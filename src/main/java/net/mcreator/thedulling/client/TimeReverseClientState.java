/*
 * Holds the client-side mode and countdown of a time-reverse effect in static fields: sync sets a
 * mode and duration, clientTick counts down once per call, and the getters feed a HUD readout.
 */
package net.mcreator.thedulling.client;

public final class TimeReverseClientState {

	public static final int MODE_STOP = 0;
	public static final int MODE_RECORDING = 1;
	public static final int MODE_PLAYBACK = 2;

	private static int mode = MODE_STOP;
	private static int remainingTicks = 0;
	private static int totalTicks = 0;

	private TimeReverseClientState() {
	}

	/**
	 * A stop mode or a non-positive duration resets all three fields, so sync(MODE_RECORDING, 0)
	 * leaves the state stopped.
	 */
	public static void sync(int newMode, int durationTicks) {
		mode = newMode;
		totalTicks = Math.max(0, durationTicks);
		remainingTicks = Math.max(0, durationTicks);
		if (mode == MODE_STOP || durationTicks <= 0) {
			mode = MODE_STOP;
			totalTicks = 0;
			remainingTicks = 0;
		}
	}

	public static void clientTick() {
		if (mode == MODE_STOP)
			return;
		if (remainingTicks > 0)
			remainingTicks--;
		// Reaching zero stops at once, so a countdown of 1 tick ends on the next call and
		// isVisible turns false.
		if (remainingTicks <= 0) {
			mode = MODE_STOP;
			totalTicks = 0;
			remainingTicks = 0;
		}
	}

	public static boolean isVisible() {
		return mode != MODE_STOP && remainingTicks > 0;
	}

	public static int getMode() {
		return mode;
	}

	public static int getRemainingTicks() {
		return remainingTicks;
	}

	public static int getTotalTicks() {
		return totalTicks;
	}

	public static float getRemainingSeconds() {
		// Divides by 20 ticks per second, so 30 ticks read as 1.5.
		return remainingTicks / 20.0f;
	}

	public static String getHudText() {
		float seconds = getRemainingSeconds();
		if (mode == MODE_PLAYBACK) {
			return String.format("ERROR %.1f", seconds);
		}
		return String.format("TIME DISTORTION DETECTED %.1f", seconds);
	}
}
