/*
 * Client-bound message carrying a block position and a tick count. encode writes the position and
 * then the count, and decode reads them back in that order. handle queues a call to
 * BossBeaconClientData.addBeam on the client thread with the three fixed floats 1.0F, 0.82F and
 * 0.3F.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.BossBeaconClientData;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A golden beacon beam over the Adapticon's arena, drawn for durationTicks through
 * BossBeaconClientData.
 */
public class AdapticonBeaconS2CPacket {
	public final BlockPos pos;
	public final int durationTicks;

	public AdapticonBeaconS2CPacket(BlockPos pos, int durationTicks) {
		this.pos = pos;
		this.durationTicks = durationTicks;
	}

	public static void encode(AdapticonBeaconS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130064_(msg.pos);
		// encode and decode must keep the same order and the same buffer methods. A mismatch would
		// make every later read take the wrong bytes.
		buf.m_130130_(msg.durationTicks);
	}

	public static AdapticonBeaconS2CPacket decode(FriendlyByteBuf buf) {
		return new AdapticonBeaconS2CPacket(buf.m_130135_(), buf.m_130242_());
	}

	public static void handle(AdapticonBeaconS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// enqueueWork moves the call off the network thread onto the main thread. unsafeRunWhenOn
		// runs it only on the client, so the client-only class is never touched on a dedicated
		// server.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BossBeaconClientData.addBeam(msg.pos, 1.0F, 0.82F, 0.3F, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
