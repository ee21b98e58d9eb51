/*
 * Carries one float from server to client. encode writes it and decode reads it back in the same
 * order. handle then passes it to DullingSyncClientState on the game thread.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Syncs the Dulling fog density (0 = no fog) to DullingSyncClientState.
 */
public class DullingFogS2CPacket {
	public final float density;

	public DullingFogS2CPacket(float density) {
		this.density = density;
	}

	public static void encode(DullingFogS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeFloat(msg.density);
	}

	public static DullingFogS2CPacket decode(FriendlyByteBuf buf) {
		return new DullingFogS2CPacket(buf.readFloat());
	}

	public static void handle(DullingFogS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// enqueueWork moves the update off the network thread. unsafeRunWhenOn keeps the
		// client-only state class from being touched on a dedicated server.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setFogDensity(msg.density)));
		context.setPacketHandled(true);
	}
}
