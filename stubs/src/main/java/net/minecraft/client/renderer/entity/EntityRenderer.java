// Stand-in for Minecraft 1.20.1's EntityRenderer: per entity type; decides visibility, keeps its shadow size; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
    }

    /** shouldRender */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        // Skips vanilla's render-distance and no-culling checks, so only the box grown by 0.5 is
        // tested.
        return frustum.m_113029_(entity.m_20191_().m_82400_(0.5));
    }

    /** render: the name tag and the rest draw nothing here */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** getPackedLightCoords */
    public final int m_114505_(T entity, float partialTick) {
        BlockPos pos = entity.m_20183_();
        return LightTexture.m_109885_(m_114508_(entity, pos), m_6086_(entity, pos));
    }

    /** getSkyLightLevel */
    protected int m_6086_(T entity, BlockPos pos) {
        return LevelRenderer.m_109541_(entity.m_9236_(), pos) >> 20 & 15;
    }

    /** getBlockLightLevel */
    protected int m_114508_(T entity, BlockPos pos) {
        // Not burning gives 0 here, while vanilla reads the block light at pos.
        return entity.m_6060_() ? 15 : 0;
    }
}
