/*
 * Registers a renderer for each of four mod entity types on the client side of the mod event bus.
 * When the renderer registration event fires, each type is looked up from ThedullingModEntities
 * and paired with a renderer constructor reference.
 */
package net.mcreator.thedulling.client;

import net.mcreator.thedulling.client.renderer.GrievingHookRenderer;
import net.mcreator.thedulling.client.renderer.LegatusTetherRenderer;
import net.mcreator.thedulling.client.renderer.QuasarBombRenderer;
import net.mcreator.thedulling.client.renderer.StainChainRenderer;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GrievingHookClient {

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The raw EntityType cast drops the generic parameter, so each renderer constructor
		// reference can be passed without a generic type mismatch.
		event.registerEntityRenderer((EntityType) ThedullingModEntities.GRIEVING_HOOK.get(), GrievingHookRenderer::new);
		event.registerEntityRenderer((EntityType) ThedullingModEntities.STAIN_CHAIN.get(), StainChainRenderer::new);
		event.registerEntityRenderer((EntityType) ThedullingModEntities.LEGATUS_TETHER.get(), LegatusTetherRenderer::new);
		event.registerEntityRenderer((EntityType) ThedullingModEntities.QUASAR_BOMB.get(), QuasarBombRenderer::new);
	}
}
