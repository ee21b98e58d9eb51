/*
 * Draws the plasma sphere as one flat textured square, 1 by 1, centred on the entity and turned by
 * the rotation taken from f_114476_, using the texture the entity supplies. The square is emitted
 * twice with opposite vertex order so it shows from both sides. Each vertex carries full white
 * colour, a fixed light value and an identity normal matrix.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.thedulling.entity.PlasmaSphereEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PlasmaSphereRenderer extends EntityRenderer<PlasmaSphereEntity>
{

	/**
	 * These are half extents, so the square spans -0.5 to 0.5 on both axes.
	 */
	private static final float HALF_WIDTH = 0.5F;
	private static final float HALF_HEIGHT = 0.5F;

	public PlasmaSphereRenderer(EntityRendererProvider.Context context)
	{
		super(context);
	}

	@Override
	public void m_7392_(PlasmaSphereEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight)
	{
		ResourceLocation texture = m_5478_(entity);

		poseStack.m_85836_();
		poseStack.m_252781_(this.f_114476_.m_253208_());

		PoseStack.Pose pose = poseStack.m_85850_();
		Matrix4f poseMatrix = pose.m_252922_();
		// A new JOML Matrix3f is the identity, so the normals pass through untransformed.
		Matrix3f flatNormalMatrix = new Matrix3f();

		VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(texture));

		// The front face runs bottom-left, bottom-right, top-right, top-left, with v = 1 on the
		// bottom edge and v = 0 on the top so the texture stands upright.
		vertex(consumer, poseMatrix, flatNormalMatrix, -HALF_WIDTH, -HALF_HEIGHT, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
		vertex(consumer, poseMatrix, flatNormalMatrix, HALF_WIDTH, -HALF_HEIGHT, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F);
		vertex(consumer, poseMatrix, flatNormalMatrix, HALF_WIDTH, HALF_HEIGHT, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F);
		vertex(consumer, poseMatrix, flatNormalMatrix, -HALF_WIDTH, HALF_HEIGHT, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);

		// The same four corners in reverse order form the back face.
		vertex(consumer, poseMatrix, flatNormalMatrix, -HALF_WIDTH, HALF_HEIGHT, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
		vertex(consumer, poseMatrix, flatNormalMatrix, HALF_WIDTH, HALF_HEIGHT, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F);
		vertex(consumer, poseMatrix, flatNormalMatrix, HALF_WIDTH, -HALF_HEIGHT, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F);
		vertex(consumer, poseMatrix, flatNormalMatrix, -HALF_WIDTH, -HALF_HEIGHT, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);

		poseStack.m_85849_();

		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x, float y, float u,
			float v, float nx, float ny, float nz)
	{
		// Every vertex lies at z = 0 in the rotated frame and uses the normal (0, 1, 0) that each
		// caller passes.
		consumer.m_252986_(pose, x, y, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
				.m_85969_(15728880).m_252939_(normal, nx, ny, nz).m_5752_();
	}

	@Override
	protected int m_6086_(PlasmaSphereEntity entity, BlockPos pos)
	{
		// Both of these overrides return 15 for every position, whatever the surroundings.
		return 15;
	}

	@Override
	protected int m_114508_(PlasmaSphereEntity entity, BlockPos pos)
	{
		return 15;
	}

	@Override
	public ResourceLocation m_5478_(PlasmaSphereEntity entity)
	{
		return entity.getTextureResource();
	}

}
