/*
 * Keeps a server-side list of timed dark energy attacks, each with a fixed centre and a Settings
 * object. start records an attack and sends a sync message to nearby clients. At the end of each
 * server tick, an attack in its firing window fires whenever its firing age is a multiple of the
 * interval and shots remain. Once its age reaches intro plus firing plus outro, it is dropped and
 * a remove message is sent. Each shot leaves the sphere's surface toward the target's current aim
 * point.
 */
package net.mcreator.thedulling.world;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.DullingNetwork;
import net.mcreator.thedulling.entity.DarkEnergyProjectileEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.network.DarkEnergyAttackPackets;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Dark energy spheres: a sphere appears at a point (intro), fires its projectiles at the tracked
 * target at a fixed interval (firing), then fades (outro). Clients are told when it starts and
 * when it is gone.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DarkEnergyAttackManager {
	/**
	 * Clients within 128 blocks of the centre, in the same dimension, get the start and remove
	 * messages.
	 */
	private static final double SYNC_RANGE = 128.0D;
	private static final List<Attack> ATTACKS = new ArrayList<>();

	private DarkEnergyAttackManager() {
	}

	/** Where the sphere aims; null when the target is gone. */
	public interface TargetController {
		/**
		 * Read at each shot, so the aim follows a moving target.
		 */
		Vec3 aimPoint();
	}

	/** Aims at the entity's eyes while it is alive. */
	public static TargetController trackEntity(LivingEntity entity) {
		// The liveness checks run on every call, so a target that dies or is removed gives null
		// and its later shots are skipped.
		return () -> entity != null && entity.m_6084_() && !entity.m_213877_() ? entity.m_146892_() : null;
	}

	public static final class Settings {
		LivingEntity owner;
		TargetController target;
		double sphereRadius = 1.0D, projectileSpeed = 0.5D;
		/**
		 * With these defaults an attack lasts 40 ticks and fires one shot, at age 10.
		 */
		int introTicks = 10, firingTicks = 20, outroTicks = 10, projectileCount = 1, projectileIntervalTicks = 5;

		/**
		 * Each setter returns this so calls can chain; the attack reads the fields directly, not
		 * through the setters.
		 */
		public Settings owner(LivingEntity v) { owner = v; return this; }
		public Settings targetController(TargetController v) { target = v; return this; }
		public Settings sphereRadius(double v) { sphereRadius = v; return this; }
		public Settings introTicks(int v) { introTicks = v; return this; }
		public Settings firingTicks(int v) { firingTicks = v; return this; }
		public Settings outroTicks(int v) { outroTicks = v; return this; }
		public Settings projectileCount(int v) { projectileCount = v; return this; }
		public Settings projectileIntervalTicks(int v) { projectileIntervalTicks = v; return this; }
		public Settings projectileSpeed(double v) { projectileSpeed = v; return this; }
	}

	private static final class Attack {
		/**
		 * A random id that ties the start and remove messages to one attack.
		 */
		final UUID id = UUID.randomUUID();
		final ServerLevel level;
		final Vec3 centre;
		final Settings s;
		/**
		 * age counts ticks run; fired counts shot attempts, skipped ones included.
		 */
		int age, fired;

		Attack(ServerLevel level, Vec3 centre, Settings s) {
			this.level = level;
			this.centre = centre;
			this.s = s;
		}

		int duration() {
			return s.introTicks + s.firingTicks + s.outroTicks;
		}

		PacketDistributor.PacketTarget near() {
			// A fresh target is built for each send, centred on the sphere in this level's
			// dimension.
			return PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(centre.f_82479_, centre.f_82480_, centre.f_82481_, SYNC_RANGE, level.m_46472_()));
		}
	}

	public static void start(ServerLevel level, Vec3 centre, Settings settings) {
		Attack a = new Attack(level, centre, settings);
		ATTACKS.add(a);
		// The message carries age 0 and the full duration.
		DullingNetwork.CHANNEL.send(a.near(), new DarkEnergyAttackPackets.SyncMessage(a.id, centre.f_82479_, centre.f_82480_, centre.f_82481_, (float) settings.sphereRadius, 0, a.duration()));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		for (Iterator<Attack> it = ATTACKS.iterator(); it.hasNext();) {
			Attack a = it.next();
			int firingAge = a.age - a.s.introTicks;
			// Example: intro 10, interval 5 and count 3 fire at ages 10, 15 and 20. Math.max keeps
			// an interval of 0 from causing a modulo by zero.
			if (firingAge >= 0 && firingAge < a.s.firingTicks && a.fired < a.s.projectileCount && firingAge % Math.max(1, a.s.projectileIntervalTicks) == 0)
				fire(a);
			// Age rises before the check, so a 40-tick attack is removed on its 40th pass, and one
			// with a total duration of 0 on its first.
			if (++a.age >= a.duration()) {
				it.remove();
				DullingNetwork.CHANNEL.send(a.near(), new DarkEnergyAttackPackets.RemoveMessage(a.id));
			}
		}
	}

	private static void fire(Attack a) {
		// The shot is counted before the target check, so a missing or too-close target still uses
		// it up.
		a.fired++;
		Vec3 aim = a.s.target != null ? a.s.target.aimPoint() : null;
		if (aim == null)
			return;
		Vec3 dir = aim.m_82546_(a.centre);
		if (dir.m_82556_() < 1.0E-8)
			return;
		dir = dir.m_82541_();
		DarkEnergyProjectileEntity p = ThedullingModEntities.DARK_ENERGY_PROJECTILE.get().m_20615_(a.level);
		if (p == null)
			return;
		// The shot starts on the sphere's surface facing the aim: radius 1 puts it 1 block from
		// the centre.
		Vec3 from = a.centre.m_82549_(dir.m_82490_(a.s.sphereRadius));
		p.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
		if (a.s.owner != null)
			p.m_5602_(a.s.owner);
		// Zero inaccuracy means the launch has no random spread.
		p.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) a.s.projectileSpeed, 0.0F);
		a.level.m_7967_(p);
	}
}
