/*
 * Client-only mod-bus listener that gives Forge the layer factories for two entity models, pairing
 * each model's LAYER_LOCATION key with its createBodyLayer method.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.client.model.ModelStratager;
import net.mcreator.thedulling.client.model.Modeltemperance_Converted;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ThedullingModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Baking a layer location that was never registered here fails when a renderer asks for
		// it.
		event.registerLayerDefinition(Modeltemperance_Converted.LAYER_LOCATION, Modeltemperance_Converted::createBodyLayer);
		event.registerLayerDefinition(ModelStratager.LAYER_LOCATION, ModelStratager::createBodyLayer);
	}
}
