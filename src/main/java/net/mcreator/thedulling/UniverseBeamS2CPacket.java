/*
 * Carries a started beam attack from server to client: attack id, origin, target entity id,
 * initial target point, seed and side. encode and decode must keep the same field order: UUID,
 * three doubles, int, three doubles, long, int. handle queues the work onto the main thread and
 * runs the client renderer only on the client dist.
 */
package net.mcreator.thedulling;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.thedulling.client.UniverseBeamClientRenderer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class UniverseBeamS2CPacket {
	public final UUID attackId;
	public final Vec3 origin;
	public final int targetEntityId;
	public final Vec3 initialTargetPoint;
	public final long seed;
	public final int side;

	public UniverseBeamS2CPacket(UUID attackId, Vec3 origin, int targetEntityId, Vec3 initialTargetPoint, long seed, int side) {
		this.attackId = attackId;
		this.origin = origin;
		this.targetEntityId = targetEntityId;
		this.initialTargetPoint = initialTargetPoint;
		this.seed = seed;
		this.side = side;
	}

	public static void encode(UniverseBeamS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130077_(msg.attackId);
		buf.writeDouble(msg.origin.f_82479_);
		buf.writeDouble(msg.origin.f_82480_);
		buf.writeDouble(msg.origin.f_82481_);
		buf.writeInt(msg.targetEntityId);
		buf.writeDouble(msg.initialTargetPoint.f_82479_);
		buf.writeDouble(msg.initialTargetPoint.f_82480_);
		buf.writeDouble(msg.initialTargetPoint.f_82481_);
		buf.writeLong(msg.seed);
		buf.writeInt(msg.side);
	}

	public static UniverseBeamS2CPacket decode(FriendlyByteBuf buf) {
		// Reads in exactly the order encode writes; any change to one must be mirrored in the
		// other.
		UUID attackId = buf.m_130259_();
		Vec3 origin = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		int targetEntityId = buf.readInt();
		Vec3 initialTargetPoint = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		long seed = buf.readLong();
		int side = buf.readInt();
		return new UniverseBeamS2CPacket(attackId, origin, targetEntityId, initialTargetPoint, seed, side);
	}

	public static void handle(UniverseBeamS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		// The lambda runs later on the main thread, while the packet is marked handled right away,
		// on the network thread.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> UniverseBeamClientRenderer.handlePacket(msg)));
		ctx.get().setPacketHandled(true);
	}
}
