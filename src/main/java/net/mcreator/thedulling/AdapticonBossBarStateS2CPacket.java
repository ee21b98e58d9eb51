/*
 * Carries the Adapticon boss bar phase from server to client. The server builds it from an int and
 * writes it with toBytes, and the client rebuilds it with the buffer constructor. handle then
 * stores the phase in DullingSyncClientState on the client's main thread.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The Adapticon boss bar's phase, kept in DullingSyncClientState.
 */
public class AdapticonBossBarStateS2CPacket {
	private final int phase;

	public AdapticonBossBarStateS2CPacket(int phase) {
		this.phase = phase;
	}

	public AdapticonBossBarStateS2CPacket(FriendlyByteBuf buf) {
		this.phase = buf.m_130242_();
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.m_130130_(this.phase);
	}

	public boolean handle(Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// enqueueWork moves the update off the network thread. The inner supplier runs only on the
		// client dist, so DullingSyncClientState is never reached on a dedicated server.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setAdapticonBarPhase(this.phase)));
		context.setPacketHandled(true);
		return true;
	}
}
