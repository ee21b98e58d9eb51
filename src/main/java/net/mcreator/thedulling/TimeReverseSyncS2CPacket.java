/*
 * A server-to-client message carrying a mode (stop, recording or playback) and a duration in
 * ticks, written as two var-ints. On arrival it hands both values to TimeReverseClientState on the
 * client's main thread.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.TimeReverseClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class TimeReverseSyncS2CPacket {
	public static final int MODE_STOP = 0;
	public static final int MODE_RECORDING = 1;
	public static final int MODE_PLAYBACK = 2;

	public final int mode;
	public final int durationTicks;

	public TimeReverseSyncS2CPacket(int mode, int durationTicks) {
		this.mode = mode;
		this.durationTicks = durationTicks;
	}

	/**
	 * The write order must match decode: mode first, then duration.
	 */
	public static void encode(TimeReverseSyncS2CPacket message, FriendlyByteBuf buffer) {
		buffer.m_130130_(message.mode);
		buffer.m_130130_(message.durationTicks);
	}

	public static TimeReverseSyncS2CPacket decode(FriendlyByteBuf buffer) {
		// Java evaluates arguments left to right, so the first var-int read becomes the mode and
		// the second the duration, matching encode.
		return new TimeReverseSyncS2CPacket(buffer.m_130242_(), buffer.m_130242_());
	}

	public static void handle(TimeReverseSyncS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The DistExecutor wrapper keeps the client-only state class from being loaded on a
		// dedicated server, and enqueueWork moves the update off the network thread.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> TimeReverseClientState.sync(message.mode, message.durationTicks)));
		context.setPacketHandled(true);
	}
}
