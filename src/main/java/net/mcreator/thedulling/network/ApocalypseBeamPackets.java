/*
 * Holds StartMessage, the packet that launches one apocalypse beam on clients. The sender fills
 * twelve fields. encode writes them in declaration order: UUID, dimension id, three doubles for
 * the origin, two int timings, a double rise height, and then the sizes as floats and one int.
 * decode reads the same sequence back, and handle passes the whole message to
 * ApocalypseBeamClient.start on the client thread.
 */
package net.mcreator.thedulling.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.thedulling.client.ApocalypseBeamClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Serves only as a holder for StartMessage and has no state of its own.
 */
public class ApocalypseBeamPackets {
	/**
	 * Everything the client needs to draw one apocalypse beam, timed in milliseconds.
	 */
	public static class StartMessage {
		/**
		 * Identifies the beam and is sent as a full UUID.
		 */
		public final UUID id;
		/**
		 * Sent with the beam so the receiver knows which dimension the origin coordinates belong
		 * to.
		 */
		public final ResourceLocation dimensionId;
		public final double originX;
		public final double originY;
		public final double originZ;
		/**
		 * introMs and beamMs are in milliseconds, unlike the tick counts in the other effect
		 * packets here. At 20 ticks per second, confusing the two would make a phase 50 times too
		 * long or too short.
		 */
		public final int introMs;
		public final int beamMs;
		public final double riseHeight;
		public final float maxSphereRadius;
		/**
		 * beamHeight is the only size sent as an int, written with writeInt. Fractional heights
		 * are not possible.
		 */
		public final int beamHeight;
		public final float beamBaseRadius;
		public final float beamTopRadius;

		public StartMessage(UUID id, ResourceLocation dimensionId, double originX, double originY, double originZ, int introMs, int beamMs, double riseHeight, float maxSphereRadius, int beamHeight,
				float beamBaseRadius, float beamTopRadius) {
			this.id = id;
			this.dimensionId = dimensionId;
			this.originX = originX;
			this.originY = originY;
			this.originZ = originZ;
			this.introMs = introMs;
			this.beamMs = beamMs;
			this.riseHeight = riseHeight;
			this.maxSphereRadius = maxSphereRadius;
			this.beamHeight = beamHeight;
			this.beamBaseRadius = beamBaseRadius;
			this.beamTopRadius = beamTopRadius;
		}

		public static void encode(StartMessage msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.id);
			buf.m_130085_(msg.dimensionId);
			buf.writeDouble(msg.originX);
			buf.writeDouble(msg.originY);
			buf.writeDouble(msg.originZ);
			buf.writeInt(msg.introMs);
			buf.writeInt(msg.beamMs);
			buf.writeDouble(msg.riseHeight);
			buf.writeFloat(msg.maxSphereRadius);
			buf.writeInt(msg.beamHeight);
			buf.writeFloat(msg.beamBaseRadius);
			buf.writeFloat(msg.beamTopRadius);
		}

		public static StartMessage decode(FriendlyByteBuf buf) {
			// Must mirror encode read for read. For example, swapping maxSphereRadius and
			// beamHeight would still read four bytes each, but both would come out wrong.
			return new StartMessage(buf.m_130259_(), buf.m_130281_(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt(), buf.readInt(), buf.readDouble(), buf.readFloat(),
					buf.readInt(), buf.readFloat(), buf.readFloat());
		}

		public static void handle(StartMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ApocalypseBeamClient.start(msg)));
			context.setPacketHandled(true);
		}
	}
}
