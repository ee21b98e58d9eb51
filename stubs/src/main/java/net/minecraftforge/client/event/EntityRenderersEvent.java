// Stand-in for Forge's EntityRenderersEvent: registration of entity renderers, model layers and renderer layers.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            Minecraft.getInstance().getEntityModels().put(layerLocation, supplier.get());
        }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            EntityRenderers.m_174036_(entityType, provider);
        }
    }

    /** Add layers to renderers: the player skin renderers ("default", "slim"). */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, EntityRenderer<? extends Player>> skinMap = new LinkedHashMap<>();
        private final EntityModelSet entityModels;

        /**
         * Unlike Forge, whose event wraps the dispatcher's existing renderers, this builds two new
         * player renderers and installs them in the dispatcher, replacing what it held.
         */
        public AddLayers() {
            Minecraft mc = Minecraft.getInstance();
            EntityRendererProvider.Context context = mc.getEntityRenderDispatcher().context();
            skinMap.put("default", new PlayerRenderer(context, false));
            skinMap.put("slim", new PlayerRenderer(context, true));
            mc.getEntityRenderDispatcher().setPlayerRenderers(skinMap);
            this.entityModels = mc.getEntityModels();
        }

        public Set<String> getSkins() { return skinMap.keySet(); }

        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends Player>> R getSkin(String skinName) { return (R) skinMap.get(skinName); }

        public EntityModelSet getEntityModels() { return entityModels; }
    }
}
