/*
 * Draws a DarkLanceEntity as four nested, twisting translucent tubes laid along the entity's
 * interpolated facing. m_7392_ builds a unit direction from the partial-tick blend of the two
 * angle pairs and computes a fade from intro and outro ramps. It rotates the pose so local +Z
 * follows that direction, then calls renderDarkLanceLayer four times, each time with a smaller
 * radius and a paler colour. Each layer is a grid of LENGTH_SEGMENTS by RADIAL quads whose corners
 * come from addDarkLanceVertex, where the taper, helix ripple and colour crest are computed per
 * vertex.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.thedulling.client.KerAttackRenderTypes;
import net.mcreator.thedulling.entity.DarkLanceEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class DarkLanceRenderer extends EntityRenderer<DarkLanceEntity> {

    private static final int RADIAL = 20;
    private static final int LENGTH_SEGMENTS = 48;

    public DarkLanceRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(DarkLanceEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        Vec3 dir = Vec3.m_82498_(
                Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()),
                Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_())
        );
        // A near-zero vector cannot be normalised, so straight up is used instead.
        if (dir.m_82556_() < 1.0E-6) {
            dir = new Vec3(0.0, 1.0, 0.0);
        }
        dir = dir.m_82541_();

        float age = entity.f_19797_ + partialTick;
        float intro = smooth(Mth.m_14036_(age / 5.0F, 0.0F, 1.0F));
        float outro = 1.0F;
        // Once the outro starts, fade falls from 1 to 0 over 5 ticks of getOutroTicks, mirroring
        // the 5-tick intro. At age 2.5 the intro is smooth(0.5) = 0.5.
        if (entity.isImpactOutro()) {
            outro = 1.0F - smooth(Mth.m_14036_((entity.getOutroTicks() + partialTick) / 5.0F, 0.0F, 1.0F));
        }
        float fade = intro * outro;
        // Returning before m_85836_ keeps the push/pop pair balanced and skips all four layers
        // when invisible.
        if (fade <= 0.001F) {
            return;
        }

        float scale = entity.getRenderScale();
        float length = 7.25F * scale;

        poseStack.m_85836_();
        // The shortest rotation carrying +Z onto dir, since the layers are built along local z
        // from -half to +half.
        Quaternionf rotation = new Quaternionf().rotationTo(0.0F, 0.0F, 1.0F, (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_);
        poseStack.m_252781_(rotation);

        VertexConsumer vc = bufferSource.m_6299_(KerAttackRenderTypes.kerEnergy());
        float time = entity.f_19797_ + partialTick;
        // The seed mixes m_19879_ and the lance index so sibling lances differ. Its low bit later
        // picks the twist handedness, and each layer's seed offset of 0, 3, 7 or 11 keeps the
        // parity, so all four layers of one lance twist the same way.
        long seed = entity.m_19879_() * 73428767L + entity.getDarkLanceIndex() * 91815541L;

        // Outer violet aura.
        renderDarkLanceLayer(poseStack, vc, length, 0.135F * scale,
                0.30F, 0.02F, 0.62F, 0.32F * fade, time, seed, 1.0F);

        // Core mass: twisted violet body.
        renderDarkLanceLayer(poseStack, vc, length, 0.096F * scale,
                0.58F, 0.10F, 1.00F, 0.52F * fade, time + 5.0F, seed + 3L, 0.88F);

        // Bright energy seam.
        renderDarkLanceLayer(poseStack, vc, length, 0.058F * scale,
                0.82F, 0.55F, 1.00F, 0.76F * fade, time + 11.0F, seed + 7L, 0.72F);

        // Thin near-white inner vortex.
        renderDarkLanceLayer(poseStack, vc, length, 0.026F * scale,
                1.00F, 0.96F, 1.00F, 1.00F * fade, time + 17.0F, seed + 11L, 0.42F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private static void renderDarkLanceLayer(PoseStack poseStack, VertexConsumer vc, float length,
                                             float baseRadius, float r, float g, float b, float a,
                                             float time, long seed, float twistStrength) {
        if (a <= 0.001F || baseRadius <= 0.001F || length <= 0.01F) {
            return;
        }
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        float half = length * 0.5F;

        // 48 times 20 gives 960 quads, or 3840 vertices, per layer. The four corners u0/t0, u1/t0,
        // u1/t1 and u0/t1 are emitted in winding order.
        for (int z = 0; z < LENGTH_SEGMENTS; z++) {
            float t0 = z / (float) LENGTH_SEGMENTS;
            float t1 = (z + 1) / (float) LENGTH_SEGMENTS;
            float z0 = Mth.m_14179_(t0, -half, half);
            float z1 = Mth.m_14179_(t1, -half, half);

            for (int i = 0; i < RADIAL; i++) {
                float u0 = i / (float) RADIAL;
                float u1 = (i + 1) / (float) RADIAL;
                addDarkLanceVertex(matrix, vc, length, half, baseRadius, u0, t0, z0, r, g, b, a, time, seed, twistStrength);
                addDarkLanceVertex(matrix, vc, length, half, baseRadius, u1, t0, z0, r, g, b, a, time, seed, twistStrength);
                addDarkLanceVertex(matrix, vc, length, half, baseRadius, u1, t1, z1, r, g, b, a, time, seed, twistStrength);
                addDarkLanceVertex(matrix, vc, length, half, baseRadius, u0, t1, z1, r, g, b, a, time, seed, twistStrength);
            }
        }
    }

    private static void addDarkLanceVertex(Matrix4f matrix, VertexConsumer vc, float length, float half,
                                           float baseRadius, float u, float t, float z,
                                           float r, float g, float b, float a,
                                           float time, long seed, float twistStrength) {
        // The radius is baseRadius times centerTaper times sharpTip times radiusRipple.
        // centerTaper is sin(pi t) raised to 0.72, which is 0 at both ends. sharpTip is 1 once
        // more than 18% from either end. At t = 0.09, sin gives about 0.279 and the power gives
        // about 0.40, while sharpTip is smooth(0.5) = 0.5, so the radius is about 0.2 times
        // baseRadius times the ripple.
        float centerTaper = Mth.m_14031_(3.1415927F * t);
        centerTaper = (float) Math.pow(Math.max(0.0F, centerTaper), 0.72);
        float tipDistance = Math.min(t, 1.0F - t);
        float sharpTip = smooth(Mth.m_14036_(tipDistance / 0.18F, 0.0F, 1.0F));

        float angle = u * 6.2831855F;
        // Odd seeds flip the sign of every t-dependent twist term, reversing the spiral direction.
        float handedness = (seed & 1L) == 0L ? 1.0F : -1.0F;
        float helix = angle * 3.0F + t * 6.2831855F * 7.5F * handedness - time * 0.72F;
        float counter = angle * 5.0F - t * 6.2831855F * 4.0F * handedness + time * 0.38F;
        float ridge = Mth.m_14031_(helix + (seed % 97L) * 0.07F);
        float fine = Mth.m_14031_(counter + (seed % 41L) * 0.11F);
        // ridge and fine both lie in [-1, 1], so with twistStrength 1 the ripple stays between
        // 0.665 and 1.335.
        float radiusRipple = 1.0F + ridge * 0.26F * twistStrength + fine * 0.075F * twistStrength;
        float twistAngle = angle + handedness * (t * 6.2831855F * 2.85F + time * 0.16F) + ridge * 0.08F * twistStrength;
        float radius = baseRadius * centerTaper * sharpTip * radiusRipple;

        float x = Mth.m_14089_(twistAngle) * radius;
        float y = Mth.m_14031_(twistAngle) * radius;
        // Only positive ridge values brighten the colour, and each channel is clamped so a channel
        // already at 1.0 stays at 1.0.
        float crest = Mth.m_14036_(ridge, 0.0F, 1.0F);
        float finalR = Mth.m_14036_(r + crest * 0.12F, 0.0F, 1.0F);
        float finalG = Mth.m_14036_(g + crest * 0.05F, 0.0F, 1.0F);
        float finalB = Mth.m_14036_(b + crest * 0.16F, 0.0F, 1.0F);

        vc.m_252986_(matrix, x, y, z)
                .m_85950_(finalR, finalG, finalB, a)
                .m_5752_();
    }

    /**
     * Smoothstep on a clamped input, so smooth(0.25) = 0.0625 * 2.5 = 0.15625; the result has zero
     * slope at 0 and 1.
     */
    private static float smooth(float t) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    @Override
    public ResourceLocation m_5478_(DarkLanceEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
