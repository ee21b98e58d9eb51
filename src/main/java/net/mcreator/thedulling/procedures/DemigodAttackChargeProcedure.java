/*
 * Runs one tick of a dash from the Demigod's persistent data: dg_attack_t counts the ticks, dg_ltx
 * and dg_ltz hold the stored target point, and writing 0 to dg_attack ends the attack.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Demigod attack 2: dashes toward the last known target position for 20 ticks, hitting each living
 * entity it runs into once for 6 damage.
 */
public class DemigodAttackChargeProcedure {
	public static void execute(Entity entity) {
		if (!(entity instanceof LivingEntity self))
			return;
		CompoundTag pd = entity.getPersistentData();
		int t = pd.m_128451_("dg_attack_t");
		Vec3 dir = new Vec3(pd.m_128459_("dg_ltx") - entity.m_20185_(), 0.0, pd.m_128459_("dg_ltz") - entity.m_20189_());
		// Stopping within 1 block (squared horizontal distance under 1) also keeps the normalise
		// below away from a near-zero vector.
		if (t >= 20 || dir.m_82556_() < 1.0) {
			pd.m_128405_("dg_attack", 0);
			return;
		}
		dir = dir.m_82541_();
		entity.m_20334_(dir.f_82479_, entity.m_20184_().f_82480_, dir.f_82481_);
		for (LivingEntity e : entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(0.5), e -> e != entity && e.m_6084_())) {
			// The stamp is game time minus dg_attack_t, which stays fixed through one dash while
			// both advance together. A dash begun at time 1000 still gives 1000 at t = 5 (time
			// 1005), so an entity already stamped is skipped.
			if (e.getPersistentData().m_128454_("dg_charge_hit") == entity.m_9236_().m_46467_() - t)
				continue;
			e.getPersistentData().m_128356_("dg_charge_hit", entity.m_9236_().m_46467_() - t);
			e.m_6469_(entity.m_9236_().m_269111_().m_269333_(self), 6.0F);
			e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(1.2)).m_82520_(0.0, 0.3, 0.0));
		}
	}
}
