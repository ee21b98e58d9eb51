/*
 * Runs one tick of the roar, keyed on dg_attack_t from the Demigod's persistent data. It needs a
 * living Demigod and does its work on fixed ticks: start, blast, end.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Demigod attack 1, run each tick by the director while it lasts: roars (animation), and on tick 10
 * blasts every other living entity within 8 blocks away with 4 damage. Ends on tick 20.
 */
public class DemigodAttackRoarProcedure {
	public static void execute(Entity entity) {
		if (!(entity instanceof LivingEntity self))
			return;
		CompoundTag pd = entity.getPersistentData();
		int t = pd.m_128451_("dg_attack_t");
		// Only the first tick starts the roar procedure.
		if (t == 0)
			DemigodroarProcedure.execute(entity);
		if (t == 10) {
			// The box reaches 8 blocks each way, and the squared distance test at 64 cuts it down
			// to a sphere of radius 8.
			for (LivingEntity e : entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(8.0), e -> e != entity && e.m_6084_() && e.m_20280_(entity) <= 64.0)) {
				e.m_6469_(entity.m_9236_().m_269111_().m_269333_(self), 4.0F);
				Vec3 push = e.m_20182_().m_82546_(entity.m_20182_());
				// Height is dropped so the push is horizontal; the 0.4 lift is added on its own.
				push = new Vec3(push.f_82479_, 0.0, push.f_82481_);
				// An entity at the Demigod's exact spot has no push direction, so it only takes
				// the damage.
				if (push.m_82556_() > 1.0E-6)
					e.m_20256_(e.m_20184_().m_82549_(push.m_82541_().m_82490_(1.5)).m_82520_(0.0, 0.4, 0.0));
			}
		}
		if (t >= 20)
			pd.m_128405_("dg_attack", 0);
	}
}
