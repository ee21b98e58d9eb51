// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: the renderer of each entity type, and the camera they face.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import org.joml.Quaternionf;

import java.util.HashMap;
import java.util.Map;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Quaternionf cameraOrientation = new Quaternionf();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of();
    private Camera camera;
    private EntityRendererProvider.Context context;

    public void setContext(EntityRendererProvider.Context context) { this.context = context; }

    public EntityRendererProvider.Context context() { return context; }

    public void setRenderers(Map<EntityType<?>, EntityRenderer<?>> renderers) { this.renderers = renderers; }

    public void setPlayerRenderers(Map<String, EntityRenderer<? extends Player>> renderers) { this.playerRenderers = renderers; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // A player that is not an AbstractClientPlayer gets null, and every client player gets the
        // default model's renderer, while vanilla picks by skin model and looks other players up
        // by type.
        if (entity instanceof Player)
            return entity instanceof AbstractClientPlayer ? (EntityRenderer<? super T>) playerRenderers.get("default") : null;
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** prepare: faces the camera */
    public void prepare(Camera camera) {
        this.camera = camera;
        cameraOrientation.rotationYXZ((float) Math.toRadians(-camera.yRot()), (float) Math.toRadians(camera.xRot()), 0);
    }

    /** cameraOrientation */
    public Quaternionf m_253208_() { return cameraOrientation; }

    /** Renders the entity when its renderer says it is in view (its drawing is a no-op). */
    public <T extends Entity> void render(T entity, Frustum frustum, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        // Vanilla's render also draws shadows and fire, and leaves the shouldRender test to its
        // caller.
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null || camera == null)
            return;
        double cx = camera.m_90583_().f_82479_, cy = camera.m_90583_().f_82480_, cz = camera.m_90583_().f_82481_;
        if (!renderer.m_5523_(entity, frustum, cx, cy, cz))
            return;
        poseStack.m_85836_();
        poseStack.m_85837_(entity.m_20185_() - cx, entity.m_20186_() - cy, entity.m_20189_() - cz);
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, renderer.m_114505_(entity, partialTick));
        poseStack.m_85849_();
    }
}
