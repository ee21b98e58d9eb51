/*
 * Switches a DevastatorEntity to its "shockwave" animation, and does nothing for null or any other
 * entity.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.entity.DevastatorEntity;
import net.minecraft.world.entity.Entity;

public class DevastatorJumpProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof DevastatorEntity _datEntSetS)
			_datEntSetS.setAnimation("shockwave");
	}
}
