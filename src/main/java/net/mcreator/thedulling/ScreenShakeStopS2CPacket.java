/*
 * Holds an empty message that stops the client's screen shake. The writer and the buffer
 * constructor both handle zero bytes, so they always stay in step. The handler runs the stop call
 * on the main thread of the client only.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ScreenShakeManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * Ends any running screen shake on the receiving client. It carries no data.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ScreenShakeStopS2CPacket {
	public ScreenShakeStopS2CPacket() {
	}

	/**
	 * Serves as the decoder for the network registration; it reads nothing because buffer writes
	 * nothing.
	 */
	public ScreenShakeStopS2CPacket(FriendlyByteBuf buf) {
	}

	public static void buffer(ScreenShakeStopS2CPacket msg, FriendlyByteBuf buf) {
	}

	public static void handler(ScreenShakeStopS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The method reference is wrapped in a supplier, so ScreenShakeManager is touched only
		// when running on the client.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ScreenShakeManager::stopShake));
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Passing the constructor as the decoder is what makes the buffer-taking constructor
		// necessary.
		ThedullingMod.addNetworkMessage(ScreenShakeStopS2CPacket.class, ScreenShakeStopS2CPacket::buffer, ScreenShakeStopS2CPacket::new, ScreenShakeStopS2CPacket::handler);
	}
}
