package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.SepulchreAnchoriteEntity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Contract for Sepulchre Anchorite attacks.
 *
 * Each attack must:
 * - Return total active tick count
 * - Start the attack
 * - Run its logic every tick while active
 * - Clean up at end
 */
public interface AnchoriteAttack {

	/**
	 * Total number of ticks this attack lasts.
	 */
	int getDurationTicks();

	/**
	 * Called once when attack begins.
	 */
	void start(SepulchreAnchoriteEntity mob, LivingEntity target);

	/**
	 * Called every tick while attack is active.
	 *
	 * @param tickCount current tick since start
	 */
	void tick(SepulchreAnchoriteEntity mob, LivingEntity target, int tickCount);

	/**
	 * Called once when attack ends.
	 * By default stops navigation and resets the idle animation.
	 */
	default void stop(SepulchreAnchoriteEntity mob) {
		// Overriding implementations that still want navigation stopped and the idle animation
		// reset must call this default or repeat both steps themselves.
		mob.m_21573_().m_26573_();
		mob.resetAnchoriteIdleAnimation();
	}
}
