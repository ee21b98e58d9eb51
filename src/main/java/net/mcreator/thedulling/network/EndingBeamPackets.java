/*
 * Wraps SyncMessage, the snapshot that starts or refreshes one ending beam on clients. The buffer
 * method writes a UUID, three doubles and two tick counts, and the buffer constructor reads them
 * back in the same order. handler stores the message in ClientVfxState with the ticks still left
 * as its lifetime.
 */
package net.mcreator.thedulling.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class EndingBeamPackets {
	/**
	 * State of one ending beam at x/y/z, ageTicks into its durationTicks. Held by ClientVfxState
	 * under "ending_beam:" + id for the ticks it has left; a later sync for the same id replaces it.
	 */
	public static class SyncMessage {
		public final UUID id;
		public final double x;
		public final double y;
		public final double z;
		public final int ageTicks;
		public final int durationTicks;

		public SyncMessage(UUID id, double x, double y, double z, int ageTicks, int durationTicks) {
			this.id = id;
			this.x = x;
			this.y = y;
			this.z = z;
			// ageTicks marks how far the beam is into its run; for example, 20 of 60 leaves the
			// client 40 ticks.
			this.ageTicks = ageTicks;
			this.durationTicks = durationTicks;
		}

		public SyncMessage(FriendlyByteBuf buf) {
			// Reads in the same order buffer writes: UUID first, the position next, and the two
			// tick counts last.
			this(buf.m_130259_(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.m_130242_(), buf.m_130242_());
		}

		public static void buffer(SyncMessage msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.id);
			buf.writeDouble(msg.x);
			buf.writeDouble(msg.y);
			buf.writeDouble(msg.z);
			buf.m_130130_(msg.ageTicks);
			buf.m_130130_(msg.durationTicks);
		}

		public static void handler(SyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// A sync whose ageTicks has reached or passed durationTicks hands over a lifetime of
			// zero or less.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("ending_beam:" + msg.id, msg, msg.durationTicks - msg.ageTicks)));
			context.setPacketHandled(true);
		}
	}
}
