/*
 * Client-bound day speed, sent as a single float. Unlike most packets here, it decodes through its
 * buffer constructor and names its encoder buffer and its handler handler, so registration has to
 * refer to those. handle passes the float to DullingSyncClientState.setDaySpeed on the client
 * thread.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Syncs how fast the day passes (1 = normal) to DullingSyncClientState.
 */
public class DaySpeedSyncS2CPacket {
	private final float speed;

	public DaySpeedSyncS2CPacket(float speed) {
		this.speed = speed;
	}

	public DaySpeedSyncS2CPacket(FriendlyByteBuf buf) {
		this.speed = buf.readFloat();
	}

	public static void buffer(DaySpeedSyncS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeFloat(msg.speed);
	}

	public static void handler(DaySpeedSyncS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setDaySpeed(msg.speed)));
		context.setPacketHandled(true);
	}
}
