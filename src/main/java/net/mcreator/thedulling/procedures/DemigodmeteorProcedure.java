/*
 * Switches a DemigodEntity to its "meteor" animation, and does nothing for null or any other
 * entity.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.entity.DemigodEntity;
import net.minecraft.world.entity.Entity;

public class DemigodmeteorProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof DemigodEntity _datEntSetS)
			_datEntSetS.setAnimation("meteor");
	}
}
