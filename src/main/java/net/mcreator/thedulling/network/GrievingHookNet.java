/*
 * Owns the network channel thedulling:grieving_hook and registers GrievingHookSwingPacket on it,
 * so the client can send swing input to the server. The channel is created when the class loads.
 * The message is added to it later, during the common setup event.
 */
package net.mcreator.thedulling.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.Optional;

/**
 * The Grieving Hook's own channel; it carries the client's swing input to the server.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GrievingHookNet {
	/**
	 * Both sides must report exactly this string, because the two equals checks reject a peer that
	 * reports any other value.
	 */
	private static final String PROTOCOL_VERSION = "1";
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("thedulling", "grieving_hook"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals);

	private GrievingHookNet() {
	}

	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		// Registration is queued through enqueueWork instead of running directly in the event
		// handler. Id 0 is this message's discriminator, so any message added later needs a
		// different id.
		event.enqueueWork(() -> CHANNEL.registerMessage(0, GrievingHookSwingPacket.class, GrievingHookSwingPacket::encode, GrievingHookSwingPacket::decode, GrievingHookSwingPacket::handle,
				Optional.of(NetworkDirection.PLAY_TO_SERVER)));
	}
}
