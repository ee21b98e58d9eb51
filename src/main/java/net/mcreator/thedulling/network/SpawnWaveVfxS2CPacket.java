/*
 * Sends a wave's kind, origin, final radius and duration to the client, where handle starts a
 * ClientVfxState entry. The key combines the kind and the origin, so an air wave and a ping wave
 * from the same point get different keys.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A wave (kind 0 air wave, 1 ping wave; see VfxWaveManager) growing from x/y/z to maxRadius over
 * durationTicks, held by ClientVfxState under its kind and origin.
 */
public class SpawnWaveVfxS2CPacket {
	/**
	 * Any int is carried as it is and becomes part of the key.
	 */
	public final int kind;
	public final double x;
	public final double y;
	public final double z;
	public final float maxRadius;
	public final int durationTicks;

	public SpawnWaveVfxS2CPacket(int kind, double x, double y, double z, float maxRadius, int durationTicks) {
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.z = z;
		this.maxRadius = maxRadius;
		this.durationTicks = durationTicks;
	}

	/**
	 * Wire order: kind, x, y, z, maxRadius, durationTicks; decode follows the same order.
	 */
	public static void encode(SpawnWaveVfxS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.kind);
		buf.writeDouble(msg.x);
		buf.writeDouble(msg.y);
		buf.writeDouble(msg.z);
		buf.writeFloat(msg.maxRadius);
		buf.m_130130_(msg.durationTicks);
	}

	public static SpawnWaveVfxS2CPacket decode(FriendlyByteBuf buf) {
		return new SpawnWaveVfxS2CPacket(buf.m_130242_(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.m_130242_());
	}

	public static void handle(SpawnWaveVfxS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// For example, kind 1 at (0.0, 65.0, 0.0) gives the key "wave:1:0.0,65.0,0.0".
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> ClientVfxState.start("wave:" + msg.kind + ":" + msg.x + "," + msg.y + "," + msg.z, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
