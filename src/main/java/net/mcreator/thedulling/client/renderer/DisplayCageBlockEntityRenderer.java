/*
 * Gives the block entity type a renderer the client can call for each visible block. The context
 * passed to the constructor is not kept, and the render callback ignores all its arguments, so
 * partial tick, light and overlay have no effect.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.thedulling.block.entity.DisplayCageBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Renderer for the DisplayCage block entity. The block entity holds no contents of its own to show, so
 * it adds nothing to the block's model.
 */
public class DisplayCageBlockEntityRenderer implements BlockEntityRenderer<DisplayCageBlockEntity> {
	public DisplayCageBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
	}

	/**
	 * The body is empty, so each call costs only the call itself and leaves the buffers untouched.
	 */
	@Override
	public void m_6922_(DisplayCageBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
	}
}
