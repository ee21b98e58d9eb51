/*
 * Each special supplies an id, a length that may depend on the Colossus passed in, and the start,
 * tick and finish steps in the order the interface comment gives.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.ColossusEntity;
import net.minecraft.world.entity.LivingEntity;

/**
 * One Colossus special attack, known by its id: started once, ticked until tick returns true or
 * durationTicks have passed, then finished.
 */
public interface IColossusSpecial {
	int id();

	int durationTicks(ColossusEntity col);

	void start(ColossusEntity col, LivingEntity target);

	/** Returns true to end the special early. */
	boolean tick(ColossusEntity col);

	void finish(ColossusEntity col);
}
