/*
 * A server-to-client message carrying the transparent portals rule as one boolean. Its handler
 * stores the value in TransparentPortalsClientState on the receiving thread.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class TransparentPortalsRuleSyncS2CPacket {
	private final boolean enabled;

	public TransparentPortalsRuleSyncS2CPacket(boolean enabled) {
		this.enabled = enabled;
	}

	public static void encode(TransparentPortalsRuleSyncS2CPacket message, FriendlyByteBuf buffer) {
		buffer.writeBoolean(message.enabled);
	}

	public static TransparentPortalsRuleSyncS2CPacket decode(FriendlyByteBuf buffer) {
		return new TransparentPortalsRuleSyncS2CPacket(buffer.readBoolean());
	}

	/**
	 * The direction check inside the queued task means a copy that arrives on the server side is
	 * marked handled but changes nothing.
	 */
	public static void handle(TransparentPortalsRuleSyncS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			// Sync state only on client side.
			if (context.getDirection().getReceptionSide().isClient()) {
				TransparentPortalsClientState.setEnabled(message.enabled);
			}
		});
		context.setPacketHandled(true);
	}
}
