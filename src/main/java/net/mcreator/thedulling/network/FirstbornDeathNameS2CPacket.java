/*
 * Sends the client a streamer-mode flag and a fallback name, as a boolean followed by a string.
 * handle queues both values onto the client's main thread and passes them to
 * FirstbornDeathNameClientHandler.handle.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.FirstbornDeathNameClientHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class FirstbornDeathNameS2CPacket {

	private final boolean streamerMode;
	private final String fallbackMinecraftName;

	public FirstbornDeathNameS2CPacket(boolean streamerMode, String fallbackMinecraftName) {
		this.streamerMode = streamerMode;
		// A null name becomes "player", so encode never writes a null string.
		this.fallbackMinecraftName = fallbackMinecraftName == null ? "player" : fallbackMinecraftName;
	}

	public static void encode(FirstbornDeathNameS2CPacket message, FriendlyByteBuf buffer) {
		buffer.writeBoolean(message.streamerMode);
		buffer.m_130070_(message.fallbackMinecraftName);
	}

	public static FirstbornDeathNameS2CPacket decode(FriendlyByteBuf buffer) {
		// Reads the flag before the string, matching encode's order. It rebuilds the packet
		// through the constructor, so the null rule applies on the receiving side too.
		return new FirstbornDeathNameS2CPacket(buffer.readBoolean(), buffer.m_130136_(32767));
	}

	public static void handle(FirstbornDeathNameS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// Runs only on the client dist, after enqueueWork has moved the call to the main thread.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FirstbornDeathNameClientHandler.handle(
				message.streamerMode,
				message.fallbackMinecraftName)));
		context.setPacketHandled(true);
	}
}
