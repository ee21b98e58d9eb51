/*
 * Holds two maps of timed effects keyed by the caster's UUID. The charge spiral is started and
 * stopped explicitly and counts down each server tick. The beam is drawn as soon as it fires and
 * redrawn each tick until its count ends. The end-of-tick handler removes any effect whose
 * entities can no longer be found, and charges also end when the caster is dead. Entities are
 * looked up again by UUID each tick, so no references to them are held.
 */
package net.mcreator.thedulling;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.entity.CursebringerEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Cursebringer's curse visuals, all server-sent particles: a charge that spirals inward at its
 * eyes while it winds up, and a beam from its eyes to the target that lingers a few ticks.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CursebringerBeamVfxManager {
	/**
	 * A caster has at most one charge and one beam, and starting another one replaces the old
	 * entry.
	 */
	private static final Map<UUID, Fx> CHARGES = new HashMap<>();
	private static final Map<UUID, Fx> BEAMS = new HashMap<>();

	private static final class Fx {
		final ServerLevel level;
		final UUID caster, target;
		final int total;
		int left;

		Fx(ServerLevel level, UUID caster, UUID target, int ticks) {
			this.level = level;
			this.caster = caster;
			this.target = target;
			// Tick counts below 1 become 1, so an effect always runs at least once and total is
			// never zero in the progress division.
			this.total = Math.max(1, ticks);
			this.left = this.total;
		}
	}

	private CursebringerBeamVfxManager() {
	}

	public static void startCharge(ServerLevel level, CursebringerEntity caster, int ticks) {
		CHARGES.put(caster.m_20148_(), new Fx(level, caster.m_20148_(), null, ticks));
	}

	public static void stopCharge(ServerLevel level, CursebringerEntity caster) {
		CHARGES.remove(caster.m_20148_());
	}

	/** Draws the beam at once and keeps redrawing it between caster and target for ticks ticks. */
	public static void fireBeam(ServerLevel level, CursebringerEntity caster, LivingEntity target, int ticks) {
		Fx fx = new Fx(level, caster.m_20148_(), target.m_20148_(), ticks);
		BEAMS.put(caster.m_20148_(), fx);
		// Drawing at once means the beam shows on the firing tick, before the next tick handler
		// runs.
		drawBeam(fx);
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		for (Iterator<Fx> it = CHARGES.values().iterator(); it.hasNext();) {
			Fx fx = it.next();
			Entity caster = fx.level.m_8791_(fx.caster);
			// With total 3, left becomes 2, 1 and 0 and is drawn each time. On the fourth tick it
			// goes to -1 and is removed.
			if (caster == null || !caster.m_6084_() || --fx.left < 0) {
				it.remove();
				continue;
			}
			// The spiral tightens as the charge nears its end.
			double progress = 1.0D - fx.left / (double) fx.total;
			double radius = 1.2D * (1.0D - progress) + 0.15D;
			// The angle turns as left falls. Three particles spaced a third of a turn apart spiral
			// around the eye point.
			double angle = fx.left * 0.6D;
			Vec3 eye = caster.m_146892_();
			for (int i = 0; i < 3; i++) {
				double a = angle + i * (Math.PI * 2.0D / 3.0D);
				fx.level.m_8767_(ParticleTypes.f_123760_, eye.f_82479_ + Math.cos(a) * radius, eye.f_82480_, eye.f_82481_ + Math.sin(a) * radius, 1, 0.0D, 0.0D, 0.0D, 0.0D);
			}
		}
		for (Iterator<Fx> it = BEAMS.values().iterator(); it.hasNext();) {
			Fx fx = it.next();
			// With ticks 3, the beam is drawn at fire and then as left becomes 2 and 1. At 0 it is
			// removed without drawing, for three draws in all. It also ends when drawBeam cannot
			// find either entity.
			if (--fx.left <= 0 || !drawBeam(fx))
				it.remove();
		}
	}

	private static boolean drawBeam(Fx fx) {
		Entity caster = fx.level.m_8791_(fx.caster);
		Entity target = fx.level.m_8791_(fx.target);
		if (caster == null || target == null)
			return false;
		Vec3 from = caster.m_146892_();
		// The end point sits above the target's position by half its m_20206_ value.
		Vec3 to = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
		Vec3 step = to.m_82546_(from);
		// This gives about three particles per unit of m_82553_, with at least 2 segments. A
		// length of 5 gives 15 segments and 16 particles, including both ends.
		int points = Math.max(2, (int) (step.m_82553_() * 3.0D));
		for (int i = 0; i <= points; i++) {
			Vec3 p = from.m_82549_(step.m_82490_(i / (double) points));
			fx.level.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.0D);
		}
		return true;
	}
}
