/*
 * Client-bound stop that carries only an entity id, written and read as a single value. handle
 * rebuilds the key with the same "chaos_beam:" prefix that ChaosBeamStartS2CPacket uses and passes
 * it to ClientVfxState.stop on the client thread.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Ends the chaos beam that ChaosBeamStartS2CPacket started for the same entity.
 */
public class ChaosBeamStopS2CPacket {
	public final int entityId;

	public ChaosBeamStopS2CPacket(int entityId) {
		this.entityId = entityId;
	}

	public static void encode(ChaosBeamStopS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
	}

	public static ChaosBeamStopS2CPacket decode(FriendlyByteBuf buf) {
		return new ChaosBeamStopS2CPacket(buf.m_130242_());
	}

	public static void handle(ChaosBeamStopS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The prefix must match the start packet's prefix character for character; otherwise the
		// stop names a different key from the one the beam was stored under.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.stop("chaos_beam:" + msg.entityId)));
		context.setPacketHandled(true);
	}
}
