/*
 * Sends a defense wave's centre, radius and duration to the client. The buffer constructor reads
 * the fields in the order toBytes writes them. handle gives the packet itself to ClientVfxState
 * under a key built from the centre.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Start of a defense wave around x/y/z: a ring growing to radius over durationTicks, held by
 * ClientVfxState.
 */
public class DefenseWaveStartS2CPacket {
	private final double x;
	private final double y;
	private final double z;
	private final float radius;
	private final int durationTicks;

	public DefenseWaveStartS2CPacket(double x, double y, double z, float radius, int durationTicks) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.durationTicks = durationTicks;
	}

	public DefenseWaveStartS2CPacket(FriendlyByteBuf buf) {
		// Arguments are evaluated left to right: x, y, z, radius, durationTicks, the same order
		// toBytes uses.
		this(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.m_130242_());
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.writeDouble(this.x);
		buf.writeDouble(this.y);
		buf.writeDouble(this.z);
		buf.writeFloat(this.radius);
		buf.m_130130_(this.durationTicks);
	}

	public void handle(Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> ClientVfxState.start("defense_wave:" + this.x + "," + this.y + "," + this.z, this, this.durationTicks)));
		context.setPacketHandled(true);
	}
}
