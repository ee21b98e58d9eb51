/*
 * Keeps and draws client-side beam effects that arrive as start messages from the server; the
 * static ACTIVE map is the only state, written by start, pruned by onClientTick and read by
 * onRenderLevelStage. start records a beam with its timing and size and stamps it with
 * System.nanoTime(). Each render pass draws every beam in the player's dimension whose age is
 * inside its window: first a shrinking and pulsing intro sphere, then a corkscrew beam, both built
 * from nested translucent shells. Every quad is emitted twice with opposite winding, so the shells
 * show from inside and outside.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.network.ApocalypseBeamPackets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ApocalypseBeamClient {
    private ApocalypseBeamClient() {}

    /**
     * Keyed by the message id, so a second start with the same id replaces the earlier beam and
     * restarts its clock; insertion order fixes the order in which beams are drawn.
     */
    private static final Map<UUID, ClientBeam> ACTIVE = new LinkedHashMap<>();

    /**
     * Each sphere shell is 12 bands by 24 segments, 288 quads, and each quad is emitted twice.
     */
    private static final int SPHERE_LAT = 12;
    private static final int SPHERE_LON = 24;

    /**
     * Each beam shell is 48 vertical slices by 24 segments, 1152 quads, and each quad is emitted
     * twice.
     */
    private static final int BEAM_Y_SLICES = 48;
    private static final int BEAM_RADIAL = 24;

    public static void start(ApocalypseBeamPackets.StartMessage msg) {
        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded the message is dropped and the beam is never recorded.
        if (mc.f_91073_ == null) return;

        ClientBeam beam = new ClientBeam();
        beam.id = msg.id;
        beam.dimensionId = msg.dimensionId;
        beam.origin = new Vec3(msg.originX, msg.originY, msg.originZ);
        beam.introMs = msg.introMs;
        beam.beamMs = msg.beamMs;
        beam.riseHeight = msg.riseHeight;
        beam.maxSphereRadius = msg.maxSphereRadius;
        beam.beamHeight = msg.beamHeight;
        beam.beamBaseRadius = msg.beamBaseRadius;
        beam.beamTopRadius = msg.beamTopRadius;
        // Every later age is measured from this nanoTime stamp, so clock changes on the system do
        // not affect the effect.
        beam.startNano = System.nanoTime();

        ACTIVE.put(msg.id, beam);

        // Skip the sound if it isn't registered
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "apocalypsenew"));
        if (sound != null) {
            mc.f_91073_.m_7785_(msg.originX, msg.originY, msg.originZ, sound, SoundSource.HOSTILE, 2.0f, 1.0f, false);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase so each beam is checked once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        long nowNano = System.nanoTime();
        Iterator<Map.Entry<UUID, ClientBeam>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            ClientBeam beam = it.next().getValue();
            long elapsedMs = (nowNano - beam.startNano) / 1_000_000L;
            // The long cast makes introMs + beamMs add without int overflow; the extra 250 ms
            // keeps an entry a little past its last drawn frame. For example, intro 3000 and beam
            // 5000 give removal after 8250 ms.
            if (elapsedMs > (long) beam.introMs + beam.beamMs + 250L) {
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Drawing only at this stage puts the translucent shells after the particles.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || ACTIVE.isEmpty()) return;

        Vec3 cam = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // One consumer of the beam render type is shared by every beam this frame.
        VertexConsumer vc = buffers.m_6299_(ApocalypseRenderType.INSTANCE);

        long nowNano = System.nanoTime();
        for (ClientBeam beam : ACTIVE.values()) {
            // Beams started in another dimension stay in the map but are not drawn here.
            if (!level.m_46472_().m_135782_().equals(beam.dimensionId)) continue;

            long ageMsL = (nowNano - beam.startNano) / 1_000_000L;
            // Beams past their window are skipped here and later removed by onClientTick.
            if (ageMsL < 0 || ageMsL > (long) beam.introMs + beam.beamMs) continue;

            float ageMs = (float) ageMsL;

            poseStack.m_85836_();
            // Offsets the pose by origin minus camera position, so vertices are given relative to
            // the camera; the matching call after the branch restores the pose for the next beam.
            poseStack.m_85837_(beam.origin.f_82479_ - cam.f_82479_, beam.origin.f_82480_ - cam.f_82480_, beam.origin.f_82481_ - cam.f_82481_);

            // With intro 3000 ms, an age of 2000 ms draws the sphere; an age of 4000 ms draws the
            // beam at 1000 ms into its own phase.
            if (ageMs < beam.introMs) {
                renderIntroSphere(poseStack, vc, beam, ageMs);
            } else {
                float beamMs = ageMs - beam.introMs;
                renderBeam(poseStack, vc, beam, beamMs);
            }

            poseStack.m_85849_();
        }

        // Called once, after every beam has been written, with the same render type the consumer
        // came from.
        buffers.m_109912_(ApocalypseRenderType.INSTANCE);
    }

    private static void renderIntroSphere(PoseStack poseStack, VertexConsumer vc, ClientBeam beam, float ageMs) {
        // Ages are turned into ticks at 50 ms each, so every timing below is counted in ticks.
        float ageTicks = ageMs / 50f;
        float introTicks = beam.introMs / 50f;

        // The sphere holds at the origin for 5 ticks, rises linearly over the next 20 and then
        // stays at riseHeight. At 15 ticks the factor is 0.5, which gives half of riseHeight.
        double riseT = Mth.m_14008_((ageTicks - 5f) / 20f, 0.0, 1.0);
        double yOff = beam.riseHeight * riseT;

        poseStack.m_85836_();
        poseStack.m_85837_(0, yOff, 0);

        // Grow in, pulse, then shrink out at the end
        float r;
        // The growth branch is tested first, so it wins if the intro is too short for both ends.
        // At tick 0 the radius is 0.2 of the maximum and at tick 4 it is the full maximum.
        if (ageTicks < 5f) {
            r = beam.maxSphereRadius * ((ageTicks + 1f) / 5f);
        } else if (ageTicks >= introTicks - 5f) {
            // The last 5 ticks shrink the sphere cubically: halfway through, inv is 0.5 and the
            // radius is 0.125 of the maximum.
            float t = (ageTicks - (introTicks - 5f)) / 5f;
            float inv = 1f - t;
            r = beam.maxSphereRadius * (inv * inv * inv);
        } else {
            // Between the two ends the radius pulses from 0.76 to 1.0 of the maximum.
            float pulse = 0.88f + 0.12f * (float) Math.sin(ageTicks * 1.8f);
            r = beam.maxSphereRadius * pulse;
        }

        // Each shell scales this angle differently, so the shells turn at different speeds.
        float spin = ageTicks * 0.35f;

        // layered shells, outermost first
        renderSphereShell(poseStack, vc, r * 1.00f, 120, 0, 0, 30, spin * 1.6f);
        // Shells get smaller, brighter and more opaque toward the middle, and the white core is
        // drawn last.
        renderSphereShell(poseStack, vc, r * 0.82f, 180, 10, 10, 45, spin * 1.25f);
        renderSphereShell(poseStack, vc, r * 0.62f, 255, 70, 70, 70, spin * 0.90f);
        renderSphereShell(poseStack, vc, r * 0.36f, 255, 255, 255, 120, spin * 0.50f);

        poseStack.m_85849_();
    }

    private static void renderBeam(PoseStack poseStack, VertexConsumer vc, ClientBeam beam, float beamAgeMs) {
        float beamAgeTicks = beamAgeMs / 50f;
        float totalBeamTicks = beam.beamMs / 50f;

        // quick growth at start + shrink at end
        float inT = Mth.m_14036_(beamAgeTicks / 5f, 0f, 1f);
        float outT = Mth.m_14036_((totalBeamTicks - beamAgeTicks) / 5f, 0f, 1f);

        // smoothstep
        float envelope = Math.min(inT, outT);
        envelope = envelope * envelope * (3f - 2f * envelope);

        float scaledHeight = beam.beamHeight * envelope;
        float scaledBaseRadius = beam.beamBaseRadius * envelope;
        float scaledTopRadius = beam.beamTopRadius * envelope;

        // nothing to draw while the beam is nearly closed
        if (scaledHeight <= 0.01f || scaledBaseRadius <= 0.01f) return;

        poseStack.m_85836_();

        // beam starts at the height the sphere rose to
        poseStack.m_85837_(0, beam.riseHeight, 0);

        // The second and fourth shells take the negated angle, so neighbouring shells turn in
        // opposite directions.
        float spin = beamAgeTicks * 0.18f;

        // layered corkscrew beam, outermost first
        renderBeamShell(poseStack, vc, (int) scaledHeight, scaledBaseRadius * 1.00f, scaledTopRadius * 1.00f,
                110, 0, 0, 24, spin * 1.45f, 72f, 0.12f);

        renderBeamShell(poseStack, vc, (int) scaledHeight, scaledBaseRadius * 0.82f, scaledTopRadius * 0.82f,
                175, 15, 15, 38, -spin * 1.15f, 54f, 0.08f);

        renderBeamShell(poseStack, vc, (int) scaledHeight, scaledBaseRadius * 0.58f, scaledTopRadius * 0.58f,
                255, 85, 85, 58, spin * 0.85f, 30f, 0.04f);

        renderBeamShell(poseStack, vc, (int) scaledHeight, scaledBaseRadius * 0.34f, scaledTopRadius * 0.34f,
                255, 255, 255, 105, -spin * 0.30f, 8f, 0.00f);

        poseStack.m_85849_();
    }

    private static void renderSphereShell(PoseStack poseStack, VertexConsumer vc, float radius, int r, int g, int b, int a, float yawSpin) {
        // The pose matrix is read once, and every vertex of the shell is transformed by it.
        Matrix4f mat = poseStack.m_85850_().m_252922_();

        for (int lat = 0; lat < SPHERE_LAT; lat++) {
            float v0 = (float) lat / (float) SPHERE_LAT;
            float v1 = (float) (lat + 1) / (float) SPHERE_LAT;

            // Band angles run from -π/2 to π/2 over the 12 bands, giving the pole-to-pole height
            // and ring size of each band.
            float phi0 = (v0 - 0.5f) * (float) Math.PI;
            float phi1 = (v1 - 0.5f) * (float) Math.PI;

            float y0 = Mth.m_14031_(phi0) * radius;
            float y1 = Mth.m_14031_(phi1) * radius;

            float rr0 = Mth.m_14089_(phi0) * radius;
            float rr1 = Mth.m_14089_(phi1) * radius;

            for (int lon = 0; lon < SPHERE_LON; lon++) {
                float u0 = (float) lon / (float) SPHERE_LON;
                float u1 = (float) (lon + 1) / (float) SPHERE_LON;

                // Adding yawSpin to every segment angle turns the whole shell about the vertical
                // axis.
                float th0 = u0 * (float) (Math.PI * 2.0) + yawSpin;
                float th1 = u1 * (float) (Math.PI * 2.0) + yawSpin;

                float x00 = Mth.m_14089_(th0) * rr0;
                float z00 = Mth.m_14031_(th0) * rr0;
                float x01 = Mth.m_14089_(th1) * rr0;
                float z01 = Mth.m_14031_(th1) * rr0;

                float x10 = Mth.m_14089_(th0) * rr1;
                float z10 = Mth.m_14031_(th0) * rr1;
                float x11 = Mth.m_14089_(th1) * rr1;
                float z11 = Mth.m_14031_(th1) * rr1;

                // Corners go along the lower ring and then back along the upper ring, so the four
                // points outline one patch.
                addDoubleSidedQuad(mat, vc,
                        x00, y0, z00,
                        x01, y0, z01,
                        x11, y1, z11,
                        x10, y1, z10,
                        r, g, b, a);
            }
        }
    }

    private static void renderBeamShell(PoseStack poseStack, VertexConsumer vc,
                                       int beamHeight,
                                       float baseRadius, float topRadius,
                                       int r, int g, int b, int a,
                                       float spin,
                                       float spiralTurns,
                                       float corkscrewAmp) {

        Matrix4f mat = poseStack.m_85850_().m_252922_();

        // smooth taper from base to top radius, plus a small choke near origin
        final float pinchFrac = 0.10f; // bottom 10% gently pinches in

        for (int ys = 0; ys < BEAM_Y_SLICES; ys++) {
            float f0 = (float) ys / (float) BEAM_Y_SLICES;
            float f1 = (float) (ys + 1) / (float) BEAM_Y_SLICES;

            float y0 = beamHeight * f0;
            float y1 = beamHeight * f1;

            // The radius goes linearly from baseRadius at the bottom to topRadius at the top.
            float baseRad0 = Mth.m_14179_(f0, baseRadius, topRadius);
            float baseRad1 = Mth.m_14179_(f1, baseRadius, topRadius);

            float pinch0 = Mth.m_14036_(f0 / pinchFrac, 0f, 1f);
            float pinch1 = Mth.m_14036_(f1 / pinchFrac, 0f, 1f);
            // smoothstep
            pinch0 = pinch0 * pinch0 * (3f - 2f * pinch0);
            pinch1 = pinch1 * pinch1 * (3f - 2f * pinch1);

            float rad0 = baseRad0 * pinch0;
            float rad1 = baseRad1 * pinch1;

            // Twist grows by spiralTurns radians over the full height, so each ring is rotated
            // further than the one below it, which twists the segments into a spiral.
            float twist0 = spin + spiralTurns * f0;
            float twist1 = spin + spiralTurns * f1;

            // corkscrew wobble on the radius
            if (corkscrewAmp > 0f) {
                // With amplitude 0.12 the radius swings between 0.88 and 1.12 of its value along
                // the spiral; the core shell passes 0 and skips this.
                rad0 *= (1f + corkscrewAmp * Mth.m_14031_(twist0 * 1.6f));
                rad1 *= (1f + corkscrewAmp * Mth.m_14031_(twist1 * 1.6f));
            }

            for (int i = 0; i < BEAM_RADIAL; i++) {
                float u0 = (float) i / (float) BEAM_RADIAL;
                float u1 = (float) (i + 1) / (float) BEAM_RADIAL;

                float a00 = u0 * (float) (Math.PI * 2.0) + twist0;
                float a01 = u1 * (float) (Math.PI * 2.0) + twist0;
                float a10 = u0 * (float) (Math.PI * 2.0) + twist1;
                float a11 = u1 * (float) (Math.PI * 2.0) + twist1;

                float x00 = Mth.m_14089_(a00) * rad0;
                float z00 = Mth.m_14031_(a00) * rad0;
                float x01 = Mth.m_14089_(a01) * rad0;
                float z01 = Mth.m_14031_(a01) * rad0;

                float x10 = Mth.m_14089_(a10) * rad1;
                float z10 = Mth.m_14031_(a10) * rad1;
                float x11 = Mth.m_14089_(a11) * rad1;
                float z11 = Mth.m_14031_(a11) * rad1;

                addDoubleSidedQuad(mat, vc,
                        x00, y0, z00,
                        x01, y0, z01,
                        x11, y1, z11,
                        x10, y1, z10,
                        r, g, b, a);
            }
        }
    }

    /**
     * Writes the four corners in forward order and then in reverse. The second quad has the
     * opposite winding, so each patch has a face on both sides.
     */
    private static void addDoubleSidedQuad(Matrix4f mat, VertexConsumer vc,
                                          float x1, float y1, float z1,
                                          float x2, float y2, float z2,
                                          float x3, float y3, float z3,
                                          float x4, float y4, float z4,
                                          int r, int g, int b, int a) {

        // front
        vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x2, y2, z2).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x3, y3, z3).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x4, y4, z4).m_6122_(r, g, b, a).m_5752_();

        // back
        vc.m_252986_(mat, x4, y4, z4).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x3, y3, z3).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x2, y2, z2).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, a).m_5752_();
    }

    /**
     * A mutable record filled by start from the message; the times are in milliseconds and
     * startNano is the base for every age.
     */
    private static final class ClientBeam {
        UUID id;
        net.minecraft.resources.ResourceLocation dimensionId;
        Vec3 origin;

        int introMs;
        int beamMs;

        double riseHeight;
        float maxSphereRadius;

        int beamHeight;
        float beamBaseRadius;
        float beamTopRadius;

        long startNano;
    }

    // Translucent render type (no depth writes, no cull)
    private static final class ApocalypseRenderType extends RenderType {
        /**
         * The QUADS mode groups every four vertices into one quad, matching the four-vertex runs
         * that addDoubleSidedQuad writes.
         */
        private static final RenderType INSTANCE = m_173215_(
                "apocalypse_beam",
                DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173104_)
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110663_(f_110113_)
                        .m_110687_(f_110114_)
                        .m_110691_(false)
        );

        private ApocalypseRenderType(String name, VertexFormat fmt, VertexFormat.Mode mode, int bufSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
            super(name, fmt, mode, bufSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }
    }
}
