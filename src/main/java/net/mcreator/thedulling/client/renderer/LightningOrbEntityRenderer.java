/*
 * Gives LightningOrbEntity a renderer whose m_7392_ is empty and, unlike the other renderers here,
 * never calls super.m_7392_, so nothing for the entity is drawn through this class.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.thedulling.entity.LightningOrbEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for LightningOrb entity. Draws nothing itself.
 */
public class LightningOrbEntityRenderer extends EntityRenderer<LightningOrbEntity> {

    public LightningOrbEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F; // shadowRadius
    }

    @Override
    public void m_7392_(LightningOrbEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // no-op
    }

    @Override
    public ResourceLocation m_5478_(LightningOrbEntity entity) {
        // A new ResourceLocation is built on every call; nothing in this class binds it, since
        // m_7392_ draws nothing.
        return new ResourceLocation("thedulling", "textures/entity/lightning_orb_empty.png");
    }
}
