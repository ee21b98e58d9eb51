/*
 * Server-to-client message carrying an entity id, an enraged flag and an expiry game time. buffer
 * writes an int, a boolean and a long, and the FriendlyByteBuf constructor reads them back in the
 * same order, so the two must change together. The handler passes the values to
 * EnragementClient.set and marks the packet handled.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class EnragementSyncS2CPacket {

	private final int entityId;
	private final boolean enraged;
	private final long untilGameTime;

	public EnragementSyncS2CPacket(int entityId, boolean enraged, long untilGameTime) {
		this.entityId = entityId;
		this.enraged = enraged;
		this.untilGameTime = untilGameTime;
	}

	public EnragementSyncS2CPacket(FriendlyByteBuf buf) {
		this.entityId = buf.readInt();
		this.enraged = buf.readBoolean();
		this.untilGameTime = buf.readLong();
	}

	public static void buffer(EnragementSyncS2CPacket message, FriendlyByteBuf buf) {
		buf.writeInt(message.entityId);
		buf.writeBoolean(message.enraged);
		buf.writeLong(message.untilGameTime);
	}

	public static void handler(EnragementSyncS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();

		// enqueueWork runs the update on the main client thread, the same thread that reads
		// EnragementClient's unsynchronized map.
		context.enqueueWork(() -> EnragementClient.set(message.entityId, message.enraged, message.untilGameTime));

		context.setPacketHandled(true);
	}
}
