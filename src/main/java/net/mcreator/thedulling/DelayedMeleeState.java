/*
 * Lets a delayed-melee goal drive a mob's swing through four calls, whatever class the mob is.
 */
package net.mcreator.thedulling;

/** Mobs whose delayed melee swing is mirrored from DestroyerDelayedMeleeGoal (start, swing tick, stop). */
public interface DelayedMeleeState {
	void startDelayedMelee();

	void stopDelayedMelee();

	void setDelayedMeleeTick(int tick);

	boolean isDelayedMeleeAttacking();
}
