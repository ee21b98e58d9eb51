/*
 * Simulates short-lived blood droplets that fly under gravity and turn into flat blood puddles
 * when they hit a block, stall or land. Each droplet ticks itself and renders as a shaded teardrop
 * mesh, stretched along its velocity, through its own opaque render type. Splashes append puddles
 * to a static list that every droplet shares. The client tick handler ages and expires those
 * puddles and empties the list when the level changes, while the render-stage handler draws the
 * live puddles as translucent fans after entities. Puddles therefore outlive the droplet that made
 * them and exist only on the client.
 */
package net.mcreator.thedulling.client.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.thedullingmixin.RenderStateShardAccessor;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT)
public class BloodParticle extends Particle {
	private static final double TWO_PI = Math.PI * 2.0D;

	/**
	 * The droplet mesh is a sphere of 7 latitude bands by 12 segments, so each frame emits 7 × 12
	 * quads, which is 336 vertices per droplet.
	 */
	private static final int DROPLET_RINGS = 7;
	private static final int DROPLET_SIDES = 12;
	/**
	 * Hard cap on the shared puddle list; addPuddle evicts the oldest entries once this size is
	 * reached.
	 */
	private static final int MAX_PUDDLES = 240;
	/**
	 * Outline segments per puddle; each becomes one quad collapsed to a triangle, giving 64
	 * vertices per puddle and at most 15360 for a full list.
	 */
	private static final int PUDDLE_POINTS = 16;
	/**
	 * Small lift off the hit surface so puddles and ground splashes sit just above the block face
	 * rather than coplanar with it.
	 */
	private static final double SURFACE_OFFSET = 0.006D;

	/**
	 * Base droplet colour before shading; addDropletVertex multiplies each channel by a shade
	 * factor between 0.48 and 1.0.
	 */
	private static final int BLOOD_R = 112;
	private static final int BLOOD_G = 3;
	private static final int BLOOD_B = 8;

	/**
	 * Fixed light vector for droplet shading, normalized once so its dot products with unit
	 * normals stay within -1 to 1.
	 */
	private static final Vec3 FAKE_LIGHT_DIRECTION = new Vec3(-0.35D, 0.75D, -0.25D).m_82541_();
	/**
	 * Shared by all droplets and changed by splash, tick and render code on the client; insertion
	 * order keeps the oldest puddle at index 0.
	 */
	private static final List<BloodPuddle> PUDDLES = new ArrayList<>();

	/**
	 * Level the current puddles belong to; onClientTick compares against it to discard puddles
	 * when the world changes.
	 */
	private static ClientLevel lastLevel = null;

	/**
	 * Per-droplet random size of 0.045 to 0.07 blocks, and a pulse offset so droplets spawned
	 * together do not throb in step.
	 */
	private final float baseRadius;
	private final float phase;

	/**
	 * Opaque droplet pass with the depth test and depth writes on, blending off and culling off,
	 * so the sphere shows whatever the winding of its quads.
	 */
	private static final ParticleRenderType BLOOD_DROPLET_RENDER_TYPE = new ParticleRenderType() {
		@Override
		public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
			RenderSystem.setShader(GameRenderer::m_172811_);
			RenderSystem.enableDepthTest();
			RenderSystem.disableBlend();
			RenderSystem.disableCull();
			RenderSystem.depthMask(true);
			builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
		}

		// Draws the batch, then turns culling back on so later passes do not inherit the disabled
		// state.
		@Override
		public void m_6294_(Tesselator tesselator) {
			tesselator.m_85914_();
			RenderSystem.enableCull();
			RenderSystem.depthMask(true);
		}

		@Override
		public String toString() {
			return "thedulling_blood_droplets";
		}
	};

	/**
	 * Translucent puddle pass with no culling and a less-or-equal depth test, so faded fans blend
	 * over terrain and show from either side.
	 */
	private static final RenderType BLOOD_PUDDLE_RENDER_TYPE = RenderType.m_173215_("thedulling_blood_puddles", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 8192, false, true, RenderType.CompositeState.m_110628_().m_173292_(RenderStateShardAccessor.thedulling$positionColorShader()).m_110685_(RenderStateShardAccessor.thedulling$translucentTransparency()).m_110661_(RenderStateShardAccessor.thedulling$noCull()).m_110663_(RenderStateShardAccessor.thedulling$lequalDepthTest()).m_110687_(RenderStateShardAccessor.thedulling$colorWrite()).m_110691_(false));

	public static BloodParticleProvider provider(SpriteSet spriteSet) {
		return new BloodParticleProvider(spriteSet);
	}

	public static class BloodParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public BloodParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new BloodParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
		}
	}

	/**
	 * Lifetime is 10 to 12 ticks; spawn velocity is boosted by 25% and later damped by 0.84 per
	 * tick, and gravity 0.45 makes each tick subtract 0.02475 from vertical speed.
	 */
	protected BloodParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);

		this.m_107250_(0.2F, 0.2F);
		this.f_107225_ = 10 + this.f_107223_.m_188503_(3);
		this.f_107226_ = 0.45F;
		this.f_107219_ = true;

		this.f_107215_ = vx * 1.25D;
		this.f_107216_ = vy * 1.25D;
		this.f_107217_ = vz * 1.25D;
		this.f_172258_ = 0.84F;

		this.baseRadius = 0.045F + this.f_107223_.m_188501_() * 0.025F;
		this.phase = this.f_107223_.m_188501_() * (float) (Math.PI * 2.0D);
	}

	@Override
	public ParticleRenderType m_7556_() {
		return BLOOD_DROPLET_RENDER_TYPE;
	}

	@Override
	public void m_5989_() {
		// The previous position is saved before anything else so rendering can interpolate between
		// the last tick and this one.
		this.f_107209_ = this.f_107212_;
		this.f_107210_ = this.f_107213_;
		this.f_107211_ = this.f_107214_;

		// The comparison sees the counter before it increments, so removal happens on the call
		// where the counter already equals the lifetime.
		if (this.f_107224_++ >= this.f_107225_) {
			this.m_107274_();
			return;
		}

		this.f_107216_ -= 0.055D * this.f_107226_;

		Vec3 start = new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);
		Vec3 motion = new Vec3(this.f_107215_, this.f_107216_, this.f_107217_);

		// A ray is cast along this tick's full motion before moving, so a droplet that reaches a
		// block still splashes at the exact hit point with the hit face as its normal; the camera
		// entity only fills the clip context, and the test is skipped without one.
		if (this.f_107219_ && motion.m_82556_() > 1.0E-7D) {
			Entity cameraEntity = Minecraft.m_91087_().m_91288_();
			if (cameraEntity != null) {
				BlockHitResult hit = this.f_107208_.m_45547_(new ClipContext(start, start.m_82549_(motion), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, cameraEntity));
				if (hit.m_6662_() == HitResult.Type.BLOCK) {
					this.createSplash(hit.m_82450_(), hit.m_82434_(), motion.m_82553_());
					this.m_107274_();
					return;
				}
			}
		}

		double oldX = this.f_107212_;
		double oldY = this.f_107213_;
		double oldZ = this.f_107214_;

		this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

		double movedX = this.f_107212_ - oldX;
		double movedY = this.f_107213_ - oldY;
		double movedZ = this.f_107214_ - oldZ;
		double expectedMoveSqr = motion.m_82556_();
		double actualMoveSqr = movedX * movedX + movedY * movedY + movedZ * movedZ;

		// Fallback impact test: a move covering under 35% of the expected squared distance, about
		// 59% of the length, counts as blocked. Example: an expected step of 0.1 gives 0.01
		// squared, so a move shorter than about 0.059 splashes with a face guessed from the
		// motion.
		if (expectedMoveSqr > 1.0E-7D && actualMoveSqr < expectedMoveSqr * 0.35D) {
			this.createSplash(new Vec3(this.f_107212_, this.f_107213_, this.f_107214_), guessImpactNormal(motion), motion.m_82553_());
			this.m_107274_();
			return;
		}

		// Ground contact after the move splashes an upward-facing puddle, lifted by the surface
		// offset.
		if (this.f_107218_) {
			this.createSplash(new Vec3(this.f_107212_, this.f_107213_ + SURFACE_OFFSET, this.f_107214_), Direction.UP, motion.m_82553_());
			this.m_107274_();
			return;
		}

		// Friction is applied only to a droplet that survived this tick.
		this.f_107215_ *= this.f_172258_;
		this.f_107216_ *= this.f_172258_;
		this.f_107217_ *= this.f_172258_;
	}

	@Override
	public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
		Vec3 cameraPos = camera.m_90583_();
		// The interpolated position is made relative to the camera, since the droplet vertices are
		// emitted without a pose matrix.
		double renderX = Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cameraPos.f_82479_;
		double renderY = Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cameraPos.f_82480_;
		double renderZ = Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cameraPos.f_82481_;

		Vec3 center = new Vec3(renderX, renderY, renderZ);
		Vec3 velocity = new Vec3(this.f_107215_, this.f_107216_, this.f_107217_);

		// Orientation falls back from current velocity to last tick's displacement and then to
		// straight down, so a resting droplet still gets a valid axis.
		if (velocity.m_82556_() < 1.0E-7D) {
			velocity = new Vec3(this.f_107212_ - this.f_107209_, this.f_107213_ - this.f_107210_, this.f_107214_ - this.f_107211_);
		}

		if (velocity.m_82556_() < 1.0E-7D) {
			velocity = new Vec3(0.0D, -1.0D, 0.0D);
		}

		double speed = velocity.m_82553_();
		Vec3 axis = velocity.m_82541_();
		// A reference nearly parallel to the axis would give a near-zero cross product, so above
		// an absolute y of 0.82 the x axis is used instead.
		Vec3 reference = Math.abs(axis.f_82480_) > 0.82D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);

		Vec3 right = axis.m_82537_(reference);
		if (right.m_82556_() < 1.0E-7D) {
			right = new Vec3(1.0D, 0.0D, 0.0D);
		} else {
			right = right.m_82541_();
		}

		Vec3 up = right.m_82537_(axis);
		if (up.m_82556_() < 1.0E-7D) {
			up = new Vec3(0.0D, 1.0D, 0.0D);
		} else {
			up = up.m_82541_();
		}

		// Full narrowing is reached at speed 0.125, and the tail reaches 3 base radii from a speed
		// of about 0.167. Example: speed 0.05 gives a stretch of 0.4 and a tail of 0.9 base radii.
		double stretch01 = Mth.m_14008_(speed * 8.0D, 0.0D, 1.0D);
		double tailLength = this.baseRadius * Mth.m_14008_(speed * 18.0D, 0.0D, 3.0D);
		// Radius pulses between 0.92 and 1.0 of the base value, driven by age plus partial tick so
		// it animates smoothly between ticks.
		double pulse = 0.92D + 0.08D * Math.sin((this.f_107224_ + partialTicks) * 0.55D + this.phase);
		double radius = this.baseRadius * pulse;

		// Each quad joins rings r and r + 1 across sides s and s + 1; ring + 1 reaches 7, so the
		// last band closes at the rear pole.
		for (int ring = 0; ring < DROPLET_RINGS; ring++) {
			for (int side = 0; side < DROPLET_SIDES; side++) {
				addDropletVertex(consumer, center, axis, right, up, radius, tailLength, stretch01, ring, side);
				addDropletVertex(consumer, center, axis, right, up, radius, tailLength, stretch01, ring + 1, side);
				addDropletVertex(consumer, center, axis, right, up, radius, tailLength, stretch01, ring + 1, side + 1);
				addDropletVertex(consumer, center, axis, right, up, radius, tailLength, stretch01, ring, side + 1);
			}
		}
	}

	private static void addDropletVertex(VertexConsumer consumer, Vec3 center, Vec3 axis, Vec3 right, Vec3 up, double radius, double tailLength, double stretch01, int ring, int side) {
		// Ring sets latitude from the front pole (theta 0, along the velocity) to the rear pole
		// (theta π), and side sets longitude.
		double ringT = (double) ring / (double) DROPLET_RINGS;
		double theta = ringT * Math.PI;

		double axisUnit = Math.cos(theta);
		double radialUnit = Math.sin(theta);

		// Only the rear half, where the cosine is negative, is deformed: it is pulled back by
		// tailLength times backAmount cubed and pinched radially by up to 52% at full stretch. At
		// the rear pole backAmount is 1, so the tip lies a full tail length behind the sphere.
		double backAmount = Math.max(0.0D, -axisUnit);

		double axisOffset = radius * axisUnit - tailLength * backAmount * backAmount * backAmount;
		double radialScale = radius * radialUnit * (1.0D - 0.52D * backAmount * stretch01);

		// Side 12 wraps to 0, so the last column of quads reuses the first column's vertices and
		// the seam closes.
		int wrappedSide = side % DROPLET_SIDES;
		double angle = TWO_PI * (double) wrappedSide / (double) DROPLET_SIDES;
		double circleX = Math.cos(angle);
		double circleY = Math.sin(angle);

		// The normal comes from the undeformed sphere direction, so shading ignores the tail
		// stretch.
		Vec3 normal = axis.m_82490_(axisUnit).m_82549_(right.m_82490_(circleX * radialUnit)).m_82549_(up.m_82490_(circleY * radialUnit));

		if (normal.m_82556_() < 1.0E-7D) {
			normal = axis;
		} else {
			normal = normal.m_82541_();
		}

		Vec3 local = axis.m_82490_(axisOffset).m_82549_(right.m_82490_(circleX * radialScale)).m_82549_(up.m_82490_(circleY * radialScale));

		Vec3 pos = center.m_82549_(local);

		double light = Math.max(0.0D, normal.m_82526_(FAKE_LIGHT_DIRECTION));
		double forwardLight = Math.max(0.0D, normal.m_82526_(axis));
		// Shade runs from 0.48 on faces turned away from both the light and the axis up to 1.0.
		// For red, 112 × 0.48 rounds to 54 and 112 × 1.0 gives 112, both inside the 38 to 135
		// clamp.
		double shade = 0.48D + light * 0.42D + forwardLight * 0.10D;

		int r = Mth.m_14045_((int) Math.round(BLOOD_R * shade), 38, 135);
		int g = Mth.m_14045_((int) Math.round(BLOOD_G * shade), 0, 12);
		int b = Mth.m_14045_((int) Math.round(BLOOD_B * shade), 2, 18);

		consumer.m_5483_((float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_).m_6122_(r, g, b, 255).m_5752_();
	}

	private void createSplash(Vec3 hitPos, Direction direction, double impactSpeed) {
		// Clamped impact speed grows the main puddle: at speed 0.3 its radius is 0.187 to 0.247
		// blocks, and it lasts 55 to 89 ticks at alpha 210.
		double speed = Mth.m_14008_(impactSpeed, 0.02D, 0.50D);
		float mainRadius = (float) (0.085D + this.f_107223_.m_188500_() * 0.060D + speed * 0.34D);
		int mainLifetime = 55 + this.f_107223_.m_188503_(35);
		int mainAlpha = 210;

		addPuddle(hitPos, direction, mainRadius, mainLifetime, mainAlpha, this.f_107223_.m_188502_());

		// Impacts whose unclamped speed is above 0.075 add 1 to 3 flecks in the hit plane at 0.35
		// to 1.15 main radii out. Each fleck is 28 to 50% of the main radius, lasts 35 to 69 ticks
		// and has alpha 145 to 199.
		if (impactSpeed > 0.075D) {
			Vec3 tangentA = tangentAFor(direction);
			Vec3 tangentB = tangentBFor(direction);
			int flecks = 1 + this.f_107223_.m_188503_(3);

			for (int i = 0; i < flecks; i++) {
				double distance = mainRadius * randomRange(this.f_107223_, 0.35D, 1.15D);
				double angle = this.f_107223_.m_188500_() * TWO_PI;
				Vec3 offset = tangentA.m_82490_(Math.cos(angle) * distance).m_82549_(tangentB.m_82490_(Math.sin(angle) * distance));
				float smallRadius = mainRadius * (0.28F + this.f_107223_.m_188501_() * 0.22F);
				int lifetime = 35 + this.f_107223_.m_188503_(35);
				int alpha = 145 + this.f_107223_.m_188503_(55);
				addPuddle(hitPos.m_82549_(offset), direction, smallRadius, lifetime, alpha, this.f_107223_.m_188502_());
			}
		}
	}

	private static void addPuddle(Vec3 pos, Direction direction, float radius, int lifetime, int alpha, int seed) {
		// Removing from the front keeps the list ordered oldest first, so the cap drops the oldest
		// puddles.
		while (PUDDLES.size() >= MAX_PUDDLES) {
			PUDDLES.remove(0);
		}

		PUDDLES.add(new BloodPuddle(pos, direction, radius, lifetime, alpha, seed));
	}

	/**
	 * Picks the dominant motion axis and returns the face pointing against the motion; ties favour
	 * y, then x. Example: motion (0.02, -0.3, 0.01) is y-dominant and falling, so the result is
	 * UP.
	 */
	private static Direction guessImpactNormal(Vec3 motion) {
		double ax = Math.abs(motion.f_82479_);
		double ay = Math.abs(motion.f_82480_);
		double az = Math.abs(motion.f_82481_);

		if (ay >= ax && ay >= az) {
			return motion.f_82480_ > 0.0D ? Direction.DOWN : Direction.UP;
		}

		if (ax >= az) {
			return motion.f_82479_ > 0.0D ? Direction.WEST : Direction.EAST;
		}

		return motion.f_82481_ > 0.0D ? Direction.NORTH : Direction.SOUTH;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel level = minecraft.f_91073_;

		if (level == null) {
			PUDDLES.clear();
			lastLevel = null;
			return;
		}

		// A new level discards all puddles and skips aging for that tick.
		if (level != lastLevel) {
			PUDDLES.clear();
			lastLevel = level;
			return;
		}

		Iterator<BloodPuddle> iterator = PUDDLES.iterator();
		while (iterator.hasNext()) {
			BloodPuddle puddle = iterator.next();
			// Aging advances once per client tick regardless of frame rate; drawPuddle smooths the
			// fade with the partial tick.
			puddle.age++;

			if (puddle.age >= puddle.lifetime) {
				iterator.remove();
			}
		}
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES)
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel level = minecraft.f_91073_;

		if (level == null || PUDDLES.isEmpty()) {
			return;
		}

		Vec3 cameraPos = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		// The pose matrix is applied to camera-relative puddle positions in addPuddleVertex.
		Matrix4f matrix = poseStack.m_85850_().m_252922_();

		MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
		VertexConsumer consumer = bufferSource.m_6299_(BLOOD_PUDDLE_RENDER_TYPE);

		float partialTick = event.getPartialTick();

		for (BloodPuddle puddle : PUDDLES) {
			drawPuddle(consumer, matrix, cameraPos, puddle, partialTick);
		}

		// Flushes only this render type straight away, so the puddles are drawn during this stage.
		bufferSource.m_109912_(BLOOD_PUDDLE_RENDER_TYPE);
	}

	private static void drawPuddle(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, BloodPuddle puddle, float partialTick) {
		// Alpha eases in over the first 10% of life and eases out from 30% to the end. Example:
		// lifetime 60 at age 39 gives life 0.65 and a fade-out input of 0.5, which cubes to 0.125,
		// so a main puddle shows 210 × 0.875, about 183.
		float life = Mth.m_14036_((puddle.age + partialTick) / (float) puddle.lifetime, 0.0F, 1.0F);
		float fadeIn = life < 0.10F ? easeOutCubic(life / 0.10F) : 1.0F;
		float fadeOut = 1.0F - easeInCubic(Mth.m_14036_((life - 0.30F) / 0.70F, 0.0F, 1.0F));
		float alphaScale = fadeIn * fadeOut;

		int centerAlpha = Mth.m_14045_((int) (puddle.alpha * alphaScale), 0, 255);
		// Nearly invisible puddles emit no vertices.
		if (centerAlpha <= 2)
			return;

		// Edges carry 48% of the centre alpha, giving a soft rim.
		int edgeAlpha = Mth.m_14045_((int) (centerAlpha * 0.48F), 0, 255);

		Vec3 normal = normalFor(puddle.direction);
		Vec3 tangentA = tangentAFor(puddle.direction);
		Vec3 tangentB = tangentBFor(puddle.direction);

		Vec3 center = puddle.pos.m_82549_(normal.m_82490_(SURFACE_OFFSET)).m_82546_(cameraPos);

		for (int i = 0; i < PUDDLE_POINTS; i++) {
			double a0 = TWO_PI * (double) i / (double) PUDDLE_POINTS;
			double a1 = TWO_PI * (double) (i + 1) / (double) PUDDLE_POINTS;

			// Each outline point's radius is 0.76 to 1.10 of the puddle radius, taken from the
			// seed and index, so a puddle keeps the same outline every frame.
			double r0 = puddle.radius * (0.76D + seededUnit(puddle.seed, i) * 0.34D);
			double r1 = puddle.radius * (0.76D + seededUnit(puddle.seed, i + 1) * 0.34D);

			Vec3 p0 = center.m_82549_(tangentA.m_82490_(Math.cos(a0) * r0)).m_82549_(tangentB.m_82490_(Math.sin(a0) * r0));
			Vec3 p1 = center.m_82549_(tangentA.m_82490_(Math.cos(a1) * r1)).m_82549_(tangentB.m_82490_(Math.sin(a1) * r1));

			// In QUADS mode, repeating the centre makes each quad a degenerate triangle, so the
			// loop draws a triangle fan.
			addPuddleVertex(consumer, matrix, center, centerAlpha);
			addPuddleVertex(consumer, matrix, p0, edgeAlpha);
			addPuddleVertex(consumer, matrix, p1, edgeAlpha);
			addPuddleVertex(consumer, matrix, center, centerAlpha);
		}
	}

	/**
	 * Puddles use a fixed darker red than droplets; only alpha varies.
	 */
	private static void addPuddleVertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, int alpha) {
		consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_).m_6122_(82, 0, 5, alpha).m_5752_();
	}

	private static Vec3 normalFor(Direction direction) {
		return new Vec3(direction.m_122429_(), direction.m_122430_(), direction.m_122431_());
	}

	/**
	 * Floors and ceilings use the x axis and, through tangentBFor, the z axis as in-plane
	 * directions; wall faces use the y axis and the horizontal axis along the face.
	 */
	private static Vec3 tangentAFor(Direction direction) {
		Vec3 normal = normalFor(direction);

		if (Math.abs(normal.f_82480_) > 0.5D) {
			return new Vec3(1.0D, 0.0D, 0.0D);
		}

		return new Vec3(0.0D, 1.0D, 0.0D);
	}

	private static Vec3 tangentBFor(Direction direction) {
		Vec3 normal = normalFor(direction);
		Vec3 tangentA = tangentAFor(direction);
		// Cross product of the face normal and tangentA; for UP this is (0, 0, -1), and for NORTH
		// it is (1, 0, 0).
		Vec3 tangentB = normal.m_82537_(tangentA);

		if (tangentB.m_82556_() < 1.0E-7D) {
			return new Vec3(0.0D, 0.0D, 1.0D);
		}

		return tangentB.m_82541_();
	}

	private static double randomRange(RandomSource random, double min, double max) {
		return min + random.m_188500_() * (max - min);
	}

	// Deterministic pseudo-random value in [0, 1) used to give each puddle a stable irregular outline
	private static double seededUnit(int seed, int index) {
		double value = Math.sin(seed * 12.9898D + index * 78.233D) * 43758.5453D;
		return value - Math.floor(value);
	}

	/**
	 * Both easing functions clamp t to the range 0 to 1, so inputs outside it saturate.
	 */
	private static float easeOutCubic(float t) {
		t = Mth.m_14036_(t, 0.0F, 1.0F);
		float inv = 1.0F - t;
		return 1.0F - inv * inv * inv;
	}

	private static float easeInCubic(float t) {
		t = Mth.m_14036_(t, 0.0F, 1.0F);
		return t * t * t;
	}

	/**
	 * Puddle parameters fixed at the splash, plus an age counter that only onClientTick advances.
	 */
	private static final class BloodPuddle {
		private final Vec3 pos;
		private final Direction direction;
		private final float radius;
		private final int lifetime;
		private final int alpha;
		private final int seed;
		private int age = 0;

		private BloodPuddle(Vec3 pos, Direction direction, float radius, int lifetime, int alpha, int seed) {
			this.pos = pos;
			this.direction = direction;
			this.radius = radius;
			this.lifetime = lifetime;
			this.alpha = alpha;
			this.seed = seed;
		}
	}
}
