/*
 * Empty network message: the encoder writes nothing, the decoding constructor reads nothing, and
 * the handler only marks the packet handled without queueing any work.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * A wand of building's confirmation, sent from the client. It carries no data, and no wand of
 * building exists in the mod yet to act on it, so the server only marks it handled.
 */
public class WandOfBuildingConfirmMessage {
	public WandOfBuildingConfirmMessage() {
	}

	public WandOfBuildingConfirmMessage(FriendlyByteBuf buf) {
	}

	/**
	 * Nothing is written here, which is why the buffer constructor reads nothing.
	 */
	public static void buffer(WandOfBuildingConfirmMessage msg, FriendlyByteBuf buf) {
	}

	public static void handler(WandOfBuildingConfirmMessage msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().setPacketHandled(true);
	}
}
