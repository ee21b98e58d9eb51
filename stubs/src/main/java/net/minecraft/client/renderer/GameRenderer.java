// Stand-in for Minecraft 1.20.1's GameRenderer: renders a level frame for the headless client: sets the camera up, runs the entity renderers and posts the level render stages (nothing is drawn).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;

import java.util.HashMap;
import java.util.Map;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance POSITION_COLOR_TEX = new ShaderInstance("position_color_tex");

    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final LevelRenderer levelRenderer = new LevelRenderer();
    private final LightTexture lightTexture = new LightTexture();
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    private int renderTick;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() { return POSITION_COLOR; }

    /** getPositionTexShader */
    public static ShaderInstance m_172817_() { return POSITION_TEX; }

    /** getPositionColorTexShader */
    public static ShaderInstance m_172829_() { return POSITION_COLOR_TEX; }

    /** lightTexture */
    public LightTexture m_109154_() { return lightTexture; }

    /** getMainCamera */
    public Camera m_109153_() { return mainCamera; }

    /** resetProjectionMatrix */
    public void m_252879_(Matrix4f projection) { RenderSystem.setProjectionMatrix(projection); }

    public void setBlockEntityRenderers(Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers) { blockEntityRenderers = renderers; }

    /** renderLevel */
    public void m_109089_(float partialTick, long finishNanoTime, PoseStack poseStack) {
        if (minecraft.f_91073_ == null || minecraft.m_91288_() == null)
            return;
        renderTick++;
        mainCamera.m_90575_(minecraft.f_91073_, minecraft.m_91288_(), false, false, partialTick);
        // Field of view is fixed at 70 degrees here, while Minecraft takes it from the options,
        // adjusts it for effects and sprinting, and bobs the view.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), minecraft.m_91268_().m_85441_() / (float) minecraft.m_91268_().m_85442_(), 0.05F, minecraft.f_91066_.m_193772_() * 64.0F);
        m_252879_(projection);
        Frustum frustum = new Frustum(minecraft.f_91066_.m_193772_() * 16.0);
        frustum.m_113002_(mainCamera.m_90583_().f_82479_, mainCamera.m_90583_().f_82480_, mainCamera.m_90583_().f_82481_);
        var dispatcher = minecraft.getEntityRenderDispatcher();
        dispatcher.prepare(mainCamera);
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        // The local player is always skipped, while Minecraft draws it in third-person view.
        for (Entity entity : minecraft.f_91073_.m_104735_())
            if (entity.m_19879_() != minecraft.f_91074_.m_19879_() && !entity.m_213877_())
                dispatcher.render(entity, frustum, partialTick, poseStack, buffers);
        // Every loaded block entity is offered, with none of Minecraft's frustum or view-distance
        // checks.
        for (BlockEntity be : minecraft.f_91073_.blockEntities())
            renderBlockEntity(be, partialTick, poseStack, buffers);
        buffers.m_109911_();
        // Only these four stages are posted, while Forge also posts the sky, solid, cutout,
        // block-entity, tripwire and whole-level stages.
        stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, projection, partialTick, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, projection, partialTick, frustum);
        minecraft.f_91061_.render(mainCamera, partialTick);
        stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, projection, partialTick, frustum);
        // the weather pass (rain and snow) draws nothing here; Forge posts its stage after it
        stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, poseStack, projection, partialTick, frustum);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void renderBlockEntity(T be, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) blockEntityRenderers.get(be.getType());
        if (renderer != null)
            renderer.m_6922_(be, partialTick, poseStack, buffers, LevelRenderer.m_109541_(minecraft.f_91073_, be.m_58899_()), OverlayTexture.f_118083_);
    }

    private void stage(RenderLevelStageEvent.Stage stage, PoseStack poseStack, Matrix4f projection, float partialTick, Frustum frustum) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, levelRenderer, poseStack, projection, renderTick, partialTick, mainCamera, frustum));
    }
}
