/*
 * Client-bound start of a chaos beam tied to one entity id. Both ints are written with m_130130_
 * and read back with m_130242_ in the same order. handle stores the whole message in
 * ClientVfxState with durationTicks as its lifetime. The key contains only the entity id, so
 * ChaosBeamStopS2CPacket needs nothing more to name the same entry.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Starts the chaos beam of the entity with entityId for durationTicks; ChaosBeamStopS2CPacket ends
 * it early. Held by ClientVfxState under "chaos_beam:" + entityId.
 */
public class ChaosBeamStartS2CPacket {
	public final int entityId;
	public final int durationTicks;

	public ChaosBeamStartS2CPacket(int entityId, int durationTicks) {
		this.entityId = entityId;
		this.durationTicks = durationTicks;
	}

	public static void encode(ChaosBeamStartS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.m_130130_(msg.durationTicks);
	}

	public static ChaosBeamStartS2CPacket decode(FriendlyByteBuf buf) {
		// The first read is the entity id and the second the duration, matching encode.
		return new ChaosBeamStartS2CPacket(buf.m_130242_(), buf.m_130242_());
	}

	public static void handle(ChaosBeamStartS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("chaos_beam:" + msg.entityId, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
