/*
 * Client-bound snowstorm flag: encode writes one boolean and decode reads it back. handle sets the
 * flag in DullingSyncClientState on the client thread. The same packet both turns the snowstorm on
 * and off, since false is sent the same way as true.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Syncs the climate (whether the snowstorm is on) to DullingSyncClientState.
 */
public class ClimateSyncPacket {
	public final boolean snowstorm;

	public ClimateSyncPacket(boolean snowstorm) {
		this.snowstorm = snowstorm;
	}

	public static void encode(ClimateSyncPacket msg, FriendlyByteBuf buf) {
		buf.writeBoolean(msg.snowstorm);
	}

	public static ClimateSyncPacket decode(FriendlyByteBuf buf) {
		return new ClimateSyncPacket(buf.readBoolean());
	}

	public static void handle(ClimateSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The setter runs only on a client. On a dedicated server the inner lambda is never
		// called.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setSnowstorm(msg.snowstorm)));
		context.setPacketHandled(true);
	}
}
