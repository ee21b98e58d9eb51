/*
 * Client-only setup listener that connects the REACTOR_UI menu type to the ReactorUIScreen
 * constructor.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.client.gui.ReactorUIScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ThedullingModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork moves the call onto the main client thread, because setup listeners from
		// different mods can run in parallel.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(ThedullingModMenus.REACTOR_UI.get(), ReactorUIScreen::new);
		});
	}
}
