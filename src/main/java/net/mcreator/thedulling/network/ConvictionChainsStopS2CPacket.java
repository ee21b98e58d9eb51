/*
 * Client-bound stop that carries a single source entity id. handle rebuilds the
 * "conviction_chains:" key from it and passes the key to ClientVfxState.stop on the client thread.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Ends the chains that ConvictionChainsStartS2CPacket started from the same source entity.
 */
public class ConvictionChainsStopS2CPacket {
	public final int sourceId;

	public ConvictionChainsStopS2CPacket(int sourceId) {
		this.sourceId = sourceId;
	}

	public static void encode(ConvictionChainsStopS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.sourceId);
	}

	public static ConvictionChainsStopS2CPacket decode(FriendlyByteBuf buf) {
		return new ConvictionChainsStopS2CPacket(buf.m_130242_());
	}

	public static void handle(ConvictionChainsStopS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The target id is not needed, because it never became part of the key.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.stop("conviction_chains:" + msg.sourceId)));
		context.setPacketHandled(true);
	}
}
