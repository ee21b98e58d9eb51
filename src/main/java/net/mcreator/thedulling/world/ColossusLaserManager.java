/*
 * Keeps a server-side list of timed lasers owned by Colossus entities. start records a laser and
 * tells the clients tracking its owner. At the end of each server tick, every laser's origin is
 * rebuilt from its owner's position plus an offset. Its direction turns a step further from the
 * owner's facing toward the lock point, and the beam is clipped at blocks and drawn with
 * particles. On every fifth tick it hurts the entities along it. A laser is dropped once its owner
 * dies or its age reaches its duration.
 */
package net.mcreator.thedulling.world;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.thedulling.DullingNetwork;
import net.mcreator.thedulling.entity.ColossusEntity;
import net.mcreator.thedulling.network.SpawnColossusLaserS2CPacket;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Colossus lasers: each one sweeps from the Colossus's facing toward its locked aim over its
 * duration, stops at the first solid block, and hurts the living entities it passes through.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ColossusLaserManager {
	private static final float DAMAGE = 4.0F;
	/**
	 * Damage falls on ages 0, 5, 10 and so on.
	 */
	private static final int DAMAGE_INTERVAL = 5;
	/**
	 * Pads both the broad search box and each entity's box when testing hits.
	 */
	private static final double HIT_RADIUS = 0.6D;
	/**
	 * Lasers from every level share this list; start adds to it and the tick loop removes from it.
	 */
	private static final List<Laser> LASERS = new ArrayList<>();

	private ColossusLaserManager() {
	}

	private static final class Laser {
		final ServerLevel level;
		final ColossusEntity owner;
		/**
		 * offset is added to the owner's position every tick, so the beam moves with the owner;
		 * lock is a fixed world point.
		 */
		final Vec3 offset, lock;
		final int duration;
		final double range;
		/**
		 * Ticks already run; it drives both the sweep progress and the damage rhythm.
		 */
		int age;

		Laser(ServerLevel level, ColossusEntity owner, Vec3 offset, Vec3 lock, int duration, double range) {
			this.level = level;
			this.owner = owner;
			this.offset = offset;
			this.lock = lock;
			this.duration = duration;
			this.range = range;
		}
	}

	/**
	 * The direction from origin that has turned progress (0..1) of the way from startDir to the
	 * aim point lock. Without a usable aim the start direction is kept.
	 */
	public static Vec3 computeSweepDirection(Vec3 origin, Vec3 lock, float progress, Vec3 startDir) {
		// A zero start direction falls back to +z.
		Vec3 from = startDir.m_82556_() < 1.0E-8 ? new Vec3(0.0D, 0.0D, 1.0D) : startDir.m_82541_();
		if (lock == null)
			return from;
		Vec3 to = lock.m_82546_(origin);
		if (to.m_82556_() < 1.0E-8)
			return from;
		to = to.m_82541_();
		float t = Mth.m_14036_(progress, 0.0F, 1.0F);
		// A straight blend, renormalised: from (1, 0, 0) to (0, 0, 1) at 0.5 gives (0.5, 0, 0.5),
		// about (0.707, 0, 0.707) as a unit vector.
		Vec3 mix = from.m_82490_(1.0D - t).m_82549_(to.m_82490_(t));
		// An opposite from and to cancel out at 0.5, so the aim direction is used then.
		return mix.m_82556_() < 1.0E-8 ? to : mix.m_82541_();
	}

	public static void start(ServerLevel level, ColossusEntity owner, Vec3 offset, Vec3 lock, int durationTicks, double range) {
		// Duration is kept at least 1 so every laser runs at least one tick.
		LASERS.add(new Laser(level, owner, offset, lock, Math.max(1, durationTicks), range));
		// Only players tracking the owner get the packet.
		DullingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> owner), new SpawnColossusLaserS2CPacket(owner.m_19879_(), offset, lock, durationTicks, (float) range));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		for (Iterator<Laser> it = LASERS.iterator(); it.hasNext();) {
			Laser l = it.next();
			// The check comes before ticking, so a laser of duration 3 ticks at ages 0, 1 and 2
			// and is removed on the fourth pass.
			if (!l.owner.m_6084_() || l.age >= l.duration) {
				it.remove();
				continue;
			}
			tickLaser(l);
			l.age++;
		}
	}

	private static void tickLaser(Laser l) {
		// Progress runs from 0 at age 0 to 1 at the last age: duration 11 gives 0, 0.1 and so on
		// up to 1.0 at age 10, and a one-tick laser jumps straight to 1.
		float progress = l.duration <= 1 ? 1.0F : (float) l.age / (float) (l.duration - 1);
		Vec3 origin = l.owner.m_20182_().m_82549_(l.offset);
		// The start direction is the owner's current facing, read fresh each tick.
		Vec3 dir = computeSweepDirection(origin, l.lock, progress, l.owner.m_20154_());
		Vec3 end = origin.m_82549_(dir.m_82490_(l.range));
		// The beam is clipped at the first block collision; fluids are ignored and the owner
		// itself is excluded.
		end = l.level.m_45547_(new ClipContext(origin, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, l.owner)).m_82450_();
		double len = end.m_82554_(origin);
		// One particle every 2 blocks from the origin: a 7.3-block beam gets particles at 0, 2, 4
		// and 6.
		for (int i = 0; i <= (int) len; i += 2) {
			Vec3 p = origin.m_82549_(dir.m_82490_(i));
			l.level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		}
		if (l.age % DAMAGE_INTERVAL != 0)
			return;
		// The padded box around origin and end is only a broad pass; the exact test follows.
		for (LivingEntity e : l.level.m_6443_(LivingEntity.class, new AABB(origin, end).m_82400_(HIT_RADIUS), e -> e != l.owner && e.m_6084_())) {
			Vec3 c = e.m_20191_().m_82399_();
			// The entity's centre is projected onto the beam and clamped to [0, len], which gives
			// the nearest beam point. A hit needs that point inside the entity's box padded by
			// 0.6. Example: a beam along +x of length 10 and a centre 4 blocks out and 0.5 above
			// it give t = 4, a point 0.5 below the centre, which a player-sized box contains.
			double t = len < 1.0E-6 ? 0.0D : Mth.m_14008_(c.m_82546_(origin).m_82526_(dir), 0.0D, len);
			if (e.m_20191_().m_82400_(HIT_RADIUS).m_82390_(origin.m_82549_(dir.m_82490_(t))))
				e.m_6469_(l.level.m_269111_().m_269333_(l.owner), DAMAGE);
		}
	}
}
