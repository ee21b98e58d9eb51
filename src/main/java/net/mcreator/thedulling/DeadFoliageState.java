/*
 * Holds one dead-foliage flag that is shared across threads and flipped by toggle.
 */
package net.mcreator.thedulling;

/**
 * Global dead-foliage on/off state, flipped by /dullingtoggledeadfoliage.
 */
public class DeadFoliageState {

	/**
	 * volatile, so a change made on one thread is seen by readers on other threads.
	 */
	private static volatile boolean active = false;

	/**
	 * Returns the value after flipping, so callers can report the new state.
	 */
	public static boolean toggle() {
		active = !active;
		return active;
	}
}
