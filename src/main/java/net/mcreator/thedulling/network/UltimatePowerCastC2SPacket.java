/*
 * An empty request from the client to the server: encode writes nothing and decode builds a new
 * instance. On the server, handle checks the sender's main-hand item. If it is the rod, handle
 * calls that item's m_7203_ with the main hand.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * The client asks to cast the Rod of Ultimate Power it holds (left clicks with the rod are
 * cancelled by UltimatePowerInteractionBlocker). It carries no data; the server casts through the
 * rod's own use, and only if the sender still holds the rod in the main hand.
 */
public class UltimatePowerCastC2SPacket {
	public UltimatePowerCastC2SPacket() {
	}

	public static void encode(UltimatePowerCastC2SPacket msg, FriendlyByteBuf buf) {
	}

	public static UltimatePowerCastC2SPacket decode(FriendlyByteBuf buf) {
		return new UltimatePowerCastC2SPacket();
	}

	public static void handle(UltimatePowerCastC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			// Stops when there is no sender.
			if (player == null)
				return;
			// The item is read on the server when the packet is handled, so if the rod was swapped
			// out after sending, nothing is cast.
			ItemStack stack = player.m_21205_();
			if (stack.m_150930_(ThedullingModItems.ROD_OF_ULTIMATE_POWER.get()))
				stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
		});
		context.setPacketHandled(true);
	}
}
