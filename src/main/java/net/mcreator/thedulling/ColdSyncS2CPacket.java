/*
 * Carries one float of cold from server to client. encode and decode read and write that single
 * float, and handle stores it in DullingSyncClientState on the client's main thread.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Syncs the receiving player's cold level to DullingSyncClientState.
 */
public class ColdSyncS2CPacket {
	public final float cold;

	public ColdSyncS2CPacket(float cold) {
		this.cold = cold;
	}

	public static void encode(ColdSyncS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeFloat(msg.cold);
	}

	public static ColdSyncS2CPacket decode(FriendlyByteBuf buf) {
		return new ColdSyncS2CPacket(buf.readFloat());
	}

	public static void handle(ColdSyncS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The inner supplier runs only on the client dist, and enqueueWork moves the call off the
		// network thread.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setCold(msg.cold)));
		context.setPacketHandled(true);
	}
}
