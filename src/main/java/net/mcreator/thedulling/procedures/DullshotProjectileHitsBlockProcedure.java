/*
 * Removes the projectile from the world when it hits a block, only on the server side.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.world.entity.Entity;

public class DullshotProjectileHitsBlockProcedure {
	public static void execute(Entity immediatesourceentity) {
		if (immediatesourceentity == null)
			return;
		if (!immediatesourceentity.m_9236_().m_5776_())
			immediatesourceentity.m_146870_();
	}
}
