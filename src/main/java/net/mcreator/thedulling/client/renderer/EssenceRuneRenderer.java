/*
 * Draws an EssenceRuneEntity as a bobbing, pulsing textured square surrounded by twelve
 * translucent ribbons that spiral inward to its centre. m_7392_ lifts the pose by a base height
 * plus a sine bob. It then draws the vortex and the billboard in that same raised frame and pops
 * the pose before the superclass call. The vortex uses VORTEX_RENDER_TYPE, built once when the
 * class loads from shards exposed by RenderStateShardAccessor. Each ribbon samples
 * sampleVortexPath at 15 points and offsets left and right edges sideways from the path. It gives
 * each point an alpha from a pulse that travels along the ribbon, and emits quads only where some
 * alpha is non-zero.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.thedulling.entity.EssenceRuneEntity;
import net.mcreator.thedullingmixin.RenderStateShardAccessor;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class EssenceRuneRenderer extends EntityRenderer<EssenceRuneEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thedulling", "textures/entities/essence_rune.png");

    private static final double TWO_PI = Math.PI * 2.0D;

    private static final int RED = 190;
    private static final int GREEN = 210;
    private static final int BLUE = 225;

    private static final RenderType VORTEX_RENDER_TYPE = RenderType.m_173215_(
            "thedulling_essence_rune_vortex",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS,
            512,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(RenderStateShardAccessor.thedulling$positionColorShader())
                    .m_110685_(RenderStateShardAccessor.thedulling$translucentTransparency())
                    .m_110661_(RenderStateShardAccessor.thedulling$noCull())
                    .m_110687_(RenderStateShardAccessor.thedulling$colorDepthWrite())
                    .m_110691_(false)
    );

    public EssenceRuneRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(
            EssenceRuneEntity entity,
            float entityYaw,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight
    ) {
        float age = entity.f_19797_ + partialTick;
        // The bob swings ±0.06 with a period of about 78.5 ticks (2π / 0.08).
        float bob = Mth.m_14031_(age * 0.08F) * 0.06F;

        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 0.72D + bob, 0.0D);

        drawVortex(entity, age, poseStack, bufferSource);
        drawRuneBillboard(poseStack, bufferSource, packedLight, age);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private void drawRuneBillboard(
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            float age
    ) {
        poseStack.m_85836_();
        // The inner push lets the rotation and the pulse scale affect only the billboard, not the
        // vortex drawn before it.
        poseStack.m_252781_(this.f_114476_.m_253208_());

        // The scale oscillates between 0.88 and 1.0.
        float pulse = 0.94F + 0.06F * Mth.m_14031_(age * 0.12F);
        poseStack.m_85841_(pulse, pulse, pulse);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110473_(TEXTURE));

        float halfSize = 0.50F;
        int alpha = 235;

        // A 1x1 quad centred on the origin, with v flipped so texture row 0 sits at +y.
        addTexturedVertex(consumer, matrix, normal, -halfSize, -halfSize, 0.0F, 0.0F, 1.0F, packedLight, alpha);
        addTexturedVertex(consumer, matrix, normal, halfSize, -halfSize, 0.0F, 1.0F, 1.0F, packedLight, alpha);
        addTexturedVertex(consumer, matrix, normal, halfSize, halfSize, 0.0F, 1.0F, 0.0F, packedLight, alpha);
        addTexturedVertex(consumer, matrix, normal, -halfSize, halfSize, 0.0F, 0.0F, 0.0F, packedLight, alpha);

        poseStack.m_85849_();
    }

    private static void addTexturedVertex(
            VertexConsumer consumer,
            Matrix4f matrix,
            Matrix3f normal,
            float x,
            float y,
            float z,
            float u,
            float v,
            int packedLight,
            int alpha
    ) {
        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    private static void drawVortex(
            EssenceRuneEntity entity,
            float age,
            PoseStack poseStack,
            MultiBufferSource bufferSource
    ) {
        VertexConsumer consumer = bufferSource.m_6299_(VORTEX_RENDER_TYPE);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        int ribbonCount = 12;

        for (int i = 0; i < ribbonCount; i++) {
            // seed runs 0 to 11/12. radius stays within 1.09 to 1.61 and heightOffset within
            // ±0.16. For i = 3, seed is 0.25 and sin(4.25) ≈ -0.894, so radius ≈ 1.118.
            double seed = (double) i / (double) ribbonCount;
            double angleOffset = seed * TWO_PI;
            double radius = 1.35D + 0.26D * Math.sin(seed * 17.0D);
            double heightOffset = Math.sin(seed * 31.0D) * 0.16D;

            drawOneVortexRibbon(consumer, matrix, age, angleOffset, radius, heightOffset, seed);
        }
    }

    private static void drawOneVortexRibbon(
            VertexConsumer consumer,
            Matrix4f matrix,
            float age,
            double angleOffset,
            double outerRadius,
            double heightOffset,
            double seed
    ) {
        int segments = 14;
        Vec3Local[] left = new Vec3Local[segments + 1];
        Vec3Local[] right = new Vec3Local[segments + 1];
        int[] alpha = new int[segments + 1];

        // flow moves the bright pulse along the ribbon and wraps every ~28.6 ticks (1 / 0.035).
        // The seed staggers the ribbons so their pulses are out of step.
        double flow = (age * 0.035D + seed) % 1.0D;

        for (int i = 0; i <= segments; i++) {
            double t = (double) i / (double) segments;

            Vec3Local center = sampleVortexPath(t, age, angleOffset, outerRadius, heightOffset);
            // Central difference over ±0.025 in t, clamped at the ends so t = 0 and t = 1 use
            // one-sided samples.
            Vec3Local before = sampleVortexPath(Math.max(0.0D, t - 0.025D), age, angleOffset, outerRadius, heightOffset);
            Vec3Local after = sampleVortexPath(Math.min(1.0D, t + 0.025D), age, angleOffset, outerRadius, heightOffset);

            Vec3Local tangent = after.subtract(before).normalize();
            // This is a horizontal perpendicular to the tangent. It collapses to zero when the
            // tangent is vertical, because normalize returns the zero vector for tiny lengths, and
            // the check below then substitutes +X.
            Vec3Local side = new Vec3Local(-tangent.z, 0.0D, tangent.x).normalize();

            if (side.lengthSqr() < 0.00001D) {
                side = new Vec3Local(1.0D, 0.0D, 0.0D);
            }

            double ribbonTip = Math.sin(t * Math.PI);
            // sin(pi t) makes the width 0 at both ends, so each ribbon tapers to points.
            double width = 0.035D * ribbonTip;
            Vec3Local offset = side.scale(width * 0.5D);

            left[i] = center.add(offset);
            right[i] = center.subtract(offset);

            double pulseDistance = Math.abs(t - flow);
            double pulse = Mth.m_14008_(1.0D - pulseDistance / 0.22D, 0.0D, 1.0D);
            double centerFade = Mth.m_14008_(1.0D - t * 0.18D, 0.0D, 1.0D);
            double edgeFade = ribbonTip;

            // At t = 0.5 with flow = 0.5, pulse is 1, edgeFade is 1 and centerFade is 0.91, giving
            // round(80.08) = 80. The pulse reaches 0 at 0.22 from flow and does not wrap across t
            // = 0 or 1.
            alpha[i] = Mth.m_14045_((int) Math.round(88.0D * pulse * edgeFade * centerFade), 0, 255);
        }

        for (int i = 0; i < segments; i++) {
            // A segment is drawn if either end is visible, so the fade-in edge of a pulse is kept.
            if (alpha[i] <= 0 && alpha[i + 1] <= 0) {
                continue;
            }

            addRibbonVertex(consumer, matrix, left[i], alpha[i]);
            addRibbonVertex(consumer, matrix, left[i + 1], alpha[i + 1]);
            addRibbonVertex(consumer, matrix, right[i + 1], alpha[i + 1]);
            addRibbonVertex(consumer, matrix, right[i], alpha[i]);
        }
    }

    private static Vec3Local sampleVortexPath(
            double t,
            float age,
            double angleOffset,
            double outerRadius,
            double heightOffset
    ) {
        t = Mth.m_14008_(t, 0.0D, 1.0D);

        double inward = 1.0D - t;
        // radius shrinks linearly to 0 at t = 1, and the angle sweeps 1.55π plus a spin, so every
        // ribbon ends at the centre. y is also scaled by inward, so all ribbons meet at height 0.
        double radius = outerRadius * inward;
        double spin = age * 0.045D;
        double angle = angleOffset + spin + t * Math.PI * 1.55D;

        double x = Math.cos(angle) * radius;
        double z = Math.sin(angle) * radius;
        double y = heightOffset * inward + Math.sin(age * 0.08D + angleOffset + t * Math.PI * 2.0D) * 0.08D * inward;

        return new Vec3Local(x, y, z);
    }

    private static void addRibbonVertex(
            VertexConsumer consumer,
            Matrix4f matrix,
            Vec3Local pos,
            int alpha
    ) {
        consumer.m_252986_(matrix, (float) pos.x, (float) pos.y, (float) pos.z)
                .m_6122_(RED, GREEN, BLUE, alpha)
                .m_5752_();
    }

    /**
     * An immutable double vector used only for ribbon geometry; every operation returns a new
     * instance.
     */
    private static final class Vec3Local {
        private final double x;
        private final double y;
        private final double z;

        private Vec3Local(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        private Vec3Local add(Vec3Local other) {
            return new Vec3Local(this.x + other.x, this.y + other.y, this.z + other.z);
        }

        private Vec3Local subtract(Vec3Local other) {
            return new Vec3Local(this.x - other.x, this.y - other.y, this.z - other.z);
        }

        private Vec3Local scale(double scale) {
            return new Vec3Local(this.x * scale, this.y * scale, this.z * scale);
        }

        private double lengthSqr() {
            return this.x * this.x + this.y * this.y + this.z * this.z;
        }

        private Vec3Local normalize() {
            double length = Math.sqrt(lengthSqr());

            // A length below 1e-5 yields the zero vector instead of dividing, which the side check
            // in drawOneVortexRibbon relies on.
            if (length < 0.00001D) {
                return new Vec3Local(0.0D, 0.0D, 0.0D);
            }

            return new Vec3Local(this.x / length, this.y / length, this.z / length);
        }
    }

    @Override
    public ResourceLocation m_5478_(EssenceRuneEntity entity) {
        return TEXTURE;
    }
}
