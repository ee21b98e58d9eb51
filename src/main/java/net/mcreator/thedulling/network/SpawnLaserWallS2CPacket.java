/*
 * Sends the two end points of a wall and a duration to the client. The buffer constructor reads
 * both points and the duration in the order buffer writes them. handle starts a ClientVfxState
 * entry keyed by both ends.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A wall of lasers between from and to for durationTicks, held by ClientVfxState under its ends.
 */
public class SpawnLaserWallS2CPacket {
	private final Vec3 from;
	private final Vec3 to;
	private final int durationTicks;

	public SpawnLaserWallS2CPacket(Vec3 from, Vec3 to, int durationTicks) {
		this.from = from;
		this.to = to;
		this.durationTicks = durationTicks;
	}

	public SpawnLaserWallS2CPacket(FriendlyByteBuf buf) {
		// Arguments are evaluated from left to right, so from is read before to, and durationTicks
		// comes last.
		this(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.m_130242_());
	}

	public static void buffer(SpawnLaserWallS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeDouble(msg.from.f_82479_);
		buf.writeDouble(msg.from.f_82480_);
		buf.writeDouble(msg.from.f_82481_);
		buf.writeDouble(msg.to.f_82479_);
		buf.writeDouble(msg.to.f_82480_);
		buf.writeDouble(msg.to.f_82481_);
		buf.m_130130_(msg.durationTicks);
	}

	public static void handler(SpawnLaserWallS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The key uses Vec3's string form for each end, so two walls share a key only when both
		// ends are equal. Swapping from and to gives a different key.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("laser_wall:" + msg.from + "-" + msg.to, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
