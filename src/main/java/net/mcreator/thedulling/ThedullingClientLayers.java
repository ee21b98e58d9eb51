/*
 * Adds a RobeOfEquilibriumElytraLayer to every player skin renderer when Forge fires the
 * client-side add-layers event on the mod event bus.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.client.RobeOfEquilibriumElytraLayer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class ThedullingClientLayers {

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Each skin name has its own player renderer, so the layer is added once per skin for
        // every player model to get it.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = (PlayerRenderer) (Object) event.getSkin(skin);
            // A skin that returns no renderer is skipped instead of being given the layer.
            if (renderer != null) {
                //enable the layer for the elytra texture when wearing the robe
                renderer.m_115326_(new RobeOfEquilibriumElytraLayer((RenderLayerParent) renderer, event.getEntityModels()));
            }
        }
    }

}
