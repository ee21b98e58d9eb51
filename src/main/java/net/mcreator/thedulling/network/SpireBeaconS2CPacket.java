/*
 * Carries the beacon's lit flag and its block position to the client, where handle passes both to
 * DullingSyncClientState. The position is sent even when active is false.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Whether the Spire beacon is lit, and where, kept in DullingSyncClientState.
 */
public class SpireBeaconS2CPacket {
	public final boolean active;
	public final BlockPos pos;

	public SpireBeaconS2CPacket(boolean active, BlockPos pos) {
		this.active = active;
		this.pos = pos;
	}

	public static void encode(SpireBeaconS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeBoolean(msg.active);
		// Written with m_130064_ and read back with m_130135_, after the flag. The pair must stay
		// matched.
		buf.m_130064_(msg.pos);
	}

	public static SpireBeaconS2CPacket decode(FriendlyByteBuf buf) {
		return new SpireBeaconS2CPacket(buf.readBoolean(), buf.m_130135_());
	}

	public static void handle(SpireBeaconS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// Runs only on the client dist, on the main thread.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setSpireBeacon(msg.active, msg.pos)));
		context.setPacketHandled(true);
	}
}
