// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: a model and its layers; rendering runs each layer (which draw nothing).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }

    @Override
    public M m_7200_() { return f_115290_; }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        // Passes 0 for limb swing, swing amount and head yaw, and runs layers even for spectators,
        // while vanilla computes these and skips layers for spectators.
        for (RenderLayer<T, M> layer : f_115291_)
            layer.m_6494_(poseStack, buffers, packedLight, entity, 0, 0, partialTick, age, 0, entity.m_146909_());
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }
}
