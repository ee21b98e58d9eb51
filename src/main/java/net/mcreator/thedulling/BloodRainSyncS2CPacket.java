/*
 * Carries the blood rain on/off flag from server to client as a single boolean, with encode and
 * decode mirroring each other. handle puts the work on the network context's queue and calls
 * BloodRainClientPacketHandler only when running on the client distribution, so that client code
 * is never invoked on a server.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.BloodRainClientPacketHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class BloodRainSyncS2CPacket {
	public final boolean active;

	public BloodRainSyncS2CPacket(boolean active) {
		this.active = active;
	}

	public static void encode(BloodRainSyncS2CPacket message, FriendlyByteBuf buffer) {
		buffer.writeBoolean(message.active);
	}

	public static BloodRainSyncS2CPacket decode(FriendlyByteBuf buffer) {
		return new BloodRainSyncS2CPacket(buffer.readBoolean());
	}

	public static void handle(BloodRainSyncS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BloodRainClientPacketHandler.handle(message));
		});
		// Marked handled right away, while the enqueued work runs later on the context's work
		// thread.
		context.setPacketHandled(true);
	}
}
