/*
 * Keeps one static list of pending root spikes across all server levels. queue appends to it. On
 * each END server tick, every entry is counted down and the due ones are moved to a separate list,
 * which is raised only after the scan. rise spawns the ROOT_SPIKE entity, hands it and the owner
 * to RootReaperEntity.applyEnragedChargeToSummonedRootSpike, and damages the living entities above
 * the block. isDull decides which victims a Dulling-owned spike leaves alone.
 */
package net.mcreator.thedulling.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.thedulling.entity.RootReaperEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Root spikes queued under a spot: after the delay a RootSpikeEntity rises from the top of the
 * ground block and impales the living things standing there (the owner spared; a Dulling-owned
 * spike also spares Dull units).
 */
@Mod.EventBusSubscriber
public class RootSpikeScheduler {
	private static final float SPIKE_DAMAGE = 6.0F;
	/**
	 * An entity-type tag in the minecraft namespace with the path dull.
	 */
	private static final TagKey<EntityType<?>> DULL_TAG = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));
	private static final List<Pending> PENDING = new ArrayList<>();

	private static class Pending {
		final ServerLevel level;
		final double x, z;
		final int groundY;
		final Entity owner;
		final boolean dullingOwned;
		int ticksLeft;

		Pending(ServerLevel level, double x, int groundY, double z, Entity owner, int delay, boolean dullingOwned) {
			this.level = level;
			this.x = x;
			this.groundY = groundY;
			this.z = z;
			this.owner = owner;
			this.ticksLeft = delay;
			this.dullingOwned = dullingOwned;
		}
	}

	public static void queue(ServerLevel level, double x, int groundY, double z, Entity owner, int delayTicks, boolean dullingOwned) {
		// Negative delays become 0.
		PENDING.add(new Pending(level, x, groundY, z, owner, Math.max(0, delayTicks), dullingOwned));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		List<Pending> due = new ArrayList<>();
		for (Iterator<Pending> it = PENDING.iterator(); it.hasNext();) {
			Pending p = it.next();
			// Pre-decrement: delays of 0 and 1 both fire on the first END tick after queueing, and
			// a delay of 3 on the third, one tick sooner than IceSpikeScheduler for the same
			// delay.
			if (--p.ticksLeft <= 0) {
				it.remove();
				due.add(p);
			}
		}
		// Rising runs after the scan has finished with PENDING, so nothing rise calls runs while
		// an iterator over that list is open.
		due.forEach(RootSpikeScheduler::rise);
	}

	private static void rise(Pending p) {
		double y = p.groundY + 1.0D;
		Entity spike = ThedullingModEntities.ROOT_SPIKE.get().m_20615_(p.level);
		if (spike != null) {
			spike.m_7678_(p.x, y, p.z, 0.0F, 0.0F);
			p.level.m_7967_(spike);
			// Reached only when the spike entity was created.
			RootReaperEntity.applyEnragedChargeToSummonedRootSpike(p.owner, spike);
		}
		// A box 1.6 blocks square and 2.5 tall, larger than the ice spike's. Unlike ice, victims
		// are not tossed upward.
		AABB box = new AABB(p.x - 0.8D, y, p.z - 0.8D, p.x + 0.8D, y + 2.5D, p.z + 0.8D);
		for (LivingEntity victim : p.level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != p.owner)) {
			if (p.dullingOwned && isDull(victim))
				continue;
			// A LivingEntity owner becomes the damage source; any other owner, or none, gets
			// m_269111_().m_269264_().
			victim.m_6469_(p.owner instanceof LivingEntity living ? p.level.m_269111_().m_269333_(living) : p.level.m_269111_().m_269264_(), SPIKE_DAMAGE);
		}
	}

	private static boolean isDull(LivingEntity e) {
		// A tagged type is dull at once, whatever its attributes.
		if (e.m_6095_().m_204039_(DULL_TAG))
			return true;
		// m_22171_ is checked first, so m_21051_ is reached only when the entity has DULL. A value
		// of exactly 0.0 counts as not dull.
		return e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()) && e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0.0D;
	}
}
