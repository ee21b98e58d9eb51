/*
 * Carries a hook entity id and a held flag from the client to the server. decode reads the fields
 * in the order encode wrote them. handle applies the flag on the server's main thread.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.GrievingHookEntity;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent each tick while the player swings on a latched Grieving Hook: whether the attack key is
 * held. The server applies it only to a hook that the sender owns.
 */
public class GrievingHookSwingPacket {
	/**
	 * Network id of the hook entity, looked up in the sender's own level.
	 */
	public final int hookEntityId;
	public final boolean swingHeld;

	public GrievingHookSwingPacket(int hookEntityId, boolean swingHeld) {
		this.hookEntityId = hookEntityId;
		this.swingHeld = swingHeld;
	}

	public static void encode(GrievingHookSwingPacket msg, FriendlyByteBuf buf) {
		// The field order must match decode: the id first, then the flag.
		buf.m_130130_(msg.hookEntityId);
		buf.writeBoolean(msg.swingHeld);
	}

	public static GrievingHookSwingPacket decode(FriendlyByteBuf buf) {
		return new GrievingHookSwingPacket(buf.m_130242_(), buf.readBoolean());
	}

	public static void handle(GrievingHookSwingPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The lookup runs later through enqueueWork, while the packet is marked handled at once.
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			// The packet is dropped when there is no sender, when the id resolves to nothing or to
			// another entity type, or when the sender does not own the hook.
			if (player != null && player.m_9236_().m_6815_(msg.hookEntityId) instanceof GrievingHookEntity hook && hook.isOwnedBy(player))
				hook.setSwingHeld(msg.swingHeld);
		});
		context.setPacketHandled(true);
	}
}
