/*
 * Sends a deathstorm's centre, radius and duration to the client. The buffer constructor decodes
 * the fields in the order the buffer method encodes them. handle starts a ClientVfxState entry
 * keyed by the centre, with the packet as the payload.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A deathstorm of the given radius around x/y/z for durationTicks, held by ClientVfxState under
 * its centre.
 */
public class SpawnDeathstormS2CPacket {
	private final double x;
	private final double y;
	private final double z;
	private final float radius;
	private final int durationTicks;

	public SpawnDeathstormS2CPacket(double x, double y, double z, float radius, int durationTicks) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.durationTicks = durationTicks;
	}

	/**
	 * Field order: x, y, z, radius, durationTicks. buffer must write them in exactly this order.
	 */
	public SpawnDeathstormS2CPacket(FriendlyByteBuf buf) {
		this(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.m_130242_());
	}

	public static void buffer(SpawnDeathstormS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeDouble(msg.x);
		buf.writeDouble(msg.y);
		buf.writeDouble(msg.z);
		buf.writeFloat(msg.radius);
		buf.m_130130_(msg.durationTicks);
	}

	public static void handler(SpawnDeathstormS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// Keyed on the exact centre, for example "deathstorm:10.0,70.5,4.0". Storms at different
		// centres get distinct keys, while a storm at the same centre reuses the key.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("deathstorm:" + msg.x + "," + msg.y + "," + msg.z, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
