/*
 * Keeps client-side copies of angelic beams that arrive through spawn and remove messages, and
 * renders each one as a vertical column of four nested translucent cylinders. handleSpawn and
 * handleRemove edit a map keyed by beam id. Each client tick advances every beam's age and removes
 * a beam once it has passed its 5-tick grow, its hold and its 5-tick shrink. The render handler
 * draws only the beams in the current dimension, using a radius interpolated by partial tick. The
 * map is cleared on logout and on any tick with no level loaded.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.AngelicBeamPackets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class AngelicBeamClient {
    /**
     * Iteration follows insertion order. Putting an existing id again replaces that beam's data
     * but keeps its original position in the order.
     */
    private static final Map<UUID, ClientBeam> ACTIVE_BEAMS = new LinkedHashMap<>();

    private static final int SEGMENTS = 10;
    /**
     * Unit-circle cosines and sines for SEGMENTS + 1 angles. The last entry repeats angle 2π, so
     * index i + 1 stays valid when i is the final segment.
     */
    private static final float[] UNIT_X = new float[SEGMENTS + 1];
    private static final float[] UNIT_Z = new float[SEGMENTS + 1];

    static {
        for (int i = 0; i <= SEGMENTS; i++) {
            float angle = (float) Math.PI * 2.0F * i / SEGMENTS;
            UNIT_X[i] = Mth.m_14089_(angle);
            UNIT_Z[i] = Mth.m_14031_(angle);
        }
    }

    /**
     * Quads with position and colour, standard alpha blending, no face culling and a less-or-equal
     * depth test. The write mask keeps colour writes and turns off depth writes, so stacked shells
     * blend instead of hiding each other.
     */
    private static final RenderType ANGELIC_BEAM_RENDER = RenderType.m_173215_(
            "thedulling:angelic_beam",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
                    .m_110685_(new RenderStateShard.TransparencyStateShard("angelic_beam_transparency",
                            () -> {
                                RenderSystem.enableBlend();
                                RenderSystem.defaultBlendFunc();
                            },
                            () -> RenderSystem.disableBlend()))
                    .m_110661_(new RenderStateShard.CullStateShard(false))
                    .m_110663_(new RenderStateShard.DepthTestStateShard("lequal", 515))
                    .m_110687_(new RenderStateShard.WriteMaskStateShard(true, false))
                    .m_110691_(false)
    );

    /**
     * A beam reaches this far above and below its own y, before it is clipped to the world's
     * height limits.
     */
    private static final float VISUAL_HALF_HEIGHT = 128.0F;

    /**
     * The message's ageTicks lets a beam start partway through its life, for example when it has
     * already been growing on the server.
     */
    public static void handleSpawn(AngelicBeamPackets.SpawnMessage msg) {
        ACTIVE_BEAMS.put(
                msg.id,
                new ClientBeam(
                        msg.id,
                        msg.dimensionId,
                        msg.x,
                        msg.y,
                        msg.z,
                        msg.radius,
                        msg.holdTicks,
                        msg.ageTicks
                )
        );
    }

    public static void handleRemove(AngelicBeamPackets.RemoveMessage msg) {
        ACTIVE_BEAMS.remove(msg.id);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Ageing happens once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            // With no level loaded, any stored beams are discarded, so none carry over into the
            // next world.
            ACTIVE_BEAMS.clear();
            return;
        }

        Iterator<ClientBeam> it = ACTIVE_BEAMS.values().iterator();
        while (it.hasNext()) {
            ClientBeam beam = it.next();
            // Age is incremented before the check. With holdTicks 20 the lifetime is 30, so the
            // beam is removed on the tick its age reaches 30.
            beam.ageTicks++;
            if (beam.ageTicks >= beam.totalLifetime()) {
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ACTIVE_BEAMS.clear();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || ACTIVE_BEAMS.isEmpty()) return;

        ResourceLocation currentDim = mc.f_91073_.m_46472_().m_135782_();
        Vec3 cam = event.getCamera().m_90583_();
        int minY = mc.f_91073_.m_141937_();
        int maxY = mc.f_91073_.m_151558_();

        PoseStack poseStack = event.getPoseStack();
        // Every visible beam writes into this single consumer of the custom render type, and the
        // batch is submitted once after the loop.
        MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        VertexConsumer vc = bufferSource.m_6299_(ANGELIC_BEAM_RENDER);
        float partialTick = event.getPartialTick();

        for (ClientBeam beam : ACTIVE_BEAMS.values()) {
            // Beams from other dimensions stay in the map and keep ageing, but are not drawn.
            if (!beam.dimensionId.equals(currentDim)) continue;

            float visibleRadius = beam.currentRadius(partialTick);
            // Beams that are growing in from zero or have shrunk almost to nothing are skipped.
            if (visibleRadius <= 0.001F) continue;

            renderBeam(poseStack, vc, beam, cam, partialTick, minY, maxY);
        }

        bufferSource.m_109911_();
    }

    private static void renderBeam(PoseStack poseStack, VertexConsumer vc, ClientBeam beam, Vec3 cam, float partialTick, int minY, int maxY) {
        float radius = beam.currentRadius(partialTick);

        // Example: beam y 64, minY -64 and maxY 320 give a bottom of -64 and a top of 192.
        double worldBottom = Math.max(minY, beam.y - VISUAL_HALF_HEIGHT);
        double worldTop = Math.min(maxY, beam.y + VISUAL_HALF_HEIGHT);

        // Heights are made camera-relative here. X and Z come from the pose translation below,
        // which is why that translation moves 0 in Y.
        float bottomY = (float) (worldBottom - cam.f_82480_);
        float topY = (float) (worldTop - cam.f_82480_);
        // This can happen when the beam's y lies far outside the world's height range.
        if (topY <= bottomY) return;

        poseStack.m_85836_();
        poseStack.m_85837_(beam.x - cam.f_82479_, 0.0D, beam.z - cam.f_82481_);

        Matrix4f mat = poseStack.m_85850_().m_252922_();

        // The radii shrink while alpha rises (28, 52, 88, 150), so the blended layers look
        // brightest at the core.
        renderShell(mat, vc, bottomY, topY, radius, 28);
        renderShell(mat, vc, bottomY, topY, radius * 0.76F, 52);
        renderShell(mat, vc, bottomY, topY, radius * 0.55F, 88);
        renderShell(mat, vc, bottomY, topY, radius * 0.34F, 150);

        poseStack.m_85849_();
    }

    /**
     * Each shell has SEGMENTS wall panels drawn around the unit-circle table, scaled by the
     * radius.
     */
    private static void renderShell(Matrix4f mat, VertexConsumer vc, float bottomY, float topY, float radius, int alpha) {
        for (int i = 0; i < SEGMENTS; i++) {
            float x1 = UNIT_X[i] * radius;
            float z1 = UNIT_Z[i] * radius;
            float x2 = UNIT_X[i + 1] * radius;
            float z2 = UNIT_Z[i + 1] * radius;

            addDoubleSidedQuad(vc, mat, x1, z1, x2, z2, bottomY, topY, alpha);
        }
    }

    /**
     * Each panel is emitted in both windings. Because the render type has culling off, both are
     * drawn, so each wall is blended twice.
     */
    private static void addDoubleSidedQuad(VertexConsumer vc, Matrix4f mat,
                                           float x1, float z1,
                                           float x2, float z2,
                                           float bottomY, float topY,
                                           int alpha) {
        // outer face
        vc.m_252986_(mat, x1, bottomY, z1).m_6122_(255, 255, 255, alpha).m_5752_();
        vc.m_252986_(mat, x1, topY, z1).m_6122_(255, 255, 255, alpha).m_5752_();
        vc.m_252986_(mat, x2, topY, z2).m_6122_(255, 255, 255, alpha).m_5752_();
        vc.m_252986_(mat, x2, bottomY, z2).m_6122_(255, 255, 255, alpha).m_5752_();

        // inner face
        vc.m_252986_(mat, x2, bottomY, z2).m_6122_(255, 255, 255, alpha).m_5752_();
        vc.m_252986_(mat, x2, topY, z2).m_6122_(255, 255, 255, alpha).m_5752_();
        vc.m_252986_(mat, x1, topY, z1).m_6122_(255, 255, 255, alpha).m_5752_();
        vc.m_252986_(mat, x1, bottomY, z1).m_6122_(255, 255, 255, alpha).m_5752_();
    }

    /**
     * Clamps t to 0..1 and returns 3t² − 2t³. For example, t = 0.5 gives 0.5 and t = 0.2 gives
     * 0.104.
     */
    private static float smoothstep(float t) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    private static class ClientBeam {
        final UUID id;
        final ResourceLocation dimensionId;
        final double x;
        final double y;
        final double z;
        final float radius;
        final int holdTicks;
        /**
         * The only mutable field. It is set from the spawn message and then advanced by
         * onClientTick.
         */
        int ageTicks;

        ClientBeam(UUID id, ResourceLocation dimensionId, double x, double y, double z, float radius, int holdTicks, int ageTicks) {
            this.id = id;
            this.dimensionId = dimensionId;
            this.x = x;
            this.y = y;
            this.z = z;
            this.radius = radius;
            this.holdTicks = holdTicks;
            this.ageTicks = ageTicks;
        }

        /**
         * 5 ticks of growth, holdTicks at full radius, then 5 ticks of shrinking.
         */
        int totalLifetime() {
            return 5 + holdTicks + 5;
        }

        /**
         * Example with radius 4 and holdTicks 20: visual age 2.5 gives 4 × 0.5 = 2.0, age 10 gives
         * 4, age 27.5 (2.5 ticks into the shrink) gives 2.0, and any age of 30 or more gives 0.
         */
        float currentRadius(float partialTick) {
            float visualAge = ageTicks + partialTick;

            if (visualAge < 5.0F) {
                return radius * smoothstep(visualAge / 5.0F);
            }

            if (visualAge < 5 + holdTicks) {
                return radius;
            }

            float shrinkAge = visualAge - (5 + holdTicks);
            if (shrinkAge < 5.0F) {
                return radius * (1.0F - smoothstep(shrinkAge / 5.0F));
            }

            return 0.0F;
        }
    }
}
