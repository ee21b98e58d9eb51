/*
 * Runs one tick of a teleport-and-burst attack from dg_attack_t, on the server and for a living
 * Demigod only. Tick 0 moves it near the stored target point, the following ticks warn with
 * particles, and tick 10 explodes and clears dg_attack.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Demigod attack 7: teleports beside the last known target position, then 10 ticks later bursts
 * where it stands (explosion of power 2.5, no block damage, the Demigod itself unharmed).
 */
public class DemigodAttackTeleportBoomProcedure {
	public static void execute(Entity entity) {
		if (!(entity instanceof LivingEntity self) || !(entity.m_9236_() instanceof ServerLevel level))
			return;
		CompoundTag pd = entity.getPersistentData();
		int t = pd.m_128451_("dg_attack_t");
		if (t == 0) {
			double x = pd.m_128459_("dg_ltx"), y = pd.m_128459_("dg_lty"), z = pd.m_128459_("dg_ltz");
			// Up to 8 tries at random spots within 3 blocks of the point on x and z, at the stored
			// height. The first call that returns true ends the loop; if all fail, the Demigod
			// stays where it is.
			for (int i = 0; i < 8; i++) {
				if (self.m_20984_(x + (self.m_217043_().m_188500_() - 0.5) * 6.0, y, z + (self.m_217043_().m_188500_() - 0.5) * 6.0, true))
					break;
			}
			return;
		}
		// Ticks 1 to 9 show particles at eye height as the warning.
		if (t < 10) {
			level.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), 4, 0.5, 0.5, 0.5, 0.0);
			return;
		}
		// The blast is centred halfway up the Demigod's body, and then dg_attack is cleared.
		level.m_254849_(entity, entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(), 2.5F, Level.ExplosionInteraction.NONE);
		pd.m_128405_("dg_attack", 0);
	}
}
