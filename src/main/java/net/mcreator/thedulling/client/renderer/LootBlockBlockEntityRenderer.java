/*
 * Gives the loot block's entity type a renderer the client can call for each visible block. The
 * constructor discards its context and the render callback ignores every argument, so partial
 * tick, light and overlay have no effect.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.thedulling.block.entity.LootBlockBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Renderer for the LootBlock block entity. The block entity holds no contents of its own to show, so
 * it adds nothing to the block's model.
 */
public class LootBlockBlockEntityRenderer implements BlockEntityRenderer<LootBlockBlockEntity> {
	public LootBlockBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
	}

	/**
	 * The body is empty, so each call writes nothing to the buffers and costs only the call
	 * itself.
	 */
	@Override
	public void m_6922_(LootBlockBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
	}
}
