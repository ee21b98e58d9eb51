/*
 * Runs one tick of a meteor shower around the stored target point in the Demigod's persistent
 * data, on the server only, and clears dg_attack once dg_attack_t reaches 60.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Demigod attack 8: for 60 ticks, every 10 ticks a small meteor strikes a random spot within 6
 * blocks of the last known target position (explosion of power 1.5, no block damage).
 */
public class DemigodAttackMeteorShowerProcedure {
	public static void execute(Entity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		CompoundTag pd = entity.getPersistentData();
		int t = pd.m_128451_("dg_attack_t");
		// Strikes come at t = 10, 20 and so on up to 60, six in all; tick 60 strikes before the
		// end check below clears dg_attack.
		if (t % 10 == 0 && t > 0) {
			// The random value lies in [0, 1), so each offset lies in [-6, 6): a 12-block square
			// centred on the point, at the stored height.
			double x = pd.m_128459_("dg_ltx") + (level.f_46441_.m_188500_() - 0.5) * 12.0;
			double z = pd.m_128459_("dg_ltz") + (level.f_46441_.m_188500_() - 0.5) * 12.0;
			level.m_254849_(entity, x, pd.m_128459_("dg_lty"), z, 1.5F, Level.ExplosionInteraction.NONE);
		}
		if (t >= 60)
			pd.m_128405_("dg_attack", 0);
	}
}
