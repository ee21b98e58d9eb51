/*
 * Keeps one static list of pending spikes for every server level. queue appends to it. At the END
 * phase of each server tick, every entry is counted down and the due ones are removed, spawned and
 * applied in the same pass. Each Pending keeps its level and owner by reference. A visualOnly
 * spike stops once its entity is added.
 */
package net.mcreator.thedulling.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.thedulling.entity.IceSpikeEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Delayed ice spikes: each queued spike rises on top of its ground block after its delay, hurting
 * and tossing up the living entities standing there (not its owner).
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IceSpikeScheduler {
	private static final float DAMAGE = 6.0F;
	/**
	 * Shared by all levels, and entries leave it only when they fire.
	 */
	private static final List<Pending> PENDING = new ArrayList<>();

	private IceSpikeScheduler() {
	}

	private static final class Pending {
		final ServerLevel level;
		final double x, z;
		final int groundY;
		final LivingEntity owner;
		final boolean visualOnly;
		int delay;

		Pending(ServerLevel level, double x, int groundY, double z, LivingEntity owner, int delay, boolean visualOnly) {
			this.level = level;
			this.x = x;
			this.groundY = groundY;
			this.z = z;
			this.owner = owner;
			this.delay = delay;
			this.visualOnly = visualOnly;
		}
	}

	/** Queues one spike on the block column at x/z standing on groundY; visualOnly spikes hurt no one. */
	public static void queue(ServerLevel level, double x, int groundY, double z, LivingEntity owner, int delayTicks, boolean visualOnly) {
		// Negative delays are clamped to 0.
		PENDING.add(new Pending(level, x, groundY, z, owner, Math.max(0, delayTicks), visualOnly));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		for (Iterator<Pending> it = PENDING.iterator(); it.hasNext();) {
			Pending p = it.next();
			// Post-decrement: a delay of 0 fires on the first END tick after queueing, and a delay
			// of 3 on the fourth.
			if (p.delay-- > 0)
				continue;
			it.remove();
			spawn(p);
		}
	}

	private static void spawn(Pending p) {
		double y = p.groundY + 1.0D;
		IceSpikeEntity spike = ThedullingModEntities.ICE_SPIKE.get().m_20615_(p.level);
		// m_20615_ may return null. The spike entity is then skipped, but damage still applies
		// unless visualOnly is set.
		if (spike != null) {
			spike.m_6027_(p.x, y, p.z);
			p.level.m_7967_(spike);
		}
		if (p.visualOnly)
			return;
		// A box 1.2 blocks square around x/z, reaching 2 blocks up from the spike's base.
		AABB box = new AABB(p.x - 0.6D, y, p.z - 0.6D, p.x + 0.6D, y + 2.0D, p.z + 0.6D);
		for (LivingEntity e : p.level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != p.owner)) {
			// With an owner, the damage source is built from it; without one,
			// m_269111_().m_269425_() is used. The 0.6 upward motion is added after each hit,
			// whatever m_6469_ returned.
			e.m_6469_(p.owner != null ? p.level.m_269111_().m_269333_(p.owner) : p.level.m_269111_().m_269425_(), DAMAGE);
			e.m_20256_(e.m_20184_().m_82520_(0.0D, 0.6D, 0.0D));
		}
	}
}
