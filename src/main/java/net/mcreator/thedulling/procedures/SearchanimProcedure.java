/*
 * Starts the "search" animation on a GorelickEntity; any other entity is ignored.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.entity.GorelickEntity;
import net.minecraft.world.entity.Entity;

public class SearchanimProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof GorelickEntity) {
			((GorelickEntity) entity).setAnimation("search");
		}
	}
}
