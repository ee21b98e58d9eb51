/*
 * Draws short-lived attack effects on the client, each built from a KerAttackVfxS2CPacket passed
 * to addEffect and held as an Effect in one shared list. A tick handler ages each effect and drops
 * it once its age passes its duration, while a level-render handler draws every live effect that
 * is still visible. The type code picks the shape: 1 a lance, 2 an orb, 3 a beam, 4 a ring, 5 a
 * timed sweep of beams around an orb, and 6 an orb that follows an entity. All geometry is rebuilt
 * each frame from the effect's age, a shared time value and its seed, as layered translucent
 * tubes, spheres or tori with procedural lightning. Every effect writes into one vertex consumer
 * for a single render type.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.mcreator.thedulling.client.KerAttackRenderTypes;
import net.mcreator.thedulling.client.ProceduralLightningRenderer;
import net.mcreator.thedulling.network.KerAttackVfxS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KerAttackVfxRenderer {
    /**
     * Live effects, shared by addEffect (appends), onClientTick (ages and removes through its
     * iterator) and onRenderLevelStage (reads); a LinkedList keeps iterator removal cheap.
     */
    private static final List<Effect> EFFECTS = new LinkedList<>();

    // Tessellation of the procedural shapes.
    private static final int RADIAL = 18;
    /**
     * Each tube layer has LENGTH_SEGMENTS × RADIAL = 30 × 18 = 540 cells of four vertices.
     */
    private static final int LENGTH_SEGMENTS = 30;
    /**
     * A sphere layer has SPHERE_LAT × SPHERE_LON = 12 × 24 = 288 cells.
     */
    private static final int SPHERE_LAT = 12;
    private static final int SPHERE_LON = 24;
    /**
     * A torus layer has TORUS_MAJOR × TORUS_MINOR = 32 × 10 = 320 cells.
     */
    private static final int TORUS_MAJOR = 32;
    private static final int TORUS_MINOR = 10;

    private KerAttackVfxRenderer() {
    }

    /**
     * Appends an Effect with age 0; a second identical packet becomes a second, separate effect.
     */
    public static void addEffect(KerAttackVfxS2CPacket packet) {
        EFFECTS.add(new Effect(packet));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Ages effects only once per tick, in the END phase, and does nothing while the list is
        // empty.
        if (event.phase != TickEvent.Phase.END || EFFECTS.isEmpty())
            return;
        Iterator<Effect> iterator = EFFECTS.iterator();
        while (iterator.hasNext()) {
            Effect effect = iterator.next();
            // Age is counted up before the check, so an effect with duration 20 is removed on the
            // tick its age reaches 21 and is drawn for ages 0 through 20 plus partial ticks.
            effect.age++;
            if (effect.age > effect.duration)
                iterator.remove();
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only the AFTER_TRANSLUCENT_BLOCKS stage draws; every other stage returns at once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || EFFECTS.isEmpty())
            return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null)
            return;
        PoseStack pose = event.getPoseStack();
        Vec3 cam = event.getCamera().m_90583_();
        float partial = event.getPartialTick();
        // Shared animation clock: a level value plus the partial tick, so ripples, warps and
        // lightning reseeding move between ticks; age gets the same partial tick below.
        float time = level.m_46467_() + partial;
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // One consumer for the kerEnergy render type serves every effect, so all shapes share that
        // type's state.
        VertexConsumer vc = buffers.m_6299_(KerAttackRenderTypes.kerEnergy());
        for (Effect effect : EFFECTS) {
            float age = effect.age + partial;
            float fade = fade(age, effect.duration);
            // fade is 0 at age 0 and at the end of the duration; effects too faint to see add no
            // vertices.
            if (fade <= 0.001f)
                continue;
            // Type codes 1 to 6 pick the shape; any other value draws nothing but still ages out.
            switch (effect.type) {
                case 1 ->
                    renderLanceWorld(pose, vc, cam, effect, time, fade);
                case 2 ->
                    renderOrbWorld(pose, vc, cam, effect, time, fade);
                case 3 ->
                    renderBeamWorld(pose, vc, cam, effect, time, fade);
                case 4 ->
                    renderTorusWorld(pose, vc, cam, effect, time, fade);
                case 5 ->
                    renderSweepWorld(pose, vc, cam, effect, time, age, fade);
                case 6 ->
                    renderAttachedOrbWorld(pose, vc, cam, effect, time, fade);
            }
        }
        // Called once after the loop with the same render type that vc came from, after every
        // effect has written its vertices.
        buffers.m_109912_(KerAttackRenderTypes.kerEnergy());
    }

    /**
     * Lance from a to b: four nested tapered layers plus line lightning, all built along local +Z
     * from start.
     */
    private static void renderLanceWorld(PoseStack pose, VertexConsumer vc, Vec3 cam, Effect effect, float time,
            float fade) {
        Vec3 start = effect.a.m_82546_(cam);
        Vec3 end = effect.b.m_82546_(cam);
        Vec3 delta = end.m_82546_(start);
        float length = (float) delta.m_82553_();
        // Endpoints that nearly coincide give no direction to divide by or turn toward, so nothing
        // is drawn.
        if (length <= 0.01f)
            return;
        pose.m_85836_();
        pose.m_85837_(start.f_82479_, start.f_82480_, start.f_82481_);
        // JOML rotationTo turns local +Z onto delta divided by length, so every layer can be built
        // with z running from 0 to length.
        Quaternionf rot = new Quaternionf().rotationTo(0.0f, 0.0f, 1.0f, (float) delta.f_82479_ / length,
                (float) delta.f_82480_ / length, (float) delta.f_82481_ / length);
        pose.m_252781_(rot);
        // Radius also scales with fade, so the lance thins while fading in and out as well as
        // turning transparent.
        float r = effect.scale * fade;
        // Multi-layer procedural white-hot lance. Gradient color comes from
        // blending the four layers from outer->inner.
        renderLanceLayer(pose, vc, length, r * 0.18f, 1.0f, 0.62f, 0.13f, 0.30f * fade, time, effect.seed);
        renderLanceLayer(pose, vc, length, r * 0.125f, 1.0f, 0.82f, 0.33f, 0.46f * fade, time + 7.0f, effect.seed + 3L);
        renderLanceLayer(pose, vc, length, r * 0.075f, 1.0f, 0.97f, 0.80f, 0.72f * fade, time + 13.0f,
                effect.seed + 7L);
        renderLanceLayer(pose, vc, length, r * 0.040f, 1.0f, 1.0f, 1.0f, 1.0f * fade, time + 19.0f, effect.seed + 11L);

        // Procedural lightning tied to the lance world orientation.
        renderLineLightning(pose.m_85850_().m_252922_(), vc, length, r * 0.18f, time, effect.seed, fade, true);
        pose.m_85849_();
    }

    private static void renderOrbWorld(PoseStack pose, VertexConsumer vc, Vec3 cam, Effect effect, float time,
            float fade) {
        // A free-standing orb centered on world point a.
        renderOrbAtWorld(pose, vc, cam, effect, effect.a, time, fade);
    }

    private static void renderAttachedOrbWorld(PoseStack pose, VertexConsumer vc, Vec3 cam, Effect effect, float time,
            float fade) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null)
            return;
        // For type 6, b holds no position: its x is truncated to an int and looked up through
        // m_6815_, and a is the offset from that owner, resolved every frame so the orb follows
        // it; a null owner skips drawing while the effect keeps aging.
        Entity owner = mc.f_91073_.m_6815_((int) effect.b.f_82479_);
        if (owner == null)
            return;
        Vec3 worldCenter = owner.m_20182_().m_82549_(effect.a);
        renderOrbAtWorld(pose, vc, cam, effect, worldCenter, time, fade);
    }

    private static void renderOrbAtWorld(PoseStack pose, VertexConsumer vc, Vec3 cam, Effect effect, Vec3 worldCenter,
            float time, float fade) {
        Vec3 center = worldCenter.m_82546_(cam);
        // Progress uses the whole-tick age without the partial tick; Math.max guards against a
        // zero duration, which Effect already raises to 1.
        float p = Mth.m_14036_((float) effect.age / Math.max(1, effect.duration), 0.0f, 1.0f);
        // extra above 0.5 selects implode mode, where size follows m_14179_ of progress with 2.0
        // and 0.18 instead of fade; otherwise the radius rises and falls with fade.
        boolean implode = effect.extra > 0.5f;
        float r = effect.scale;
        if (implode)
            r *= Mth.m_14179_(p, 2.0f, 0.18f);
        else
            r *= fade;
        pose.m_85836_();
        pose.m_85837_(center.f_82479_, center.f_82480_, center.f_82481_);
        // Two time-driven rotations spin the spheres and their lightning together as one body.
        pose.m_252781_(Axis.f_252436_.m_252977_(time * 4.0f));
        pose.m_252781_(Axis.f_252529_.m_252977_(time * 2.7f));
        // Four nested spheres from 0.95r to 0.31r, orange and faint outside to white and
        // near-opaque inside; offset time and seed keep their surface warps out of step.
        renderWarpSphere(pose, vc, r * 0.95f, 1.0f, 0.60f, 0.12f, 0.22f * fade, time, effect.seed);
        renderWarpSphere(pose, vc, r * 0.72f, 1.0f, 0.78f, 0.30f, 0.36f * fade, time + 5.0f, effect.seed + 1L);
        renderWarpSphere(pose, vc, r * 0.50f, 1.0f, 0.93f, 0.70f, 0.58f * fade, time + 9.0f, effect.seed + 2L);
        renderWarpSphere(pose, vc, r * 0.31f, 1.0f, 1.0f, 1.0f, 0.90f * fade, time + 13.0f, effect.seed + 3L);
        // Lightning uses radius 1.05r, and its bolt ends land anywhere within 1.25 times that from
        // the center.
        renderSphereLightning(pose.m_85850_().m_252922_(), vc, r * 1.05f, time, effect.seed, fade);
        pose.m_85849_();
    }

    /**
     * Same setup as the lance but with constant-radius layers from r to 0.24r and lightning sized
     * to the outer radius; the sweep also calls this with beams it builds each frame.
     */
    private static void renderBeamWorld(PoseStack pose, VertexConsumer vc, Vec3 cam, Effect effect, float time,
            float fade) {
        Vec3 start = effect.a.m_82546_(cam);
        Vec3 end = effect.b.m_82546_(cam);
        Vec3 delta = end.m_82546_(start);
        float length = (float) delta.m_82553_();
        if (length <= 0.01f)
            return;
        pose.m_85836_();
        pose.m_85837_(start.f_82479_, start.f_82480_, start.f_82481_);
        Quaternionf rot = new Quaternionf().rotationTo(0.0f, 0.0f, 1.0f, (float) delta.f_82479_ / length,
                (float) delta.f_82480_ / length, (float) delta.f_82481_ / length);
        pose.m_252781_(rot);
        float r = effect.scale * fade;
        renderBeamLayer(pose, vc, length, r * 1.00f, 1.0f, 0.58f, 0.10f, 0.22f * fade, time, effect.seed);
        renderBeamLayer(pose, vc, length, r * 0.72f, 1.0f, 0.78f, 0.30f, 0.36f * fade, time + 4.0f,
                effect.seed + 4L);
        renderBeamLayer(pose, vc, length, r * 0.45f, 1.0f, 0.94f, 0.75f, 0.55f * fade, time + 8.0f,
                effect.seed + 8L);
        renderBeamLayer(pose, vc, length, r * 0.24f, 1.0f, 1.0f, 1.0f, 0.95f * fade, time + 12.0f,
                effect.seed + 12L);
        renderLineLightning(pose.m_85850_().m_252922_(), vc, length, r, time, effect.seed, fade, false);
        pose.m_85849_();
    }

    private static void renderTorusWorld(PoseStack pose, VertexConsumer vc, Vec3 cam, Effect effect, float time,
            float fade) {
        Vec3 center = effect.a.m_82546_(cam);
        // b minus a gives the ring axis; when its squared length is under 1e-6 it falls back to
        // straight up so the rotation has a target.
        Vec3 axis = effect.b.m_82546_(effect.a);
        if (axis.m_82556_() < 1.0E-6)
            axis = new Vec3(0.0, 1.0, 0.0);
        // Ring and tube size are driven by whole-tick progress p, not by fade; fade only scales
        // layer alpha and lightning here.
        float p = Mth.m_14036_((float) effect.age / Math.max(1, effect.duration), 0.0f, 1.0f);
        float major = effect.scale * Mth.m_14179_(p, 0.25f, 2.1f);
        float minor = effect.scale * Mth.m_14179_(p, 0.14f, 0.035f);
        pose.m_85836_();
        pose.m_85837_(center.f_82479_, center.f_82480_, center.f_82481_);
        // rotationTo maps local +Y, the axis of the ring that torusPoint builds in the XZ plane,
        // onto axis.
        Quaternionf rot = new Quaternionf().rotationTo(0.0f, 1.0f, 0.0f, (float) axis.m_82541_().f_82479_,
                (float) axis.m_82541_().f_82480_, (float) axis.m_82541_().f_82481_);
        pose.m_252781_(rot);
        // Three layers step inward: an orange full tube, a middle one at 0.92 major and 0.70 tube
        // radius, and a white core at 0.82 and 0.42.
        renderTorusLayer(pose, vc, major, minor * 1.00f, 1.0f, 0.58f, 0.10f, 0.28f * fade, time, effect.seed);
        renderTorusLayer(pose, vc, major * 0.92f, minor * 0.70f, 1.0f, 0.86f, 0.45f, 0.43f * fade, time + 5.0f,
                effect.seed + 6L);
        renderTorusLayer(pose, vc, major * 0.82f, minor * 0.42f, 1.0f, 1.0f, 1.0f, 0.80f * fade, time + 11.0f,
                effect.seed + 12L);
        renderTorusLightning(pose.m_85850_().m_252922_(), vc, major, minor, time, effect.seed, fade);
        pose.m_85849_();
    }

    /**
     * An orb at a plus a beam display chosen by age; the beams are rebuilt every frame from the
     * sweep's center, so no extra state is kept.
     */
    private static void renderSweepWorld(PoseStack pose, VertexConsumer vc, Vec3 cam, Effect effect, float time,
            float age, float fade) {
        renderOrbWorld(pose, vc, cam, effect, time, fade);

        // a is the sweep center where the orb sits, and b the target that sets the final swing's
        // horizontal heading.
        Vec3 center = effect.a;
        Vec3 target = effect.b;
        // scale above 1.1 selects lance mode with shorter phases and thicker, longer beams; phases
        // end at 38, 46 and 71 ticks in lance mode, and at 55, 70 and 105 otherwise.
        boolean lanceMode = effect.scale > 1.1f;

        float smallSweepTicks = lanceMode ? 38.0f : 55.0f;
        float convergeTicks = lanceMode ? 8.0f : 15.0f;
        float bigSweepTicks = lanceMode ? 25.0f : 35.0f;

        float smallBeamRadius = lanceMode ? 0.36f : 0.28f;
        float largeBeamBaseRadius = lanceMode ? 0.60f : 0.42f;
        float largeBeamGrowRadius = lanceMode ? 0.65f : 0.43f;
        float finalBeamRadius = lanceMode ? 1.25f : 0.85f;

        double finalBeamLength = lanceMode ? 44.0 : 36.0;

        // Phase 1: eight beams 32 long, 45° apart around the vertical, swing with y = -cos(angle),
        // pointing straight down at p = 0, fanned out flat at p = 0.5 and straight up at p = 1.
        if (age <= smallSweepTicks) {
            float p = smooth(Mth.m_14036_(age / smallSweepTicks, 0.0f, 1.0f));
            double angle = Math.PI * p;
            for (int i = 0; i < 8; i++) {
                double theta = (Math.PI * 2.0) * (i / 8.0);
                double s = Math.sin(angle);
                double y = -Math.cos(angle);
                Vec3 dir = new Vec3(Math.cos(theta) * s, y, Math.sin(theta) * s).m_82541_();
                // Each sub-beam is a fresh beam Effect every frame and is drawn with the sweep's
                // fade, not its own; seed + i gives each beam its own ripple and lightning.
                Effect beam = new Effect(KerAttackVfxS2CPacket.beam(center, center.m_82549_(dir.m_82490_(32.0)), 10,
                        smallBeamRadius, effect.seed + i));
                beam.age = 5;
                renderBeamWorld(pose, vc, cam, beam, time, fade);
            }
            return;
        }

        float convergeEnd = smallSweepTicks + convergeTicks;
        // Phase 2: the eight beams stand straight up at length 28 and thin and fade with 1 - e
        // while one central beam thickens; in normal mode at e = 0.5 the small radius is 0.11 at
        // half the sweep fade and the central radius 0.42 + 0.43 × 0.5 = 0.635.
        if (age <= convergeEnd) {
            float cp = Mth.m_14036_((age - smallSweepTicks) / convergeTicks, 0.0f, 1.0f);
            float e = smooth(cp);
            Vec3 up = new Vec3(0.0, 1.0, 0.0);
            float small = fade * (1.0f - e);
            float smallR = (lanceMode ? 0.30f : 0.22f) * (1.0f - e);
            // Skips the small beams once they are too faint or too thin to show, which also avoids
            // drawing tubes of near-zero radius.
            if (small > 0.01f && smallR > 0.01f) {
                for (int i = 0; i < 8; i++) {
                    Effect beam = new Effect(KerAttackVfxS2CPacket.beam(center, center.m_82549_(up.m_82490_(28.0)), 10,
                            smallR, effect.seed + i));
                    beam.age = 5;
                    // time + i × 1.7 puts each standing beam's ripple out of step with its
                    // neighbours.
                    renderBeamWorld(pose, vc, cam, beam, time + i * 1.7f, small);
                }
            }
            Effect moving = new Effect(KerAttackVfxS2CPacket.beam(center, center.m_82520_(0.0, 32.0, 0.0), 10,
                    largeBeamBaseRadius + largeBeamGrowRadius * e, effect.seed + 99L));
            moving.age = 5;
            renderBeamWorld(pose, vc, cam, moving, time, fade);
            return;
        }

        // Phase 3: one beam swings in the vertical plane toward the target; with y = cos(a) it
        // points straight up at bp = 0, flat toward the target at bp = 0.5 and straight down at bp
        // = 1.
        float bp = smooth(Mth.m_14036_((age - convergeEnd) / bigSweepTicks, 0.0f, 1.0f));
        Vec3 flat = target.m_82546_(center);
        // Dropping y keeps only the horizontal heading; a target straight above or below leaves
        // none, so +X is used instead.
        flat = new Vec3(flat.f_82479_, 0.0, flat.f_82481_);
        if (flat.m_82556_() < 1.0E-6)
            flat = new Vec3(1.0, 0.0, 0.0);
        flat = flat.m_82541_();
        double a = Math.PI * bp;
        double s = Math.sin(a);
        double y = Math.cos(a);
        Vec3 dir = new Vec3(flat.f_82479_ * s, y, flat.f_82481_ * s).m_82541_();
        Effect beam = new Effect(KerAttackVfxS2CPacket.beam(center, center.m_82549_(dir.m_82490_(finalBeamLength)), 10,
                finalBeamRadius, effect.seed + 199L));
        beam.age = 5;
        renderBeamWorld(pose, vc, cam, beam, time, fade);
    }

    /**
     * Fade-in over the first 5 ticks times fade-out over the last 5, both smoothed; for duration 8
     * at age 4, in = smooth(0.8) = 0.896 and out = 1 - smooth(0.2) = 0.896, giving about 0.80, and
     * durations under 10 overlap the ramps so fade never reaches 1.
     */
    private static float fade(float age, int duration) {
        float in = smooth(Mth.m_14036_(age / 5.0f, 0.0f, 1.0f));
        float out = 1.0f - smooth(Mth.m_14036_((age - (duration - 5.0f)) / 5.0f, 0.0f, 1.0f));
        return in * out;
    }

    /**
     * Smoothstep: 0 at 0, 1 at 1, flat at both ends; smooth(0.25) = 0.15625.
     */
    private static float smooth(float t) {
        return t * t * (3.0f - 2.0f * t);
    }

    /**
     * Arcs that jump between points just outside a tube along local +Z, for lances and beams
     * alike.
     */
    private static void renderLineLightning(Matrix4f matrix, VertexConsumer vc, float length, float radius, float time,
            long seedBase, float fade, boolean lance) {
        if (length <= 0.01f || radius <= 0.001f)
            return;
        // Arc count grows with radius: radius 0.9 gives ceil(4.5) = 5, kept between 3 and 8 for
        // lances and between 4 and 12 for beams.
        int arcs = Mth.m_14045_((int) Math.ceil(radius * 5.0f), lance ? 3 : 4, lance ? 8 : 12);
        // Bolts change shape every two units of time and hold still in between, since each arc
        // rebuilds its RandomSource from the same seed every frame.
        long tick = (long) time / 2L;
        for (int i = 0; i < arcs; i++) {
            // Multiplication binds tighter than XOR, so this is seedBase ^ (i × 91815541) ^ (tick
            // × 31), giving each arc in each window its own seed.
            long seed = seedBase ^ i * 91815541L ^ tick * 31L;
            RandomSource random = RandomSource.m_216335_(seed);
            double angle0 = random.m_188500_() * Math.PI * 2.0;
            double angle1 = angle0 + (random.m_188500_() - 0.5) * 1.3;
            double r0 = radius * (1.10 + random.m_188500_() * 0.85);
            double r1 = radius * (1.10 + random.m_188500_() * 0.85);
            // Lance arcs run from 12–24% to 76–88% of the length, inside the thick middle of the
            // sine taper, and beam arcs from 3–13% to 86–96%; radii of 1.10–1.95 × radius keep the
            // ends outside the tube, and the end angle drifts at most 0.65 rad from the start.
            double z0 = lance ? (0.12 + random.m_188500_() * 0.12) : (0.03 + random.m_188500_() * 0.10);
            double z1 = lance ? (0.76 + random.m_188500_() * 0.12) : (0.86 + random.m_188500_() * 0.10);
            Vec3 a = new Vec3(Math.cos(angle0) * r0, Math.sin(angle0) * r0, length * z0);
            Vec3 b = new Vec3(Math.cos(angle1) * r1, Math.sin(angle1) * r1, length * z1);
            // Segment count is length × 0.40 kept to 5–20, so length 30 gives 12; alpha is 230 ×
            // fade kept to 0–255.
            ProceduralLightningRenderer.drawLayeredBolt(vc, matrix, Vec3.f_82478_, a, b,
                    Mth.m_14045_((int) (length * 0.40f), 5, 20), radius * (lance ? 0.65 : 0.85),
                    Math.max(0.025, radius * 0.075), 2, seed, 255, 255, 255,
                    Mth.m_14045_((int) (230.0f * fade), 0, 255));
        }
    }

    /**
     * Arcs between two random points of a ball of 1.25 × radius around the orb center; arc count
     * is ceil(radius × 5) kept to 4–14, and the segment count is 3 plus a random draw.
     */
    private static void renderSphereLightning(Matrix4f matrix, VertexConsumer vc, float radius, float time,
            long seedBase, float fade) {
        if (radius <= 0.001f)
            return;
        int arcs = Mth.m_14045_((int) Math.ceil(radius * 5.0f), 4, 14);
        long tick = (long) time / 2L;
        for (int i = 0; i < arcs; i++) {
            long seed = seedBase ^ i * 73428767L ^ tick * 91815541L;
            RandomSource random = RandomSource.m_216335_(seed);
            Vec3 a = randomPointInSphere(random, radius * 1.25);
            Vec3 b = randomPointInSphere(random, radius * 1.25);
            ProceduralLightningRenderer.drawLayeredBolt(vc, matrix, Vec3.f_82478_, a, b,
                    3 + random.m_188503_(5), radius * 0.22,
                    Math.max(0.022, radius * 0.045), 2, seed, 255, 255, 255,
                    Mth.m_14045_((int) (220.0f * fade), 0, 255));
        }
    }

    /**
     * Arc i starts at angle 2πi/arcs and spans 0.75 to 1.5 of that spacing, so neighbouring arcs
     * overlap; the ends sit 1.45–2.35 tube radii beyond the ring's center line and within ±1.2
     * tube radii of its plane.
     */
    private static void renderTorusLightning(Matrix4f matrix, VertexConsumer vc, float major, float minor, float time,
            long seedBase, float fade) {
        if (major <= 0.001f || minor <= 0.001f)
            return;
        int arcs = Mth.m_14045_((int) Math.ceil(major * 3.0f), 6, 24);
        long tick = (long) time / 2L;
        for (int i = 0; i < arcs; i++) {
            long seed = seedBase ^ i * 44131L ^ tick * 91815541L;
            RandomSource random = RandomSource.m_216335_(seed);
            double u0 = Math.PI * 2.0 * ((double) i / (double) arcs);
            double u1 = u0 + Math.PI * 2.0 / (double) arcs * (0.75 + random.m_188500_() * 0.75);
            double r0 = major + minor * (1.45 + random.m_188500_() * 0.9);
            double r1 = major + minor * (1.45 + random.m_188500_() * 0.9);
            double y0 = (random.m_188500_() - 0.5) * minor * 2.4;
            double y1 = (random.m_188500_() - 0.5) * minor * 2.4;
            Vec3 a = new Vec3(Math.cos(u0) * r0, y0, Math.sin(u0) * r0);
            Vec3 b = new Vec3(Math.cos(u1) * r1, y1, Math.sin(u1) * r1);
            ProceduralLightningRenderer.drawLayeredBolt(vc, matrix, Vec3.f_82478_, a, b,
                    4 + random.m_188503_(4), minor * 1.15, Math.max(0.018, minor * 0.16), 2, seed, 255, 255, 255,
                    Mth.m_14045_((int) (220.0f * fade), 0, 255));
        }
    }

    /**
     * Rejection sampling: draws points in the cube from -1 to 1 until one falls inside the unit
     * ball, then scales it, so points spread evenly through the volume; about 52% of draws are
     * kept.
     */
    private static Vec3 randomPointInSphere(RandomSource random, double radius) {
        double x, y, z;
        do {
            x = random.m_188500_() * 2.0 - 1.0;
            y = random.m_188500_() * 2.0 - 1.0;
            z = random.m_188500_() * 2.0 - 1.0;
        } while (x * x + y * y + z * z > 1.0);
        return new Vec3(x * radius, y * radius, z * radius);
    }

    /**
     * Lance layers take the sine-taper path with exponent 1.
     */
    private static void renderLanceLayer(PoseStack pose, VertexConsumer vc, float length, float radius, float r,
            float g, float b, float a, float time, long seed) {
        renderVariableTube(pose, vc, length, radius, r, g, b, a, time, seed, true, 1.0f);
    }

    /**
     * Beam layers take the end-taper path of profileRadius.
     */
    private static void renderBeamLayer(PoseStack pose, VertexConsumer vc, float length, float radius, float r, float g,
            float b, float a, float time, long seed) {
        renderVariableTube(pose, vc, length, radius, r, g, b, a, time, seed, false, 0.65f);
    }

    /**
     * Builds one closed tube along local +Z, from z = 0 to length, with profileRadius giving the
     * radius at each corner.
     */
    private static void renderVariableTube(PoseStack pose, VertexConsumer vc, float length, float baseRadius, float r,
            float g, float b, float a, float time, long seed, boolean lance, float taperPower) {
        Matrix4f m = pose.m_85850_().m_252922_();
        // Remembered so profileRadius can taper beam ends over a fixed distance in blocks.
        LAST_RENDERED_LENGTH = Math.max(1.0f, length);
        // Each cell evaluates profileRadius at its four corners; identical arguments give
        // identical radii, so neighbouring cells meet without gaps.
        for (int z = 0; z < LENGTH_SEGMENTS; z++) {
            float t0 = z / (float) LENGTH_SEGMENTS;
            float t1 = (z + 1) / (float) LENGTH_SEGMENTS;
            float z0 = t0 * length;
            float z1 = t1 * length;
            for (int i = 0; i < RADIAL; i++) {
                float a0 = (float) (Math.PI * 2.0 * i / RADIAL);
                float a1 = (float) (Math.PI * 2.0 * (i + 1) / RADIAL);
                float r00 = profileRadius(t0, baseRadius, time, seed, a0, lance, taperPower);
                float r01 = profileRadius(t0, baseRadius, time, seed, a1, lance, taperPower);
                float r10 = profileRadius(t1, baseRadius, time, seed, a0, lance, taperPower);
                float r11 = profileRadius(t1, baseRadius, time, seed, a1, lance, taperPower);
                vertex(m, vc, Mth.m_14089_(a0) * r00, Mth.m_14031_(a0) * r00, z0, r, g, b, a);
                vertex(m, vc, Mth.m_14089_(a1) * r01, Mth.m_14031_(a1) * r01, z0, r, g, b, a);
                vertex(m, vc, Mth.m_14089_(a1) * r11, Mth.m_14031_(a1) * r11, z1, r, g, b, a);
                vertex(m, vc, Mth.m_14089_(a0) * r10, Mth.m_14031_(a0) * r10, z1, r, g, b, a);
            }
        }
    }

    /**
     * Written by renderVariableTube before each layer and read by profileRadius, so profileRadius
     * gives beam tapers only during a tube render.
     */
    private static float LAST_RENDERED_LENGTH = 1.0f;

    /**
     * Radius at fraction t along the tube and angle around it, as base × taper × (1 + bulge) ×
     * ripple, recomputed per corner from time and seed.
     */
    private static float profileRadius(float t, float base, float time, long seed, float angle, boolean lance,
            float taperPower) {
        float taper;
        if (lance) {
            // Lance: sine profile, closed at both ends and widest in the middle.
            taper = Mth.m_14031_(3.1415927f * t);
            taper = (float) Math.pow(Math.max(0.0f, taper), taperPower);
        } else {
            // Beams: full radius along the length, smoothly closing within one block of each end.
            float bladeWorld = 1.0f;
            // For a 32-block beam at t = 0.01 the nearer end is 0.32 blocks away, so taper =
            // smooth(0.32) ≈ 0.24; more than one block from both ends it is 1.
            float distToEnd = Math.min(t * LAST_RENDERED_LENGTH, (1.0f - t) * LAST_RENDERED_LENGTH);
            taper = smooth(Mth.m_14036_(distToEnd / bladeWorld, 0.0f, 1.0f));
        }
        float bulge = 0.0f;
        if (lance) {
            // Three Gaussian swellings at 22%, 50% and 78% of the lance; at t = 0.5 the middle one
            // adds 0.85 and the others are negligible, so the radius reaches 1.85 × base before
            // ripple.
            bulge += gauss(t, 0.22f, 0.035f) * 0.60f;
            bulge += gauss(t, 0.50f, 0.075f) * 0.85f;
            bulge += gauss(t, 0.78f, 0.035f) * 0.60f;
        }
        // Two sine ripples, around and along the tube, give a factor between 0.79 and 1.21; seed
        // modulo 37 and 19 shifts their phase per layer.
        float ripple = 1.0f + Mth.m_14031_(time * 0.38f + t * 20.0f + angle * 3.0f + (seed % 37L)) * 0.13f
                + Mth.m_14031_(time * 0.21f - t * 13.0f + angle * 5.0f + (seed % 19L)) * 0.08f;
        return base * taper * (1.0f + bulge) * ripple;
    }

    /**
     * Unnormalized Gaussian: 1 at center and e^-1 ≈ 0.37 one width away.
     */
    private static float gauss(float x, float center, float width) {
        float d = (x - center) / width;
        return (float) Math.exp(-(d * d));
    }

    /**
     * Latitude bands run theta from 0 to π, with the poles on y, and longitude phi from 0 to 2π;
     * every cell's four corners come from spherePoint.
     */
    private static void renderWarpSphere(PoseStack pose, VertexConsumer vc, float radius, float r, float g, float b,
            float a, float time, long seed) {
        Matrix4f m = pose.m_85850_().m_252922_();
        for (int lat = 0; lat < SPHERE_LAT; lat++) {
            float v0 = lat / (float) SPHERE_LAT;
            float v1 = (lat + 1) / (float) SPHERE_LAT;
            float theta0 = 3.1415927f * v0;
            float theta1 = 3.1415927f * v1;
            for (int lon = 0; lon < SPHERE_LON; lon++) {
                float u0 = lon / (float) SPHERE_LON;
                float u1 = (lon + 1) / (float) SPHERE_LON;
                float phi0 = (float) (Math.PI * 2.0 * u0);
                float phi1 = (float) (Math.PI * 2.0 * u1);
                Vec3 p00 = spherePoint(theta0, phi0, radius, time, seed);
                Vec3 p01 = spherePoint(theta0, phi1, radius, time, seed);
                Vec3 p11 = spherePoint(theta1, phi1, radius, time, seed);
                Vec3 p10 = spherePoint(theta1, phi0, radius, time, seed);
                vertex(m, vc, (float) p00.f_82479_, (float) p00.f_82480_, (float) p00.f_82481_, r, g, b, a);
                vertex(m, vc, (float) p01.f_82479_, (float) p01.f_82480_, (float) p01.f_82481_, r, g, b, a);
                vertex(m, vc, (float) p11.f_82479_, (float) p11.f_82480_, (float) p11.f_82481_, r, g, b, a);
                vertex(m, vc, (float) p10.f_82479_, (float) p10.f_82480_, (float) p10.f_82481_, r, g, b, a);
            }
        }
    }

    private static Vec3 spherePoint(float theta, float phi, float radius, float time, long seed) {
        // The warp factor stays between 0.82 and 1.18, and seed modulo 17 and 29 shifts the
        // pattern per layer.
        float warp = 1.0f + Mth.m_14031_(time * 0.34f + theta * 5.0f + phi * 3.0f + (seed % 17L)) * 0.10f
                + Mth.m_14031_(time * 0.19f - theta * 7.0f + phi * 4.0f + (seed % 29L)) * 0.08f;
        float r = radius * warp;
        return new Vec3(Mth.m_14031_(theta) * Mth.m_14089_(phi) * r,
                Mth.m_14089_(theta) * r,
                Mth.m_14031_(theta) * Mth.m_14031_(phi) * r);
    }

    /**
     * u walks around the ring in the XZ plane and v around the tube; all four corners of each cell
     * come from torusPoint.
     */
    private static void renderTorusLayer(PoseStack pose, VertexConsumer vc, float major, float minor, float r, float g,
            float b, float a, float time, long seed) {
        Matrix4f m = pose.m_85850_().m_252922_();
        for (int i = 0; i < TORUS_MAJOR; i++) {
            float u0 = (float) (Math.PI * 2.0 * i / TORUS_MAJOR);
            float u1 = (float) (Math.PI * 2.0 * (i + 1) / TORUS_MAJOR);
            for (int j = 0; j < TORUS_MINOR; j++) {
                float v0 = (float) (Math.PI * 2.0 * j / TORUS_MINOR);
                float v1 = (float) (Math.PI * 2.0 * (j + 1) / TORUS_MINOR);
                Vec3 p00 = torusPoint(u0, v0, major, minor, time, seed);
                Vec3 p01 = torusPoint(u0, v1, major, minor, time, seed);
                Vec3 p11 = torusPoint(u1, v1, major, minor, time, seed);
                Vec3 p10 = torusPoint(u1, v0, major, minor, time, seed);
                vertex(m, vc, (float) p00.f_82479_, (float) p00.f_82480_, (float) p00.f_82481_, r, g, b, a);
                vertex(m, vc, (float) p01.f_82479_, (float) p01.f_82480_, (float) p01.f_82481_, r, g, b, a);
                vertex(m, vc, (float) p11.f_82479_, (float) p11.f_82480_, (float) p11.f_82481_, r, g, b, a);
                vertex(m, vc, (float) p10.f_82479_, (float) p10.f_82480_, (float) p10.f_82481_, r, g, b, a);
            }
        }
    }

    private static Vec3 torusPoint(float u, float v, float major, float minor, float time, long seed) {
        // Only the tube radius is warped, by up to ±18%, while the ring radius major stays fixed.
        float warp = 1.0f + Mth.m_14031_(time * 0.42f + u * 5.0f + v * 2.0f + (seed % 23L)) * 0.18f;
        float tubeR = minor * warp;
        float x = (major + tubeR * Mth.m_14089_(v)) * Mth.m_14089_(u);
        float y = tubeR * Mth.m_14031_(v);
        float z = (major + tubeR * Mth.m_14089_(v)) * Mth.m_14031_(u);
        return new Vec3(x, y, z);
    }

    /**
     * Every shape writes its corners here, with the current pose matrix and one flat RGBA color.
     */
    private static void vertex(Matrix4f matrix, VertexConsumer vc, float x, float y, float z, float r, float g, float b,
            float a) {
        vc.m_252986_(matrix, x, y, z).m_85950_(r, g, b, a).m_5752_();
    }

    /**
     * Per-effect state copied from the packet, where only age changes; a and b mean endpoints for
     * lance and beam, a center for orb, an offset and entity id (b.x) for an attached orb, a
     * center and axis point for the ring, and a center and target for the sweep.
     */
    private static final class Effect {
        private final int type;
        private final int duration;
        private final Vec3 a;
        private final Vec3 b;
        private final Vec3 c;
        private final float scale;
        private final float extra;
        private final long seed;
        private int age = 0;

        private Effect(KerAttackVfxS2CPacket packet) {
            this.type = packet.type;
            // Duration is raised to at least 1, so progress never divides by zero and an effect
            // lasts at least two ticks in onClientTick.
            this.duration = Math.max(1, packet.duration);
            this.a = packet.a();
            this.b = packet.b();
            this.c = packet.c();
            this.scale = packet.scale;
            this.extra = packet.extra;
            this.seed = packet.seed;
        }
    }
}
