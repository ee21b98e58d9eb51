/*
 * Starts the "spawn" animation on a ProtectorEntity; any other entity is ignored.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.entity.ProtectorEntity;
import net.minecraft.world.entity.Entity;

public class ProtectorOnInitialEntitySpawnProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof ProtectorEntity) {
			((ProtectorEntity) entity).setAnimation("spawn");
		}
	}
}
