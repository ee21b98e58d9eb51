/*
 * Sends a spawn position and a tick count to the client. There, handle starts a ClientVfxState
 * entry under the fixed key "keres_leader_spawn", with the packet itself as the payload. The key
 * never varies, so every spawn packet uses the same key.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The Keres Leader's spawn effect at x/y/z, held by ClientVfxState for durationTicks.
 */
public class KeresLeaderSpawnVfxS2CPacket {
	public final double x;
	public final double y;
	public final double z;
	public final int durationTicks;

	public KeresLeaderSpawnVfxS2CPacket(double x, double y, double z, int durationTicks) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.durationTicks = durationTicks;
	}

	public static void encode(KeresLeaderSpawnVfxS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeDouble(msg.x);
		buf.writeDouble(msg.y);
		buf.writeDouble(msg.z);
		// durationTicks is written after the coordinates with m_130130_ and read back last with
		// m_130242_, so the two calls must stay paired.
		buf.m_130130_(msg.durationTicks);
	}

	public static KeresLeaderSpawnVfxS2CPacket decode(FriendlyByteBuf buf) {
		return new KeresLeaderSpawnVfxS2CPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.m_130242_());
	}

	public static void handle(KeresLeaderSpawnVfxS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// Runs only on the client dist, and on the main thread.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("keres_leader_spawn", msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
