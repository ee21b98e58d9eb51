/*
 * Unlike a Colossus special, an attack has no id and no duration cap, so only tick returning true
 * ends it. Only start receives the target; tick and finish get just the mob.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.SycophantEntity;
import net.minecraft.world.entity.LivingEntity;

/**
 * One Sycophant attack: started once, ticked each server tick until tick returns true, then
 * finished.
 */
public interface ISycophantAttack {
	void start(SycophantEntity mob, LivingEntity target);

	/** Returns true when the attack is over. */
	boolean tick(SycophantEntity mob);

	void finish(SycophantEntity mob);
}
