/*
 * Runs one tick of a meteor strike at the stored target point. Tick 0 also runs
 * DemigodmeteorProcedure, ticks below 20 show falling particles, and from tick 20 it explodes and
 * writes 0 to dg_attack. canUse is a separate check that needs both entities and a target standing
 * where the sky can be seen.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Demigod attack 5: calls a meteor onto the last known target position; it strikes 20 ticks later
 * (explosion of power 3, no block damage). Only usable on a target under open sky.
 */
public class DemigodAttackMeteorProcedure {
	public static boolean canUse(Entity entity, LivingEntity target) {
		// A null entity or target returns false before the sky test.
		return entity != null && target != null && entity.m_9236_().m_45527_(target.m_20183_());
	}

	public static void execute(Entity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		CompoundTag pd = entity.getPersistentData();
		int t = pd.m_128451_("dg_attack_t");
		double x = pd.m_128459_("dg_ltx"), y = pd.m_128459_("dg_lty"), z = pd.m_128459_("dg_ltz");
		if (t == 0)
			DemigodmeteorProcedure.execute(entity);
		if (t < 20) {
			// The particles start 20 blocks above the point and drop one block a tick. At t = 15
			// they are 5 blocks up, and they meet the point as the blast lands at t = 20.
			level.m_8767_(ParticleTypes.f_123744_, x, y + 20.0 - t, z, 4, 0.3, 0.3, 0.3, 0.0);
			return;
		}
		level.m_254849_(entity, x, y, z, 3.0F, Level.ExplosionInteraction.NONE);
		pd.m_128405_("dg_attack", 0);
	}
}
