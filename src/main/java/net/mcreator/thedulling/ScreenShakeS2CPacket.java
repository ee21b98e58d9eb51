/*
 * Holds a screen-shake message sent from the server to the client, with a duration in ticks and an
 * intensity. encode and decode must use the same field order. The handler starts the shake on the
 * client's main thread. Registration happens during common setup through
 * ThedullingMod.addNetworkMessage.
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
 * Starts a screen shake of the given length and strength on the receiving client. Carried by both
 * DullingNetwork.CHANNEL and ThedullingMod.PACKET_HANDLER.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ScreenShakeS2CPacket {
	public final int ticks;
	public final float intensity;

	public ScreenShakeS2CPacket(int ticks, float intensity) {
		this.ticks = ticks;
		this.intensity = intensity;
	}

	public static void encode(ScreenShakeS2CPacket msg, FriendlyByteBuf buf) {
		// ticks goes first through m_130130_ and intensity follows as a float, and decode reads
		// them in that same order.
		buf.m_130130_(msg.ticks);
		buf.writeFloat(msg.intensity);
	}

	public static ScreenShakeS2CPacket decode(FriendlyByteBuf buf) {
		return new ScreenShakeS2CPacket(buf.m_130242_(), buf.readFloat());
	}

	public static void handle(ScreenShakeS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// enqueueWork moves the call onto the main thread. The nested supplier reaches the
		// client-only ScreenShakeManager only on the client dist.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ScreenShakeManager.startShake(msg.ticks, msg.intensity)));
		// Marks the packet as handled at once, whether or not the queued work has run yet.
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ThedullingMod.addNetworkMessage(ScreenShakeS2CPacket.class, ScreenShakeS2CPacket::encode, ScreenShakeS2CPacket::decode, ScreenShakeS2CPacket::handle);
	}
}
