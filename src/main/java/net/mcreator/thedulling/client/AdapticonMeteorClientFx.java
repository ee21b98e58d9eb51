/*
 * Draws client-side meteor effects: a glowing two-layer sphere that falls from a start point to an
 * impact point, followed by an expanding, fading shockwave made of nested spheres and two crossed
 * rings. start records an effect under its UUID. Once per frame, at the after-particles stage, the
 * render handler drops expired effects and writes the geometry of every remaining one as
 * translucent triangles into a single shared buffer. All timing uses world game time plus partial
 * tick, so startTick must come from that clock. The sphere and torus builders lay out quads, and
 * addQuad splits each quad into two triangles.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AdapticonMeteorClientFx {
	/**
	 * Keyed by effect id, so a second start with the same id replaces the earlier effect. Entries
	 * are removed through the values iterator in cleanupExpired, which this map allows.
	 */
	private static final Map<UUID, MeteorFx> ACTIVE = new ConcurrentHashMap<>();
	/**
	 * Length of the shockwave phase after landing. An effect lives for fallTicks plus this plus 8
	 * more ticks, during which it has already faded to zero alpha.
	 */
	private static final int IMPACT_TICKS = 22;

	private AdapticonMeteorClientFx() {
	}

	/**
	 * The meteor reaches impactPos fallTicks after startTick. verticalYawDeg sets the heading of
	 * the two upright rings drawn at impact.
	 */
	public static void start(UUID id, Vec3 startPos, Vec3 impactPos, long startTick, int fallTicks, float verticalYawDeg) {
		ACTIVE.put(id, new MeteorFx(id, startPos, impactPos, startTick, fallTicks, verticalYawDeg));
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		// This stage fires once per frame, and drawing only here keeps the effect from being
		// emitted more than once per frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || ACTIVE.isEmpty())
			return;

		// Fractional time gives smooth motion between ticks; for example, game time 1000 with
		// partial tick 0.5 becomes 1000.5.
		double now = mc.f_91073_.m_46467_() + event.getPartialTick();
		// Expiry only runs inside this handler, so finished effects stay in the map until a frame
		// renders with a level loaded.
		cleanupExpired(now);
		if (ACTIVE.isEmpty())
			return;

		PoseStack poseStack = event.getPoseStack();
		Vec3 cameraPos = event.getCamera().m_90583_();
		poseStack.m_85836_();
		// Shifting by the negated camera position lets every vertex below be given in world
		// coordinates.
		poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableCull();
		// Depth writes are turned off so the overlapping translucent shells do not hide one
		// another, and culling is off so spheres stay visible from inside.
		RenderSystem.depthMask(false);
		RenderSystem.setShader(GameRenderer::m_172811_);
		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();
		// All active effects share this one triangle batch, and each vertex carries a position and
		// a colour, as addVertex writes them.
		buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
		Matrix4f pose = poseStack.m_85850_().m_252922_();

		for (MeteorFx fx : ACTIVE.values()) {
			renderMeteorAndImpact(buffer, pose, fx, now);
		}

		// The batch is drawn once, and the state changes above are then reverted so later
		// rendering is unaffected.
		BufferUploader.m_231202_(buffer.m_231175_());
		RenderSystem.depthMask(true);
		RenderSystem.enableCull();
		RenderSystem.disableBlend();
		poseStack.m_85849_();
	}

	private static void cleanupExpired(double now) {
		Iterator<MeteorFx> it = ACTIVE.values().iterator();
		while (it.hasNext()) {
			MeteorFx fx = it.next();
			// Example: startTick 1000 and fallTicks 40 give end = 1000 + 40 + 22 + 8 = 1070.
			double end = fx.startTick + fx.fallTicks + IMPACT_TICKS + 8.0;
			if (now > end)
				it.remove();
		}
	}

	private static void renderMeteorAndImpact(BufferBuilder buffer, Matrix4f pose, MeteorFx fx, double now) {
		// Progress is clamped to 0..1 and then squared, so the meteor speeds up as it falls: at
		// half the fall time it has covered only 0.25 of the distance.
		double fallProgress = Mth.m_14008_((now - fx.startTick) / (double) fx.fallTicks, 0.0, 1.0);
		double easedFall = fallProgress * fallProgress;
		Vec3 meteorPos = fx.startPos.m_165921_(fx.impactPos, easedFall);

		// The meteor itself disappears at the moment of impact, when progress reaches 1.
		if (fallProgress < 1.0) {
			addSphere(buffer, pose, meteorPos, 1.45f, 10, 16, 255, 242, 220, 255);
			addSphere(buffer, pose, meteorPos, 1.82f, 10, 16, 255, 132, 34, 120);
		}

		// impactAge is negative while the meteor is still falling, so no shockwave is drawn yet.
		double impactAge = now - (fx.startTick + fx.fallTicks);
		if (impactAge < 0.0)
			return;

		// Example: impactAge 11 gives progress 0.5 and fade 0.5, an outer radius of 5.75, an inner
		// radius of 4.14, white alpha 92 and gold alpha 60. Once progress reaches 1, every alpha
		// is 0 and the builders return without drawing anything.
		double impactProgress = Mth.m_14008_(impactAge / (double) IMPACT_TICKS, 0.0, 1.0);
		float fade = (float) (1.0 - impactProgress);
		float sphereOuter = (float) (11.5 * impactProgress);
		float sphereInner = sphereOuter * 0.72f;
		int whiteA = (int) (185 * fade);
		int goldA = (int) (120 * fade);
		// At the instant of impact the sphere radius is 0, so the spheres are skipped until the
		// sphere has grown.
		if (sphereOuter > 0.05f) {
			addSphere(buffer, pose, fx.impactPos, sphereInner, 14, 20, 255, 255, 255, whiteA);
			addSphere(buffer, pose, fx.impactPos, sphereOuter, 14, 20, 255, 178, 52, goldA);
		}

		// Because sphereOuter is never negative, the ring radius is always at least 2.5. The rings
		// therefore show at the moment of impact and grow along with the sphere.
		float majorRadius = sphereOuter + 2.5f;
		float torusInnerTube = 1.15f;
		float torusOuterTube = 1.85f;
		if (majorRadius > 0.05f) {
			addHorizontalTorus(buffer, pose, fx.impactPos, majorRadius, torusInnerTube, 24, 12, 255, 255, 255, (int) (150 * fade));
			addHorizontalTorus(buffer, pose, fx.impactPos, majorRadius, torusOuterTube, 24, 12, 255, 170, 48, (int) (95 * fade));
			// The upright rings share one centre and radius and are turned about the vertical axis
			// by the stored yaw.
			addVerticalTorus(buffer, pose, fx.impactPos, majorRadius, torusInnerTube, fx.verticalYawDeg, 24, 12, 255, 255, 255, (int) (150 * fade));
			addVerticalTorus(buffer, pose, fx.impactPos, majorRadius, torusOuterTube, fx.verticalYawDeg, 24, 12, 255, 170, 48, (int) (95 * fade));
		}
	}

	/**
	 * Latitude runs from -π/2 to π/2 and longitude from 0 to 2π, which gives latSteps × lonSteps
	 * quads: 10 × 16 makes 160 quads, or 960 vertices. A non-positive radius or alpha draws
	 * nothing.
	 */
	private static void addSphere(BufferBuilder buffer, Matrix4f pose, Vec3 center, float radius, int latSteps, int lonSteps, int r, int g, int b, int a) {
		if (radius <= 0.0f || a <= 0)
			return;
		for (int lat = 0; lat < latSteps; lat++) {
			double v0 = lat / (double) latSteps;
			double v1 = (lat + 1) / (double) latSteps;
			double theta0 = -Math.PI / 2.0 + v0 * Math.PI;
			double theta1 = -Math.PI / 2.0 + v1 * Math.PI;
			double cosT0 = Math.cos(theta0);
			double sinT0 = Math.sin(theta0);
			double cosT1 = Math.cos(theta1);
			double sinT1 = Math.sin(theta1);

			for (int lon = 0; lon < lonSteps; lon++) {
				double u0 = lon / (double) lonSteps * Math.PI * 2.0;
				double u1 = (lon + 1) / (double) lonSteps * Math.PI * 2.0;
				Vec3 p00 = new Vec3(center.f_82479_ + radius * cosT0 * Math.cos(u0), center.f_82480_ + radius * sinT0, center.f_82481_ + radius * cosT0 * Math.sin(u0));
				Vec3 p10 = new Vec3(center.f_82479_ + radius * cosT0 * Math.cos(u1), center.f_82480_ + radius * sinT0, center.f_82481_ + radius * cosT0 * Math.sin(u1));
				Vec3 p11 = new Vec3(center.f_82479_ + radius * cosT1 * Math.cos(u1), center.f_82480_ + radius * sinT1, center.f_82481_ + radius * cosT1 * Math.sin(u1));
				Vec3 p01 = new Vec3(center.f_82479_ + radius * cosT1 * Math.cos(u0), center.f_82480_ + radius * sinT1, center.f_82481_ + radius * cosT1 * Math.sin(u0));
				addQuad(buffer, pose, p00, p10, p11, p01, r, g, b, a);
			}
		}
	}

	/**
	 * The ring lies flat in the X-Z plane around center, made of majorSteps × tubeSteps quads. For
	 * example, 24 × 12 gives 288 quads.
	 */
	private static void addHorizontalTorus(BufferBuilder buffer, Matrix4f pose, Vec3 center, float majorRadius, float tubeRadius, int majorSteps, int tubeSteps, int r, int g, int b, int a) {
		if (majorRadius <= 0.0f || tubeRadius <= 0.0f || a <= 0)
			return;
		for (int i = 0; i < majorSteps; i++) {
			double u0 = i / (double) majorSteps * Math.PI * 2.0;
			double u1 = (i + 1) / (double) majorSteps * Math.PI * 2.0;
			for (int j = 0; j < tubeSteps; j++) {
				double v0 = j / (double) tubeSteps * Math.PI * 2.0;
				double v1 = (j + 1) / (double) tubeSteps * Math.PI * 2.0;
				Vec3 p00 = horizontalTorusPoint(center, majorRadius, tubeRadius, u0, v0);
				Vec3 p10 = horizontalTorusPoint(center, majorRadius, tubeRadius, u1, v0);
				Vec3 p11 = horizontalTorusPoint(center, majorRadius, tubeRadius, u1, v1);
				Vec3 p01 = horizontalTorusPoint(center, majorRadius, tubeRadius, u0, v1);
				addQuad(buffer, pose, p00, p10, p11, p01, r, g, b, a);
			}
		}
	}

	/**
	 * Each point is built around the origin with the ring standing in the Y-Z plane, then turned
	 * by yaw about the Y axis and finally moved to center.
	 */
	private static void addVerticalTorus(BufferBuilder buffer, Matrix4f pose, Vec3 center, float majorRadius, float tubeRadius, float yawDeg, int majorSteps, int tubeSteps, int r, int g, int b, int a) {
		if (majorRadius <= 0.0f || tubeRadius <= 0.0f || a <= 0)
			return;
		double yaw = Math.toRadians(yawDeg);
		for (int i = 0; i < majorSteps; i++) {
			double u0 = i / (double) majorSteps * Math.PI * 2.0;
			double u1 = (i + 1) / (double) majorSteps * Math.PI * 2.0;
			for (int j = 0; j < tubeSteps; j++) {
				double v0 = j / (double) tubeSteps * Math.PI * 2.0;
				double v1 = (j + 1) / (double) tubeSteps * Math.PI * 2.0;
				Vec3 p00 = rotateY(verticalTorusLocalPoint(majorRadius, tubeRadius, u0, v0), yaw).m_82549_(center);
				Vec3 p10 = rotateY(verticalTorusLocalPoint(majorRadius, tubeRadius, u1, v0), yaw).m_82549_(center);
				Vec3 p11 = rotateY(verticalTorusLocalPoint(majorRadius, tubeRadius, u1, v1), yaw).m_82549_(center);
				Vec3 p01 = rotateY(verticalTorusLocalPoint(majorRadius, tubeRadius, u0, v1), yaw).m_82549_(center);
				addQuad(buffer, pose, p00, p10, p11, p01, r, g, b, a);
			}
		}
	}

	private static Vec3 horizontalTorusPoint(Vec3 center, float majorRadius, float tubeRadius, double u, double v) {
		// v goes around the tube cross-section and u around the main ring. ring is the point's
		// distance from the vertical axis, and the tube's sine gives the height.
		double ring = majorRadius + tubeRadius * Math.cos(v);
		double x = center.f_82479_ + ring * Math.cos(u);
		double y = center.f_82480_ + tubeRadius * Math.sin(v);
		double z = center.f_82481_ + ring * Math.sin(u);
		return new Vec3(x, y, z);
	}

	/**
	 * The ring lies in the Y-Z plane, and the tube's sine pushes points off that plane along X.
	 */
	private static Vec3 verticalTorusLocalPoint(float majorRadius, float tubeRadius, double u, double v) {
		double ring = majorRadius + tubeRadius * Math.cos(v);
		double x = tubeRadius * Math.sin(v);
		double y = ring * Math.cos(u);
		double z = ring * Math.sin(u);
		return new Vec3(x, y, z);
	}

	/**
	 * Rotates about the Y axis and leaves height unchanged. For example, (1, 0, 0) turned by π/2
	 * becomes (0, 0, 1).
	 */
	private static Vec3 rotateY(Vec3 vec, double yaw) {
		double cos = Math.cos(yaw);
		double sin = Math.sin(yaw);
		return new Vec3(vec.f_82479_ * cos - vec.f_82481_ * sin, vec.f_82480_, vec.f_82479_ * sin + vec.f_82481_ * cos);
	}

	/**
	 * The batch draws triangles, so each quad becomes (p00, p10, p11) and (p00, p11, p01), which
	 * share the p00–p11 diagonal.
	 */
	private static void addQuad(BufferBuilder buffer, Matrix4f pose, Vec3 p00, Vec3 p10, Vec3 p11, Vec3 p01, int r, int g, int b, int a) {
		addVertex(buffer, pose, p00, r, g, b, a);
		addVertex(buffer, pose, p10, r, g, b, a);
		addVertex(buffer, pose, p11, r, g, b, a);

		addVertex(buffer, pose, p00, r, g, b, a);
		addVertex(buffer, pose, p11, r, g, b, a);
		addVertex(buffer, pose, p01, r, g, b, a);
	}

	private static void addVertex(BufferBuilder buffer, Matrix4f pose, Vec3 pos, int r, int g, int b, int a) {
		buffer.m_252986_(pose, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
				.m_6122_(r, g, b, a)
				.m_5752_();
	}

	/**
	 * Immutable timing and placement data for one effect. The render pass reads it every frame,
	 * and nothing ever changes it.
	 */
	private record MeteorFx(UUID id, Vec3 startPos, Vec3 impactPos, long startTick, int fallTicks, float verticalYawDeg) {
	}
}
