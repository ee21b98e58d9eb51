/*
 * Sends a beacon beam's position, colour and duration to the client. encode and decode keep one
 * field order, and handle passes the values to BossBeaconClientData on the client's main thread.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.BossBeaconClientData;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A coloured beacon beam at a raid boss's spawn, shown for durationTicks by BossBeaconClientData.
 */
public class BossBeaconBeamS2CPacket {
	public final BlockPos pos;
	public final float r;
	public final float g;
	public final float b;
	public final int durationTicks;

	public BossBeaconBeamS2CPacket(BlockPos pos, float r, float g, float b, int durationTicks) {
		this.pos = pos;
		this.r = r;
		this.g = g;
		this.b = b;
		this.durationTicks = durationTicks;
	}

	public static void encode(BossBeaconBeamS2CPacket msg, FriendlyByteBuf buf) {
		// The order is position, r, g, b, duration. decode must read in this same order.
		buf.m_130064_(msg.pos);
		buf.writeFloat(msg.r);
		buf.writeFloat(msg.g);
		buf.writeFloat(msg.b);
		buf.m_130130_(msg.durationTicks);
	}

	public static BossBeaconBeamS2CPacket decode(FriendlyByteBuf buf) {
		// Arguments are evaluated left to right, so each read lands in the field that encode wrote
		// in that position.
		return new BossBeaconBeamS2CPacket(buf.m_130135_(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.m_130242_());
	}

	public static void handle(BossBeaconBeamS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The client-only call sits inside DistExecutor's inner supplier. A dedicated server never
		// runs it.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BossBeaconClientData.addBeam(msg.pos, msg.r, msg.g, msg.b, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
