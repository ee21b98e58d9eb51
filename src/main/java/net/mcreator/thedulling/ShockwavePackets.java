/*
 * Carries a ground-shockwave message from the server to the client. The message sends its origin,
 * radius and duration. The client-side handler passes the whole message to ClientVfxState for the
 * given number of ticks.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Acts only as a container; it has no members outside SpawnMessage.
 */
public class ShockwavePackets {
	/**
	 * A ground shockwave spreading from x/y/z to maxRadius over durationTicks, held by
	 * ClientVfxState under its origin.
	 */
	public static class SpawnMessage {
		public final double x;
		public final double y;
		public final double z;
		public final float maxRadius;
		public final int durationTicks;

		public SpawnMessage(double x, double y, double z, float maxRadius, int durationTicks) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.maxRadius = maxRadius;
			this.durationTicks = durationTicks;
		}

		public static void encode(SpawnMessage msg, FriendlyByteBuf buf) {
			buf.writeDouble(msg.x);
			buf.writeDouble(msg.y);
			buf.writeDouble(msg.z);
			buf.writeFloat(msg.maxRadius);
			// The duration goes last through m_130130_, and decode reads the fields in this same
			// order.
			buf.m_130130_(msg.durationTicks);
		}

		public static SpawnMessage decode(FriendlyByteBuf buf) {
			return new SpawnMessage(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.m_130242_());
		}

		public static void handle(SpawnMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> ClientVfxState.start("shockwave:" + msg.x + "," + msg.y + "," + msg.z, msg, msg.durationTicks)));
			context.setPacketHandled(true);
		}
	}
}
