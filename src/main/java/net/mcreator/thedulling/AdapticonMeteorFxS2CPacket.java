/*
 * Carries one meteor effect from server to client: an id, start and impact positions, the server
 * tick the fall began, the fall length in ticks and a yaw in degrees. toBytes writes the fields in
 * a fixed order, the buffer constructor reads them back in that same order, and handle passes the
 * decoded values to AdapticonMeteorClientFx.start.
 */
package net.mcreator.thedulling;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.thedulling.client.AdapticonMeteorClientFx;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class AdapticonMeteorFxS2CPacket {

	private final UUID id;
	private final Vec3 startPos;
	private final Vec3 impactPos;
	private final long startTick;
	private final int fallTicks;
	private final float verticalYawDeg;

	public AdapticonMeteorFxS2CPacket(UUID id, Vec3 startPos, Vec3 impactPos, long startTick, int fallTicks, float verticalYawDeg) {
		this.id = id;
		this.startPos = startPos;
		this.impactPos = impactPos;
		this.startTick = startTick;
		this.fallTicks = fallTicks;
		this.verticalYawDeg = verticalYawDeg;
	}

	/**
	 * Reads must follow exactly the order used in toBytes; adding, removing or swapping a field on
	 * only one side shifts every later value read.
	 */
	public AdapticonMeteorFxS2CPacket(FriendlyByteBuf buf) {
		this.id = buf.m_130259_();
		this.startPos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		this.impactPos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		this.startTick = buf.readLong();
		this.fallTicks = buf.m_130242_();
		this.verticalYawDeg = buf.readFloat();
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.m_130077_(this.id);
		buf.writeDouble(this.startPos.f_82479_);
		buf.writeDouble(this.startPos.f_82480_);
		buf.writeDouble(this.startPos.f_82481_);
		buf.writeDouble(this.impactPos.f_82479_);
		buf.writeDouble(this.impactPos.f_82480_);
		buf.writeDouble(this.impactPos.f_82481_);
		buf.writeLong(this.startTick);
		buf.m_130130_(this.fallTicks);
		buf.writeFloat(this.verticalYawDeg);
	}

	public boolean handle(Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// enqueueWork defers the client call onto the main thread instead of running it on the
		// network thread that delivered the packet.
		context.enqueueWork(() -> AdapticonMeteorClientFx.start(this.id, this.startPos, this.impactPos, this.startTick, this.fallTicks, this.verticalYawDeg));
		context.setPacketHandled(true);
		return true;
	}
}
