/*
 * Draws a rising block entity as the block state it carries, shifted so the model is centred
 * horizontally on the entity.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.thedulling.RisingBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class RisingBlockRenderer extends EntityRenderer<RisingBlockEntity>
{

	private final BlockRenderDispatcher blockRenderer;

	public RisingBlockRenderer(EntityRendererProvider.Context ctx)
	{
		super(ctx);
		this.blockRenderer = ctx.m_234597_();
		this.f_114477_ = 0.5F;
	}

	@Override
	public void m_7392_(RisingBlockEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight)
	{
		BlockState state = entity.getCarriedState();
		// Nothing is drawn, and the super call is skipped too, for a null state, a state where
		// m_60795_ holds, or a render shape other than MODEL.
		if(state == null || state.m_60795_() || state.m_60799_() != RenderShape.MODEL)
			return;

		poseStack.m_85836_();
		// Shifts by -0.5 on x and z so a model spanning 0 to 1 is centred on the entity, with its
		// base at the entity's position.
		poseStack.m_85837_(-0.5, 0.0, -0.5);
		this.blockRenderer.m_110912_(state, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
		poseStack.m_85849_();

		super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(RisingBlockEntity entity)
	{
		return TextureAtlas.f_118259_;
	}
}
