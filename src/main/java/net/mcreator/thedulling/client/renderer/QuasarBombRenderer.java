/*
 * Draws the quasar bomb as four nested, translucent sphere shells that tumble on three axes with
 * the entity's age. The entity supplies the radius and an alpha scale each frame. Inner shells are
 * smaller and more opaque. Each shell is built from a unit-sphere table filled once in the static
 * block, scaled by its radius and emitted as double-sided quads.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.thedulling.entity.QuasarBombEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

public class QuasarBombRenderer extends EntityRenderer<QuasarBombEntity>
{
	private static final int LAT_SEGMENTS = 10;
	private static final int LON_SEGMENTS = 16;
	/**
	 * Unit-sphere points are indexed [lat][lon]; the extra row and column hold the closing pole
	 * and seam, so renderSphereShell can read lat + 1 and lon + 1 without wrapping.
	 */
	private static final float[][] UNIT_X = new float[LAT_SEGMENTS + 1][LON_SEGMENTS + 1];
	private static final float[][] UNIT_Y = new float[LAT_SEGMENTS + 1][LON_SEGMENTS + 1];
	private static final float[][] UNIT_Z = new float[LAT_SEGMENTS + 1][LON_SEGMENTS + 1];

	static
	{
		for(int lat = 0; lat <= LAT_SEGMENTS; lat++)
		{
			// phi runs from 0 to pi, so lat = 0 is the top pole (y = 1) and lat = 10 the bottom (y
			// = -1); theta at lon = 16 is 2 pi, which matches lon = 0 and closes the seam.
			float phi = (float) Math.PI * lat / LAT_SEGMENTS;
			float sinPhi = Mth.m_14031_(phi);
			float cosPhi = Mth.m_14089_(phi);
			for(int lon = 0; lon <= LON_SEGMENTS; lon++)
			{
				float theta = (float) (Math.PI * 2.0F) * lon / LON_SEGMENTS;
				UNIT_X[lat][lon] = Mth.m_14089_(theta) * sinPhi;
				UNIT_Y[lat][lon] = cosPhi;
				UNIT_Z[lat][lon] = Mth.m_14031_(theta) * sinPhi;
			}
		}
	}

	public QuasarBombRenderer(EntityRendererProvider.Context context)
	{
		super(context);
		this.f_114477_ = 0.0F;
	}

	@Override
	public void m_7392_(QuasarBombEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight)
	{
		float outerRadius = entity.getVisualOuterRadius(partialTick);
		float alphaScale = entity.getVisualAlphaScale(partialTick);
		// Nothing is drawn once the shell is too small or too faint, and this early return also
		// skips the super call.
		if(outerRadius <= 0.01F || alphaScale <= 0.001F)
			return;

		poseStack.m_85836_();
		float age = entity.f_19797_ + partialTick;
		poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 3.5F));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(age * 2.1F));
		poseStack.m_252781_(Axis.f_252403_.m_252977_(age * 1.7F));
		Matrix4f mat = poseStack.m_85850_().m_252922_();
		VertexConsumer vc = buffer.m_6299_(RenderType.m_110502_());

		// Alpha rises as the radius falls: 28, 54, 96 and 160 at 1.00, 0.78, 0.56 and 0.34 of the
		// outer radius, all scaled by alphaScale; only the outer shell is tinted toward blue.
		renderSphereShell(mat, vc, outerRadius * 1.00F, 220, 235, 255, scaledAlpha(28, alphaScale));
		renderSphereShell(mat, vc, outerRadius * 0.78F, 255, 255, 255, scaledAlpha(54, alphaScale));
		renderSphereShell(mat, vc, outerRadius * 0.56F, 255, 255, 255, scaledAlpha(96, alphaScale));
		renderSphereShell(mat, vc, outerRadius * 0.34F, 255, 255, 255, scaledAlpha(160, alphaScale));

		poseStack.m_85849_();

		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	private static int scaledAlpha(int alpha, float scale)
	{
		// Truncates and then clamps to 0..255: 28 x 0.5 gives 14, and 160 x 2.0 = 320 becomes 255.
		return Mth.m_14045_((int) (alpha * scale), 0, 255);
	}

	private static void renderSphereShell(Matrix4f mat, VertexConsumer vc, float radius, int r, int g, int b, int alpha)
	{
		// A shell has 10 x 16 = 160 quads, and each is sent twice, so every shell emits 1280
		// vertices.
		for(int lat = 0; lat < LAT_SEGMENTS; lat++)
		{
			for(int lon = 0; lon < LON_SEGMENTS; lon++)
			{
				float x1 = UNIT_X[lat][lon] * radius;
				float y1 = UNIT_Y[lat][lon] * radius;
				float z1 = UNIT_Z[lat][lon] * radius;

				float x2 = UNIT_X[lat + 1][lon] * radius;
				float y2 = UNIT_Y[lat + 1][lon] * radius;
				float z2 = UNIT_Z[lat + 1][lon] * radius;

				float x3 = UNIT_X[lat + 1][lon + 1] * radius;
				float y3 = UNIT_Y[lat + 1][lon + 1] * radius;
				float z3 = UNIT_Z[lat + 1][lon + 1] * radius;

				float x4 = UNIT_X[lat][lon + 1] * radius;
				float y4 = UNIT_Y[lat][lon + 1] * radius;
				float z4 = UNIT_Z[lat][lon + 1] * radius;

				addDoubleSidedQuad(vc, mat, x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4, r, g, b, alpha);
			}
		}
	}

	private static void addDoubleSidedQuad(VertexConsumer vc, Matrix4f mat, float x1, float y1, float z1,
			float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4,
			int r, int g, int b, int alpha)
	{
		vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, alpha).m_5752_();
		vc.m_252986_(mat, x2, y2, z2).m_6122_(r, g, b, alpha).m_5752_();
		vc.m_252986_(mat, x3, y3, z3).m_6122_(r, g, b, alpha).m_5752_();
		vc.m_252986_(mat, x4, y4, z4).m_6122_(r, g, b, alpha).m_5752_();

		// The same corners in reverse order form the back face, so the shell can be seen from
		// inside as well as outside.
		vc.m_252986_(mat, x4, y4, z4).m_6122_(r, g, b, alpha).m_5752_();
		vc.m_252986_(mat, x3, y3, z3).m_6122_(r, g, b, alpha).m_5752_();
		vc.m_252986_(mat, x2, y2, z2).m_6122_(r, g, b, alpha).m_5752_();
		vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, alpha).m_5752_();
	}

	@Override
	public boolean m_5523_(QuasarBombEntity entity, Frustum frustum, double camX, double camY, double camZ)
	{
		// Cull against a greatly inflated box so the large visual shells stay visible.
		AABB box = entity.m_20191_().m_82400_(16.25D);
		// Unlike the nullifier renderer, this does not consult the default test; only the inflated
		// box decides visibility.
		return frustum.m_113029_(box);
	}

	@Override
	public ResourceLocation m_5478_(QuasarBombEntity entity)
	{
		return TextureAtlas.f_118259_;
	}
}
