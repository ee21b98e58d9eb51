/*
 * Draws and voices beams whose state arrives from the server, keeping one ClientBeam per beam id
 * in a static map shared by the network handlers and the event callbacks. handleSync creates or
 * overwrites an entry and stamps it with the current client tick. onClientTick prunes entries that
 * have gone unsynced for more than six ticks or have reached their duration, then starts or stops
 * a looping sound at each impact point. onRenderLevelStage draws every beam in the player's
 * current dimension: a layered sphere at the origin, tapered cylinders along each branch once the
 * intro has passed, and seeded lightning arcs. All of this goes into two immediate buffers that
 * are flushed once per frame.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.network.DeathBeamPackets;
import net.mcreator.thedulling.world.DeathBeamManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DeathBeamClient {

    /**
     * Keyed by beam id and filled only by handleSync; insertion order fixes the order in which
     * beams are drawn and their sounds updated.
     */
    private static final Map<UUID, ClientBeam> ACTIVE = new LinkedHashMap<>();
    /**
     * Counts END-phase client ticks only; handleSync copies it into lastSeenTick so onClientTick
     * can measure how long a beam has gone without an update.
     */
    private static int clientTick = 0;
    /**
     * Dedicated storage for the lightning vertices so they can be flushed separately from the beam
     * shells; it is reused every frame.
     */
    private static final BufferBuilder LIGHTNING_BUFFER = new BufferBuilder(256);

    /**
     * The sphere tables are a 15 by 25 grid of unit-sphere points; the extra row and column repeat
     * the pole and the first meridian, so cells can read index plus one without wrapping.
     */
    private static final int SPHERE_LAT_SEGMENTS = 14;
    private static final int SPHERE_LON_SEGMENTS = 24;
    private static final float[][] SPHERE_X = new float[SPHERE_LAT_SEGMENTS + 1][SPHERE_LON_SEGMENTS + 1];
    private static final float[][] SPHERE_Y = new float[SPHERE_LAT_SEGMENTS + 1][SPHERE_LON_SEGMENTS + 1];
    private static final float[][] SPHERE_Z = new float[SPHERE_LAT_SEGMENTS + 1][SPHERE_LON_SEGMENTS + 1];

    private static final int BEAM_LENGTH_SEGMENTS = 30;
    private static final int BEAM_RADIAL_SEGMENTS = 18;
    /**
     * Holds 19 entries; the last one repeats the first angle, so every radial segment j can read j
     * and j plus one.
     */
    private static final float[] CIRCLE_COS = new float[BEAM_RADIAL_SEGMENTS + 1];
    private static final float[] CIRCLE_SIN = new float[BEAM_RADIAL_SEGMENTS + 1];

    private static final ResourceLocation BEAM_LOOP_SOUND_ID = new ResourceLocation("thedulling", "beam_loop");

    /**
     * Position-and-colour quads with alpha blending switched on only while this type is active, no
     * face culling, an lequal depth test, and colour writes without depth writes, so the
     * translucent nested shells do not hide one another.
     */
    private static final RenderType DEATHBEAM_RENDER = RenderType.m_173215_(
            "thedulling:deathbeam_procedural",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS,
            512,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
                    .m_110685_(new RenderStateShard.TransparencyStateShard("deathbeam_transparency", () -> {
                        RenderSystem.enableBlend();
                        RenderSystem.defaultBlendFunc();
                    }, () -> RenderSystem.disableBlend()))
                    .m_110661_(new RenderStateShard.CullStateShard(false))
                    .m_110663_(new RenderStateShard.DepthTestStateShard("lequal", 515))
                    .m_110687_(new RenderStateShard.WriteMaskStateShard(true, false))
                    .m_110691_(false)
    );

    static {
        // Latitude runs from minus pi/2 to pi/2, so row 0 is the bottom pole (y = -1) and row 14
        // the top pole; for example, row 7 gives phi = 0, the equator ring of radius 1.
        for (int lat = 0; lat <= SPHERE_LAT_SEGMENTS; lat++) {
            float v = lat / (float) SPHERE_LAT_SEGMENTS;
            float phi = (float) Math.PI * v - ((float) Math.PI / 2.0F);
            float cosPhi = Mth.m_14089_(phi);
            float sinPhi = Mth.m_14031_(phi);

            for (int lon = 0; lon <= SPHERE_LON_SEGMENTS; lon++) {
                float u = lon / (float) SPHERE_LON_SEGMENTS;
                float theta = ((float) Math.PI * 2.0F) * u;

                SPHERE_X[lat][lon] = cosPhi * Mth.m_14089_(theta);
                SPHERE_Y[lat][lon] = sinPhi;
                SPHERE_Z[lat][lon] = cosPhi * Mth.m_14031_(theta);
            }
        }

        // Steps of 2pi/18, which is 20 degrees; i = 18 lands back on 2pi, closing the ring.
        for (int i = 0; i <= BEAM_RADIAL_SEGMENTS; i++) {
            float angle = (float) Math.PI * 2.0F * i / BEAM_RADIAL_SEGMENTS;
            CIRCLE_COS[i] = Mth.m_14089_(angle);
            CIRCLE_SIN[i] = Mth.m_14031_(angle);
        }
    }

    /**
     * Upserts the beam and overwrites every field from the message. ageTicks is never advanced
     * locally, so a beam's age moves only when a new sync arrives; rendering adds the partial tick
     * on top.
     */
    public static void handleSync(DeathBeamPackets.SyncMessage msg) {
        ClientBeam beam = ACTIVE.get(msg.id);
        if (beam == null) {
            beam = new ClientBeam(msg.id);
            ACTIVE.put(msg.id, beam);
        }

        beam.dimensionId = msg.dimensionId;

        beam.originX = msg.originX;
        beam.originY = msg.originY;
        beam.originZ = msg.originZ;

        beam.dirX = msg.dirX;
        beam.dirY = msg.dirY;
        beam.dirZ = msg.dirZ;

        beam.axisX = msg.axisX;
        beam.axisY = msg.axisY;
        beam.axisZ = msg.axisZ;

        beam.durationTicks = msg.durationTicks;
        beam.introTicks = msg.introTicks;
        beam.fadeTicks = msg.fadeTicks;
        beam.ageTicks = msg.ageTicks;

        beam.beamThickness = msg.beamThickness;
        beam.maxRange = msg.maxRange;
        beam.branches = msg.branches;
        // Refreshing this stamp is what keeps the beam from being pruned as stale in onClientTick.
        beam.lastSeenTick = clientTick;

        beam.impactActive = msg.impactActive;
        beam.impactX = msg.impactX;
        beam.impactY = msg.impactY;
        beam.impactZ = msg.impactZ;
    }

    /**
     * An unknown id is ignored; a known one loses its entry and has its looping sound stopped.
     */
    public static void handleRemove(DeathBeamPackets.RemoveMessage msg) {
        ClientBeam beam = ACTIVE.remove(msg.id);
        if (beam != null) stopLoopSound(beam);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Filtering on END makes clientTick advance once per tick rather than once per phase.
        if (event.phase != TickEvent.Phase.END) return;

        clientTick++;

        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded, every beam is dropped and its sound stopped, so nothing carries
        // over into the next world.
        if (mc.f_91073_ == null) {
            for (ClientBeam beam : ACTIVE.values()) stopLoopSound(beam);
            ACTIVE.clear();
            return;
        }

        Iterator<ClientBeam> it = ACTIVE.values().iterator();
        while (it.hasNext()) {
            ClientBeam beam = it.next();

            // Example: lastSeenTick 100 is still kept at clientTick 106 (difference 6) and removed
            // at 107 (difference 7). The finished test uses the last synced age.
            boolean stale = clientTick - beam.lastSeenTick > 6;
            boolean finished = beam.ageTicks >= beam.durationTicks;

            if (stale || finished) {
                stopLoopSound(beam);
                it.remove();
            }
        }
        // Runs after pruning, so beams removed above cannot have their sounds restarted.
        updateLoopSounds(mc);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        for (ClientBeam beam : ACTIVE.values()) stopLoopSound(beam);
        ACTIVE.clear();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Filtering to a single stage means the beams are emitted once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || ACTIVE.isEmpty()) return;

        // Beams from other dimensions are skipped below by comparing against this id.
        ResourceLocation currentDim = mc.f_91073_.m_46472_().m_135782_();
        Vec3 cam = event.getCamera().m_90583_();
        float partialTick = event.getPartialTick();

        PoseStack poseStack = event.getPoseStack();
        // These vertices go through their own buffer sources, flushed once after all beams are
        // emitted.
        MultiBufferSource.BufferSource bufferSource =
                MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        MultiBufferSource.BufferSource lightningSource = MultiBufferSource.m_109898_(LIGHTNING_BUFFER);

        // Both consumers are fetched once and shared by every beam; each call appends vertices to
        // them.
        VertexConsumer vc = bufferSource.m_6299_(DEATHBEAM_RENDER);
        VertexConsumer lightningVc = lightningSource.m_6299_(DullingChargeRenderTypes.whiteLightning());

        for (ClientBeam beam : ACTIVE.values()) {
            if (!currentDim.equals(beam.dimensionId)) continue;
            renderBeamSystem(poseStack, vc, lightningVc, beam, cam, partialTick);
        }

        // Beam shells are flushed first, then lightning, so the arcs are drawn over the glow.
        bufferSource.m_109911_();
        lightningSource.m_109911_();
    }

    private static void renderBeamSystem(PoseStack poseStack, VertexConsumer vc, VertexConsumer lightningVc, ClientBeam beam, Vec3 cam, float partialTick) {
        // Interpolates between the last synced age and the next tick for smooth motion between
        // syncs.
        float visualAge = beam.ageTicks + partialTick;
        float alphaMul = currentFadeAlpha(beam, visualAge);
        // A fully faded beam emits nothing and skips the push and pop entirely.
        if (alphaMul <= 0.001F) return;

        Vec3 origin = new Vec3(beam.originX, beam.originY, beam.originZ);
        // Zero-length direction or axis vectors fall back to the manager's default vectors instead
        // of producing NaN geometry.
        Vec3 mainDir = DeathBeamManager.normalizeOr(new Vec3(beam.dirX, beam.dirY, beam.dirZ), DeathBeamManager.DEFAULT_DOWN);
        Vec3 branchAxis = DeathBeamManager.normalizeOr(new Vec3(beam.axisX, beam.axisY, beam.axisZ), DeathBeamManager.WORLD_UP);

        poseStack.m_85836_();
        // Translating by origin minus camera lets all beam geometry below use small coordinates
        // relative to the beam origin.
        poseStack.m_85837_(
                origin.f_82479_ - cam.f_82479_,
                origin.f_82480_ - cam.f_82480_,
                origin.f_82481_ - cam.f_82481_
        );

        // Every vertex for this beam goes through this matrix, which already includes the origin
        // offset.
        Matrix4f mat = poseStack.m_85850_().m_252922_();

        float introProgress = currentIntroProgress(beam, visualAge);
        // A pulse between 0.95 and 1.05 with a period of 2pi/0.65, about 9.7 ticks.
        float spherePulse = 1.0f + 0.05f * Mth.m_14031_(visualAge * 0.65f);
        // Example: thickness 2, intro complete and pulse 1 give a radius of 2.4; during the intro
        // the sphere grows from near zero.
        float sphereRadius = (float) (beam.beamThickness * 1.20D) * introProgress * spherePulse;

        if (sphereRadius > 0.001f) {
            renderSphereLayers(mat, vc, sphereRadius, alphaMul);
            renderIntroSphereLightning(mat, lightningVc, sphereRadius, beam, visualAge, alphaMul);
        }

        // Branches appear only once the intro has elapsed; a branch count of 0 draws none.
        if (visualAge >= beam.introTicks) {
            for (int i = 0; i < beam.branches; i++) {
                Vec3 branchDir = getBranchDirection(mainDir, branchAxis, beam.branches, i);
                renderBranch(mat, vc, branchDir, (float) beam.maxRange, (float) beam.beamThickness, alphaMul, visualAge);
                renderBranchLightning(mat, lightningVc, branchDir, (float) beam.maxRange, (float) beam.beamThickness, beam, i, visualAge, alphaMul);
            }
        }

        if (beam.impactActive) {
            // Made relative to the origin because mat is already translated to the origin.
            Vec3 impactLocal = new Vec3(
                    beam.impactX - origin.f_82479_,
                    beam.impactY - origin.f_82480_,
                    beam.impactZ - origin.f_82481_
            );
            renderImpactTipLightning(mat, lightningVc, impactLocal, (float) beam.beamThickness, beam, visualAge, alphaMul);
        }

        // Balances the push above so the shared PoseStack returns to the camera's pose.
        poseStack.m_85849_();
    }

    /**
     * Four nested shells grade from a faint orange outer glow to a dense white core; for example,
     * with alphaMul 0.5 the outer alpha of 52 becomes 26.
     */
    private static void renderSphereLayers(Matrix4f mat, VertexConsumer vc, float radius, float alphaMul) {
        renderSphereShell(mat, vc, radius, 255, 120, 18, scaledAlpha(52, alphaMul));
        renderSphereShell(mat, vc, radius * 0.80f, 255, 175, 50, scaledAlpha(98, alphaMul));
        renderSphereShell(mat, vc, radius * 0.56f, 255, 255, 255, scaledAlpha(156, alphaMul));
        renderSphereShell(mat, vc, radius * 0.32f, 255, 255, 255, scaledAlpha(236, alphaMul));
    }

    /**
     * Each of the 14 by 24 = 336 grid cells becomes one quad whose corners run (lat,lon),
     * (lat+1,lon), (lat+1,lon+1), (lat,lon+1).
     */
    private static void renderSphereShell(Matrix4f mat, VertexConsumer vc, float radius, int r, int g, int b, int a) {
        for (int lat = 0; lat < SPHERE_LAT_SEGMENTS; lat++) {
            for (int lon = 0; lon < SPHERE_LON_SEGMENTS; lon++) {
                float x1 = SPHERE_X[lat][lon] * radius;
                float y1 = SPHERE_Y[lat][lon] * radius;
                float z1 = SPHERE_Z[lat][lon] * radius;

                float x2 = SPHERE_X[lat + 1][lon] * radius;
                float y2 = SPHERE_Y[lat + 1][lon] * radius;
                float z2 = SPHERE_Z[lat + 1][lon] * radius;

                float x3 = SPHERE_X[lat + 1][lon + 1] * radius;
                float y3 = SPHERE_Y[lat + 1][lon + 1] * radius;
                float z3 = SPHERE_Z[lat + 1][lon + 1] * radius;

                float x4 = SPHERE_X[lat][lon + 1] * radius;
                float y4 = SPHERE_Y[lat][lon + 1] * radius;
                float z4 = SPHERE_Z[lat][lon + 1] * radius;

                addDoubleSidedQuad(vc, mat, x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4, r, g, b, a);
            }
        }
    }

    /**
     * All four shells share a base radius of half the thickness and differ only by shellScale; for
     * thickness 2, the outer shell has radius 1.0 and the core 0.3.
     */
    private static void renderBranch(Matrix4f mat, VertexConsumer vc, Vec3 dir, float length, float thickness, float alphaMul, float visualAge) {
        renderBeamShell(mat, vc, dir, length, thickness * 0.50f, 1.00f, 255, 120, 18, scaledAlpha(44, alphaMul), visualAge);
        renderBeamShell(mat, vc, dir, length, thickness * 0.50f, 0.76f, 255, 175, 50, scaledAlpha(86, alphaMul), visualAge);
        renderBeamShell(mat, vc, dir, length, thickness * 0.50f, 0.52f, 255, 255, 255, scaledAlpha(142, alphaMul), visualAge);
        renderBeamShell(mat, vc, dir, length, thickness * 0.50f, 0.30f, 255, 255, 255, scaledAlpha(224, alphaMul), visualAge);
    }

    /**
     * Builds a frame (dir, u, v) with u and v perpendicular to the beam, then sweeps 30 rings
     * along the length and 18 segments around each ring, linking consecutive rings with quads.
     */
    private static void renderBeamShell(Matrix4f mat, VertexConsumer vc, Vec3 direction, float length, float baseRadius, float shellScale, int r, int g, int b, int a, float visualAge) {
        Vec3 dir = DeathBeamManager.normalizeOr(direction, DeathBeamManager.DEFAULT_DOWN);
        Vec3 u = DeathBeamManager.safePerpendicular(dir);
        Vec3 v = DeathBeamManager.normalizeOr(dir.m_82537_(u), DeathBeamManager.WORLD_X);

        for (int i = 0; i < BEAM_LENGTH_SEGMENTS; i++) {
            float t0 = i / (float) BEAM_LENGTH_SEGMENTS;
            float t1 = (i + 1) / (float) BEAM_LENGTH_SEGMENTS;

            // Each ring's radius comes from beamEnvelope, so the cylinder tapers at both ends and
            // ripples over time.
            float radius0 = baseRadius * shellScale * beamEnvelope(t0, visualAge);
            float radius1 = baseRadius * shellScale * beamEnvelope(t1, visualAge);

            Vec3 c0 = dir.m_82490_(length * t0);
            Vec3 c1 = dir.m_82490_(length * t1);

            for (int j = 0; j < BEAM_RADIAL_SEGMENTS; j++) {
                float cos1 = CIRCLE_COS[j];
                float sin1 = CIRCLE_SIN[j];
                float cos2 = CIRCLE_COS[j + 1];
                float sin2 = CIRCLE_SIN[j + 1];

                // p1 and p2 lie on the near ring and p3 and p4 on the far ring, ordered so the
                // quad's edges follow the ring and the length.
                Vec3 p1 = c0.m_82549_(u.m_82490_(radius0 * cos1)).m_82549_(v.m_82490_(radius0 * sin1));
                Vec3 p2 = c0.m_82549_(u.m_82490_(radius0 * cos2)).m_82549_(v.m_82490_(radius0 * sin2));
                Vec3 p3 = c1.m_82549_(u.m_82490_(radius1 * cos2)).m_82549_(v.m_82490_(radius1 * sin2));
                Vec3 p4 = c1.m_82549_(u.m_82490_(radius1 * cos1)).m_82549_(v.m_82490_(radius1 * sin1));

                addDoubleSidedQuad(vc, mat,
                        (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_,
                        (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_,
                        (float) p3.f_82479_, (float) p3.f_82480_, (float) p3.f_82481_,
                        (float) p4.f_82479_, (float) p4.f_82480_, (float) p4.f_82481_,
                        r, g, b, a
                );
            }
        }
    }

    /**
     * Returns the radius factor at fraction t along the beam: a ramp from 0.03 to 1 over the first
     * 9%, flat through the middle, a fall to 0 over the last 12%, all times a ripple of plus or
     * minus 3.5% that travels along t. Example: t = 0.045 gives base 0.515, t = 0.94 gives base
     * 0.5, and t = 1 gives 0.
     */
    private static float beamEnvelope(float t, float visualAge) {
        float pulse = 1.0f + 0.035f * Mth.m_14031_(visualAge * 0.75f + t * 9.5f);

        float base;
        if (t < 0.09f) {
            base = Mth.m_14179_(t / 0.09f, 0.03f, 1.0f);
        } else if (t > 0.88f) {
            base = Mth.m_14036_((1.0f - t) / 0.12f, 0.0f, 1.0f);
        } else {
            base = 1.0f;
        }

        // The max keeps the radius from going negative.
        return Math.max(0.0f, base * pulse);
    }

    /**
     * Branch 0, or any beam with at most one branch, uses the main direction. Every other branch i
     * is rotated about branchAxis by i times 360/branches; for example, with 4 branches, branches
     * 1 to 3 sit at 90, 180 and 270 degrees.
     */
    private static Vec3 getBranchDirection(Vec3 mainDirection, Vec3 branchAxis, int branches, int branchIndex) {
        if (branches <= 1 || branchIndex <= 0) return mainDirection;

        double stepDeg = 360.0D / branches;
        double offsetDeg = stepDeg * branchIndex;

        return DeathBeamManager.normalizeOr(
                DeathBeamManager.rotateAroundAxis(mainDirection, branchAxis, Math.toRadians(offsetDeg)),
                mainDirection
        );
    }

    /**
     * The arc count is radius times 4, clamped to 3..10; radius 2.4 gives 9 arcs. Endpoints fall
     * within 1.25 times the radius, so arcs can reach past the outer shell.
     */
    private static void renderIntroSphereLightning(Matrix4f mat, VertexConsumer vc, float radius, ClientBeam beam, float visualAge, float alphaMul) {
        int arcs = Mth.m_14045_((int) (radius * 4.0f), 3, 10);
        // Dividing the truncated age by 2 keeps the seed, and so each arc's shape, fixed for two
        // ticks across all frames before it jumps.
        long timeGroup = (long) visualAge / 2L;

        for (int i = 0; i < arcs; i++) {
            // Mixing beam id, arc index and time group gives each arc of each beam its own stable
            // random stream for the current time group.
            long seed = beam.id.getMostSignificantBits()
                    ^ (i * 91815541L)
                    ^ (timeGroup * 31L);

            RandomSource random = RandomSource.m_216335_(seed);

            Vec3 a = randomPointInSphere(random, radius * 1.25f);
            Vec3 b = randomPointInSphere(random, radius * 1.25f);

            ProceduralLightningRenderer.drawLayeredBolt(
                    vc, mat,
                    Vec3.f_82478_,
                    a,
                    b,
                    4 + random.m_188503_(4),
                    radius * 0.18D,
                    Math.max(0.018D, radius * 0.035D),
                    2,
                    seed,
                    255,
                    255,
                    255,
                    scaledAlpha(210, alphaMul)
            );
        }
    }

    /**
     * Arcs run alongside a branch, starting at 4 to 16% and ending at 84 to 96% of its length,
     * offset from the axis by 0.62 to 1.34 times the thickness. That places them outside the outer
     * shell (half the thickness), wrapping around the beam.
     */
    private static void renderBranchLightning(Matrix4f mat, VertexConsumer vc, Vec3 direction, float length, float thickness, ClientBeam beam, int branchIndex, float visualAge, float alphaMul) {
        Vec3 dir = DeathBeamManager.normalizeOr(direction, DeathBeamManager.DEFAULT_DOWN);
        Vec3 u = DeathBeamManager.safePerpendicular(dir);
        Vec3 v = DeathBeamManager.normalizeOr(dir.m_82537_(u), DeathBeamManager.WORLD_X);

        // For thickness 2, ceil(6) gives 6 arcs, within the 3..10 clamp.
        int arcs = Mth.m_14045_((int) Math.ceil(thickness * 3.0f), 3, 10);
        long timeGroup = (long) visualAge / 2L;

        for (int i = 0; i < arcs; i++) {
            // Using the low id bits plus the branch index gives each branch different arcs from
            // the sphere and from the other branches.
            long seed = beam.id.getLeastSignificantBits()
                    ^ ((long) branchIndex * 73428767L)
                    ^ ((long) i * 91815541L)
                    ^ (timeGroup * 31L);

            RandomSource random = RandomSource.m_216335_(seed);

            double angle0 = random.m_188500_() * Math.PI * 2.0D;
            // The end angle differs from the start angle by at most plus or minus 0.7 radians, so
            // an arc twists only partway around the beam.
            double angle1 = angle0 + (random.m_188500_() - 0.5D) * 1.4D;

            double radius0 = thickness * (0.62D + random.m_188500_() * 0.72D);
            double radius1 = thickness * (0.62D + random.m_188500_() * 0.72D);

            Vec3 offset0 = u.m_82490_(Math.cos(angle0) * radius0).m_82549_(v.m_82490_(Math.sin(angle0) * radius0));
            Vec3 offset1 = u.m_82490_(Math.cos(angle1) * radius1).m_82549_(v.m_82490_(Math.sin(angle1) * radius1));

            double t0 = 0.04D + random.m_188500_() * 0.12D;
            double t1 = 0.84D + random.m_188500_() * 0.12D;

            Vec3 start = dir.m_82490_(length * t0).m_82549_(offset0);
            Vec3 end = dir.m_82490_(length * t1).m_82549_(offset1);

            ProceduralLightningRenderer.drawLayeredBolt(
                    vc, mat,
                    Vec3.f_82478_,
                    start,
                    end,
                    Mth.m_14045_((int) (length * 0.45f), 6, 22),
                    thickness * 0.65D,
                    Math.max(0.025D, thickness * 0.045D),
                    2,
                    seed,
                    255,
                    255,
                    255,
                    scaledAlpha(225, alphaMul)
            );
        }
    }

    /**
     * Arcs cluster around the impact point. Example: thickness 2 gives a radius of 3.7, and
     * ceil(18.5) = 19 is clamped to 18 arcs; radius never goes below 0.75.
     */
    private static void renderImpactTipLightning(Matrix4f mat, VertexConsumer vc, Vec3 impactLocal, float thickness, ClientBeam beam, float visualAge, float alphaMul) {
        float radius = Math.max(0.75f, thickness * 1.85f);
        int arcs = Mth.m_14045_((int) Math.ceil(radius * 5.0f), 6, 18);
        // Unlike the other arc groups, the time group here is the whole tick, so impact arcs
        // reshape every tick and flicker twice as fast.
        long timeGroup = (long) visualAge;

        for (int i = 0; i < arcs; i++) {
            long seed = beam.id.getMostSignificantBits()
                    ^ beam.id.getLeastSignificantBits()
                    ^ (i * 73428767L)
                    ^ (timeGroup * 91815541L);

            RandomSource random = RandomSource.m_216335_(seed);

            Vec3 a = impactLocal.m_82549_(randomPointInSphere(random, radius));
            Vec3 b = impactLocal.m_82549_(randomPointInSphere(random, radius * 1.15f));

            ProceduralLightningRenderer.drawLayeredBolt(
                    vc, mat,
                    Vec3.f_82478_,
                    a,
                    b,
                    4 + random.m_188503_(5),
                    radius * 0.30D,
                    Math.max(0.040D, thickness * 0.075D),
                    3,
                    seed,
                    255,
                    255,
                    255,
                    scaledAlpha(255, alphaMul)
            );
        }
    }

    /**
     * Rejection sampling: draws points in the cube from minus 1 to 1 until one falls inside the
     * unit ball, then scales it, giving a uniform point in the ball. It takes about 1.9 tries on
     * average, and since rejected draws consume the stream, later draws still depend only on the
     * seed.
     */
    private static Vec3 randomPointInSphere(RandomSource random, double radius) {
        double x;
        double y;
        double z;

        do {
            x = random.m_188500_() * 2.0D - 1.0D;
            y = random.m_188500_() * 2.0D - 1.0D;
            z = random.m_188500_() * 2.0D - 1.0D;
        } while (x * x + y * y + z * z > 1.0D);

        return new Vec3(x * radius, y * radius, z * radius);
    }

    /**
     * Example: introTicks 20 at visual age 9 gives 10/20 = 0.5; a non-positive introTicks means
     * the beam starts at full size.
     */
    private static float currentIntroProgress(ClientBeam beam, float visualAge) {
        if (beam.introTicks <= 0) return 1.0f;
        return Mth.m_14036_((visualAge + 1.0f) / (float) beam.introTicks, 0.0f, 1.0f);
    }

    /**
     * Example: duration 100 and fade 20 give fadeStart 80; at age 90, t = 11/20 = 0.55, so alpha
     * is 0.45; at age 99 it reaches 0 and rendering is skipped.
     */
    private static float currentFadeAlpha(ClientBeam beam, float visualAge) {
        if (beam.fadeTicks <= 0) return 1.0f;

        int fadeStart = Math.max(0, beam.durationTicks - beam.fadeTicks);
        if (visualAge < fadeStart) return 1.0f;

        float t = (visualAge - fadeStart + 1.0f) / beam.fadeTicks;
        return Mth.m_14036_(1.0f - t, 0.0f, 1.0f);
    }

    /**
     * Rounds the scaled alpha and clamps it to the 0..255 colour range.
     */
    private static int scaledAlpha(int alpha, float alphaMul) {
        return Mth.m_14045_(Math.round(alpha * alphaMul), 0, 255);
    }

    /**
     * Emits the quad twice, first in order 1-2-3-4 and then 4-3-2-1, so both windings of every
     * surface are present: eight vertices per call.
     */
    private static void addDoubleSidedQuad(
            VertexConsumer vc, Matrix4f mat,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            float x3, float y3, float z3,
            float x4, float y4, float z4,
            int r, int g, int b, int a) {

        vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x2, y2, z2).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x3, y3, z3).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x4, y4, z4).m_6122_(r, g, b, a).m_5752_();

        vc.m_252986_(mat, x4, y4, z4).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x3, y3, z3).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x2, y2, z2).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, a).m_5752_();
    }

    /**
     * A loop plays only while the beam has an active impact, belongs to the current dimension and
     * has not reached its duration; any other beam has its sound stopped.
     */
    private static void updateLoopSounds(Minecraft mc) {
        if (mc.f_91073_ == null) return;

        ResourceLocation currentDim = mc.f_91073_.m_46472_().m_135782_();

        for (ClientBeam beam : ACTIVE.values()) {
            boolean shouldPlay = beam.impactActive
                    && beam.dimensionId != null
                    && beam.dimensionId.equals(currentDim)
                    && beam.ageTicks < beam.durationTicks;

            if (shouldPlay) startLoopSoundIfNeeded(mc, beam);
            else stopLoopSound(beam);
        }
    }

    private static void startLoopSoundIfNeeded(Minecraft mc, ClientBeam beam) {
        // A sound that is still running is left alone; one that has stopped on its own is replaced
        // with a fresh instance.
        if (beam.loopSound != null && !beam.loopSound.m_7801_()) return;

        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(BEAM_LOOP_SOUND_ID);
        // If the sound id is not registered, the beam simply stays silent.
        if (sound == null) return;

        beam.loopSound = new BeamLoopSound(sound, beam);
        mc.m_91106_().m_120367_(beam.loopSound);
    }

    private static void stopLoopSound(ClientBeam beam) {
        // The reference is cleared even if the sound had already stopped, so the next start
        // creates a new instance.
        if (beam.loopSound != null && !beam.loopSound.m_7801_()) beam.loopSound.requestStop();
        beam.loopSound = null;
    }

    /**
     * A looping sound that reads its ClientBeam's fields directly, so position updates from
     * handleSync reach it on its next tick without any extra wiring.
     */
    private static final class BeamLoopSound extends AbstractTickableSoundInstance {

        private final ClientBeam beam;

        private BeamLoopSound(SoundEvent sound, ClientBeam beam) {
            super(sound, SoundSource.HOSTILE, RandomSource.m_216327_());

            this.beam = beam;
            // The position starts at the impact point; m_7788_ refreshes it each tick and replaces
            // the 9.0 value set here with 3.0.
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = 9.0f;
            this.f_119574_ = 1.0f;
            this.f_119582_ = false;
            this.f_119575_ = beam.impactX;
            this.f_119576_ = beam.impactY;
            this.f_119577_ = beam.impactZ;
        }

        public void requestStop() {
            this.m_119609_();
        }

        @Override
        public void m_7788_() {
            // Stops itself once the beam loses its impact or its synced age reaches its duration;
            // since the age changes only through syncs, that depends on server updates arriving.
            if (beam == null || !beam.impactActive || beam.ageTicks >= beam.durationTicks) {
                this.m_119609_();
                return;
            }

            this.f_119575_ = beam.impactX;
            this.f_119576_ = beam.impactY;
            this.f_119577_ = beam.impactZ;
            this.f_119573_ = 3.0f;
            this.f_119574_ = 1.0f;
        }
    }

    /**
     * Mutable copy of the latest sync for one beam; only id is fixed, and every other field except
     * loopSound is rewritten by each handleSync.
     */
    private static class ClientBeam {
        final UUID id;
        /**
         * Stays null until the first sync; a null id never equals the current dimension, so such a
         * beam is neither drawn nor voiced.
         */
        ResourceLocation dimensionId = null;

        double originX;
        double originY;
        double originZ;

        double dirX;
        double dirY;
        double dirZ;

        double axisX;
        double axisY;
        double axisZ;

        int durationTicks;
        int introTicks;
        int fadeTicks;
        int ageTicks;

        double beamThickness;
        double maxRange;
        int branches;
        /**
         * The clientTick value at the most recent sync, used for the staleness test.
         */
        int lastSeenTick;

        boolean impactActive;
        double impactX;
        double impactY;
        double impactZ;

        /**
         * Owned by this beam; stopLoopSound always sets it back to null.
         */
        BeamLoopSound loopSound;

        ClientBeam(UUID id) {
            this.id = id;
        }
    }
}
