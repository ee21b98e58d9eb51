/*
 * Holds one process-wide snowstorm flag that callers read, flip or set through static methods.
 */
package net.mcreator.thedulling;

/**
 * Global snowstorm on/off state.
 */
public class SnowstormState {

	/**
	 * volatile, so a write on one thread is seen by reads on any other.
	 */
	private static volatile boolean active = false;

	public static boolean isActive() {
		return active;
	}

	public static boolean toggle() {
		active = !active;
		return active;
	}

	public static boolean set(boolean value) {
		active = value;
		return active;
	}
}
