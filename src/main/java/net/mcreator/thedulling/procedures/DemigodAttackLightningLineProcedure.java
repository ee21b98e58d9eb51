/*
 * Runs one tick of a lightning line from the Demigod's persistent data. On each even tick from 2
 * to 16, a bolt lands t blocks out along the flat direction to the stored target point; after tick
 * 16 the attack ends.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;

/**
 * Demigod attack 6: a line of 8 lightning bolts walks from the Demigod toward the last known
 * target position, one bolt every 2 ticks, 2 blocks apart.
 */
public class DemigodAttackLightningLineProcedure {
	public static void execute(Entity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		CompoundTag pd = entity.getPersistentData();
		int t = pd.m_128451_("dg_attack_t");
		Vec3 dir = new Vec3(pd.m_128459_("dg_ltx") - entity.m_20185_(), 0.0, pd.m_128459_("dg_ltz") - entity.m_20189_());
		// A point almost straight above or below (squared horizontal distance under 1e-6) gives no
		// direction to walk, so the attack ends at once.
		if (t > 16 || dir.m_82556_() < 1.0E-6) {
			pd.m_128405_("dg_attack", 0);
			return;
		}
		if (t % 2 == 0 && t > 0) {
			// The direction is flat and of unit length, so t is the distance: t = 2 strikes 2
			// blocks out and t = 16 strikes 16 blocks out, all at the Demigod's own height.
			Vec3 at = entity.m_20182_().m_82549_(dir.m_82541_().m_82490_(t));
			LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
			// Creating the bolt can return null, and then this tick has no bolt.
			if (bolt != null) {
				bolt.m_6027_(at.f_82479_, at.f_82480_, at.f_82481_);
				level.m_7967_(bolt);
			}
		}
	}
}
