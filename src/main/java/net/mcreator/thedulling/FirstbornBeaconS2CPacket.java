package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.FirstbornBeaconClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client packet that tells the client to activate or deactivate the
 * Firstborn beacon effect around a given position.
 */
public class FirstbornBeaconS2CPacket {

	/** Whether the beacon is active. */
	public final boolean active;
	/** Block X coordinate of the beacon center. */
	public final int centerX;
	/** Block Z coordinate of the beacon center. */
	public final int centerZ;
	/** Block Y coordinate the beacon originates from. */
	public final int originY;
	/** Ticks to spend fading an already-active beacon down to zero. */
	public final int fadeOutTicks;

	/**
	 * The fade-out defaults to 0 ticks.
	 */
	public FirstbornBeaconS2CPacket(boolean active, int centerX, int centerZ, int originY) {
		this(active, centerX, centerZ, originY, 0);
	}

	public FirstbornBeaconS2CPacket(boolean active, int centerX, int centerZ, int originY, int fadeOutTicks) {
		this.active = active;
		this.centerX = centerX;
		this.centerZ = centerZ;
		this.originY = originY;
		// Negative values become 0. This also applies to decoded packets, because decode goes
		// through this constructor.
		this.fadeOutTicks = Math.max(0, fadeOutTicks);
	}

	/**
	 * Decode reads fields in this exact order. Z is written before Y, so any new field must be
	 * added at the same position in both methods.
	 */
	public static void encode(FirstbornBeaconS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeBoolean(msg.active);
		buf.writeInt(msg.centerX);
		buf.writeInt(msg.centerZ);
		buf.writeInt(msg.originY);
		buf.writeInt(msg.fadeOutTicks);
	}

	public static FirstbornBeaconS2CPacket decode(FriendlyByteBuf buf) {
		return new FirstbornBeaconS2CPacket(
			buf.readBoolean(),
			buf.readInt(),
			buf.readInt(),
			buf.readInt(),
			buf.readInt()
		);
	}

	/**
	 * The work is queued onto the main thread. The client-only class is referenced only when
	 * running on the client, so a dedicated server never loads it. The packet is marked handled on
	 * either side.
	 */
	public static void handle(FirstbornBeaconS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() ->
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
				() -> FirstbornBeaconClient.handlePacket(msg)
			)
		);
		context.setPacketHandled(true);
	}
}
