/*
 * Sends a centre point, an arm length and a duration to the client. Decoding goes through the
 * constructor that takes the buffer, and encoding goes through the static buffer method. handle
 * keys the ClientVfxState entry by the centre's coordinates.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A cross of beams centred on x/y/z, each arm length blocks long, for durationTicks. Held by
 * ClientVfxState under its centre.
 */
public class SpawnCrossBeamS2CPacket {
	private final double x;
	private final double y;
	private final double z;
	private final float length;
	private final int durationTicks;

	public SpawnCrossBeamS2CPacket(double x, double y, double z, float length, int durationTicks) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.length = length;
		this.durationTicks = durationTicks;
	}

	/**
	 * Reads x, y, z, length and then durationTicks, the same order in which buffer writes them.
	 */
	public SpawnCrossBeamS2CPacket(FriendlyByteBuf buf) {
		this(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.m_130242_());
	}

	public static void buffer(SpawnCrossBeamS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeDouble(msg.x);
		buf.writeDouble(msg.y);
		buf.writeDouble(msg.z);
		buf.writeFloat(msg.length);
		buf.m_130130_(msg.durationTicks);
	}

	public static void handler(SpawnCrossBeamS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The key is built from the string forms of the doubles. For example, a centre at (1.5,
		// 64.0, -3.0) gives "cross_beam:1.5,64.0,-3.0". Two crosses at exactly the same centre
		// share a key.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("cross_beam:" + msg.x + "," + msg.y + "," + msg.z, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
