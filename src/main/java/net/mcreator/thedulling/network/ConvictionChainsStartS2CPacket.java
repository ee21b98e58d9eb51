/*
 * Client-bound start of conviction chains between two entities, sent as three ints in the order
 * source, target, duration. decode reads them back in the same order. handle stores the message in
 * ClientVfxState on the client thread, with durationTicks as its lifetime and a key built from the
 * source id alone.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Chains of conviction from the entity sourceId to the entity targetId for durationTicks;
 * ConvictionChainsStopS2CPacket ends them early. Held by ClientVfxState under
 * "conviction_chains:" + sourceId.
 */
public class ConvictionChainsStartS2CPacket {
	/**
	 * Only sourceId goes into the key, so a new start from the same source with another target
	 * reuses the key of that source's earlier chains.
	 */
	public final int sourceId;
	public final int targetId;
	public final int durationTicks;

	public ConvictionChainsStartS2CPacket(int sourceId, int targetId, int durationTicks) {
		this.sourceId = sourceId;
		this.targetId = targetId;
		this.durationTicks = durationTicks;
	}

	public static void encode(ConvictionChainsStartS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.sourceId);
		buf.m_130130_(msg.targetId);
		buf.m_130130_(msg.durationTicks);
	}

	public static ConvictionChainsStartS2CPacket decode(FriendlyByteBuf buf) {
		// Swapping the first two reads would put the target's id in sourceId and the source's id
		// in targetId.
		return new ConvictionChainsStartS2CPacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
	}

	public static void handle(ConvictionChainsStartS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("conviction_chains:" + msg.sourceId, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
