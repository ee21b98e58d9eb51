/*
 * Starts the "leapandslamattack" animation on a ShatteredTitanEntity; other entities are ignored.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.entity.ShatteredTitanEntity;
import net.minecraft.world.entity.Entity;

public class LeapandslamProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof ShatteredTitanEntity) {
			((ShatteredTitanEntity) entity).setAnimation("leapandslamattack");
		}
	}
}
