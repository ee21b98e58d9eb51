/*
 * Removes the entity it is given when the projectile hits a player, server-side only.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.world.entity.Entity;

public class DullshotProjectileHitsPlayerProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (!entity.m_9236_().m_5776_())
			entity.m_146870_();
	}
}
