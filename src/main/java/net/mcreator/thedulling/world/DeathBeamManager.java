/*
 * Holds a plain mutable record per beam and stateless vector helpers. Nothing here ticks, stores
 * beams or sends packets, so whoever creates a BeamInstance keeps and updates it.
 */
package net.mcreator.thedulling.world;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

/**
 * The death beam's server state (one BeamInstance per beam, sent to clients by
 * DeathBeamPackets.SyncMessage.from) and the vector helpers that the server and DeathBeamClient
 * share.
 */
public final class DeathBeamManager {
	/** A beam fires straight down unless told otherwise. */
	public static final Vec3 DEFAULT_DOWN = new Vec3(0.0D, -1.0D, 0.0D);
	/**
	 * Fallback axes for safePerpendicular and rotateAroundAxis.
	 */
	public static final Vec3 WORLD_UP = new Vec3(0.0D, 1.0D, 0.0D);
	public static final Vec3 WORLD_X = new Vec3(1.0D, 0.0D, 0.0D);

	private DeathBeamManager() {
	}

	/** One beam: where it starts, where it points, how its branches spread and how long it lives. */
	public static final class BeamInstance {
		public final UUID id;
		public Vec3 lastOrigin = Vec3.f_82478_;
		public Vec3 currentMainDirection = DEFAULT_DOWN;
		/** The branches are spread evenly around this axis. */
		public Vec3 branchAxis = WORLD_UP;
		public Vec3 impactPos = Vec3.f_82478_;
		/**
		 * durationTicks and the other counters start at 0, apart from branches, which starts at 1.
		 */
		public int durationTicks, introTicks, fadeTicks, ticksLived, branches = 1;
		public double beamThickness = 1.0D, maxRange;
		public boolean impactActive;

		public BeamInstance(UUID id) {
			this.id = id;
		}
	}

	/** v scaled to length 1, or fallback when v is missing or too short to have a direction. */
	public static Vec3 normalizeOr(Vec3 v, Vec3 fallback) {
		return v == null || v.m_82556_() < 1.0E-8D ? fallback : v.m_82541_();
	}

	/** A unit vector at right angles to dir: dir × up, or dir × x when dir is (nearly) vertical. */
	public static Vec3 safePerpendicular(Vec3 dir) {
		Vec3 d = normalizeOr(dir, DEFAULT_DOWN);
		Vec3 p = d.m_82537_(WORLD_UP);
		// A vertical dir gives a near-zero cross product with up: (0, -1, 0) × (0, 1, 0) = 0, so
		// (0, -1, 0) × (1, 0, 0) = (0, 0, 1) is used instead.
		return p.m_82556_() < 1.0E-6D ? normalizeOr(d.m_82537_(WORLD_X), WORLD_X) : p.m_82541_();
	}

	/** v turned by radians around axis (right-handed, Rodrigues' formula). */
	public static Vec3 rotateAroundAxis(Vec3 v, Vec3 axis, double radians) {
		Vec3 k = normalizeOr(axis, WORLD_UP);
		double cos = Math.cos(radians), sin = Math.sin(radians);
		// Computes v cos θ + (k × v) sin θ + k (k · v)(1 − cos θ). Turning (1, 0, 0) by π/2 about
		// up gives cos 0 and sin 1, k × v = (0, 0, -1) and k · v = 0, so the result is (0, 0, -1).
		return v.m_82490_(cos).m_82549_(k.m_82537_(v).m_82490_(sin)).m_82549_(k.m_82490_(k.m_82526_(v) * (1.0D - cos)));
	}
}
