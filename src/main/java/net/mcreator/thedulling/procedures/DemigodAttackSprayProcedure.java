/*
 * Runs one tick of a dullshot spray on the server from the Demigod's persistent data. It reads
 * dg_attack_t and the stored target point, and writes 0 to dg_attack once tick 40 is reached.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.entity.DullshotEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Demigod attack 4: for 40 ticks sprays a dullshot every 4 ticks at the last known target position
 * (wide spread).
 */
public class DemigodAttackSprayProcedure {
	public static void execute(Entity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		CompoundTag pd = entity.getPersistentData();
		int t = pd.m_128451_("dg_attack_t");
		// Shots come on t = 0, 4 and so on up to 40, eleven in all, because tick 40 fires before
		// the end check.
		DullshotEntity p = t % 4 == 0 ? ThedullingModEntities.DULLSHOT.get().m_20615_(level) : null;
		if (p != null) {
			// The shot spawns 0.1 below the Demigod's eyes and is owned by it.
			p.m_6034_(entity.m_20185_(), entity.m_20188_() - 0.1, entity.m_20189_());
			p.m_5602_(entity);
			// It is aimed 1 block above the stored point, at speed 1.2 with inaccuracy 8, which
			// gives the wide spread.
			p.m_6686_(pd.m_128459_("dg_ltx") - entity.m_20185_(), pd.m_128459_("dg_lty") + 1.0 - entity.m_20188_(), pd.m_128459_("dg_ltz") - entity.m_20189_(), 1.2F, 8.0F);
			level.m_7967_(p);
		}
		if (t >= 40)
			pd.m_128405_("dg_attack", 0);
	}
}
