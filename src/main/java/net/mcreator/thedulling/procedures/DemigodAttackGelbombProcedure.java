/*
 * Runs one tick of a delayed blast at the target point stored in the Demigod's persistent data, on
 * the server only. Ticks 0 to 19 mark the spot with particles; from tick 20 it explodes and writes
 * 0 to dg_attack to end the attack.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Demigod attack 3: marks the last known target position for 20 ticks, then a gel bomb bursts
 * there (an explosion of power 2 that breaks no blocks).
 */
public class DemigodAttackGelbombProcedure {
	public static void execute(Entity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		CompoundTag pd = entity.getPersistentData();
		int t = pd.m_128451_("dg_attack_t");
		double x = pd.m_128459_("dg_ltx"), y = pd.m_128459_("dg_lty"), z = pd.m_128459_("dg_ltz");
		if (t < 20) {
			level.m_8767_(ParticleTypes.f_123810_, x, y + 0.2, z, 2, 0.5, 0.1, 0.5, 0.0);
			return;
		}
		// The Demigod is passed as the explosion's source.
		level.m_254849_(entity, x, y, z, 2.0F, Level.ExplosionInteraction.NONE);
		pd.m_128405_("dg_attack", 0);
	}
}
