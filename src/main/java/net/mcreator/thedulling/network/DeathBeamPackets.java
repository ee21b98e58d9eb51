/*
 * Holds two server-to-client messages for a beam: SyncMessage snapshots one beam's full state, and
 * RemoveMessage carries only its UUID. SyncMessage.from flattens a DeathBeamManager.BeamInstance
 * and the level's dimension into plain fields. encode writes them in declaration order, and decode
 * reads them back in that same order. Each handle queues work that, on the client dist only, hands
 * the message to DeathBeamClient.handleSync or DeathBeamClient.handleRemove.
 */
package net.mcreator.thedulling.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.thedulling.client.DeathBeamClient;
import net.mcreator.thedulling.world.DeathBeamManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class DeathBeamPackets {

	/**
	 * Immutable snapshot of one beam at send time, with each vector stored as three separate
	 * doubles.
	 */
	public static class SyncMessage {
		public final UUID id;
		public final ResourceLocation dimensionId;
		public final double originX;
		public final double originY;
		public final double originZ;
		public final double dirX;
		public final double dirY;
		public final double dirZ;
		public final double axisX;
		public final double axisY;
		public final double axisZ;
		public final int durationTicks;
		public final int introTicks;
		public final int fadeTicks;
		/**
		 * Filled from beam.ticksLived by from, so it is the beam's age when the message was built,
		 * not a start value.
		 */
		public final int ageTicks;
		public final double beamThickness;
		public final double maxRange;
		public final int branches;
		/**
		 * impactX, impactY and impactZ are copied from impactPos and written whether or not this
		 * flag is set, so they are always on the wire.
		 */
		public final boolean impactActive;
		public final double impactX;
		public final double impactY;
		public final double impactZ;

		public SyncMessage(UUID id,
				ResourceLocation dimensionId,
				double originX,
				double originY,
				double originZ,
				double dirX,
				double dirY,
				double dirZ,
				double axisX,
				double axisY,
				double axisZ,
				int durationTicks,
				int introTicks,
				int fadeTicks,
				int ageTicks,
				double beamThickness,
				double maxRange,
				int branches,
				boolean impactActive,
				double impactX,
				double impactY,
				double impactZ) {
			this.id = id;
			this.dimensionId = dimensionId;
			this.originX = originX;
			this.originY = originY;
			this.originZ = originZ;
			this.dirX = dirX;
			this.dirY = dirY;
			this.dirZ = dirZ;
			this.axisX = axisX;
			this.axisY = axisY;
			this.axisZ = axisZ;
			this.durationTicks = durationTicks;
			this.introTicks = introTicks;
			this.fadeTicks = fadeTicks;
			this.ageTicks = ageTicks;
			this.beamThickness = beamThickness;
			this.maxRange = maxRange;
			this.branches = branches;
			this.impactActive = impactActive;
			this.impactX = impactX;
			this.impactY = impactY;
			this.impactZ = impactZ;
		}

		/**
		 * Reads lastOrigin, currentMainDirection, branchAxis and impactPos component by component,
		 * so each must be non-null. The dimension id comes from the level passed in, not from the
		 * beam.
		 */
		public static SyncMessage from(ServerLevel level, DeathBeamManager.BeamInstance beam) {
			return new SyncMessage(beam.id,
					level.m_46472_().m_135782_(),
					beam.lastOrigin.f_82479_,
					beam.lastOrigin.f_82480_,
					beam.lastOrigin.f_82481_,
					beam.currentMainDirection.f_82479_,
					beam.currentMainDirection.f_82480_,
					beam.currentMainDirection.f_82481_,
					beam.branchAxis.f_82479_,
					beam.branchAxis.f_82480_,
					beam.branchAxis.f_82481_,
					beam.durationTicks,
					beam.introTicks,
					beam.fadeTicks,
					beam.ticksLived,
					beam.beamThickness,
					beam.maxRange,
					beam.branches,
					beam.impactActive,
					beam.impactPos.f_82479_,
					beam.impactPos.f_82480_,
					beam.impactPos.f_82481_);
		}

		/**
		 * Fixed layout: the UUID through m_130077_ and the dimension through m_130085_, then nine
		 * doubles, four ints, two doubles, one int, one boolean and three doubles. A field added
		 * to the class must be written here and read in decode at the same position.
		 */
		public static void encode(SyncMessage msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.id);
			buf.m_130085_(msg.dimensionId);
			buf.writeDouble(msg.originX);
			buf.writeDouble(msg.originY);
			buf.writeDouble(msg.originZ);
			buf.writeDouble(msg.dirX);
			buf.writeDouble(msg.dirY);
			buf.writeDouble(msg.dirZ);
			buf.writeDouble(msg.axisX);
			buf.writeDouble(msg.axisY);
			buf.writeDouble(msg.axisZ);
			buf.writeInt(msg.durationTicks);
			buf.writeInt(msg.introTicks);
			buf.writeInt(msg.fadeTicks);
			buf.writeInt(msg.ageTicks);
			buf.writeDouble(msg.beamThickness);
			buf.writeDouble(msg.maxRange);
			buf.writeInt(msg.branches);
			buf.writeBoolean(msg.impactActive);
			buf.writeDouble(msg.impactX);
			buf.writeDouble(msg.impactY);
			buf.writeDouble(msg.impactZ);
		}

		/**
		 * Mirrors encode field for field; reading even one value out of order or at the wrong
		 * width would misread everything after it.
		 */
		public static SyncMessage decode(FriendlyByteBuf buf) {
			UUID id = buf.m_130259_();
			ResourceLocation dimension = buf.m_130281_();
			double originX = buf.readDouble();
			double originY = buf.readDouble();
			double originZ = buf.readDouble();
			double dirX = buf.readDouble();
			double dirY = buf.readDouble();
			double dirZ = buf.readDouble();
			double axisX = buf.readDouble();
			double axisY = buf.readDouble();
			double axisZ = buf.readDouble();
			int durationTicks = buf.readInt();
			int introTicks = buf.readInt();
			int fadeTicks = buf.readInt();
			int ageTicks = buf.readInt();
			double beamThickness = buf.readDouble();
			double maxRange = buf.readDouble();
			int branches = buf.readInt();
			boolean impactActive = buf.readBoolean();
			double impactX = buf.readDouble();
			double impactY = buf.readDouble();
			double impactZ = buf.readDouble();
			return new SyncMessage(id,
					dimension,
					originX,
					originY,
					originZ,
					dirX,
					dirY,
					dirZ,
					axisX,
					axisY,
					axisZ,
					durationTicks,
					introTicks,
					fadeTicks,
					ageTicks,
					beamThickness,
					maxRange,
					branches,
					impactActive,
					impactX,
					impactY,
					impactZ);
		}

		public static void handle(SyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// enqueueWork defers the call to the main thread, and unsafeRunWhenOn with Dist.CLIENT
			// keeps DeathBeamClient from being called on a server dist.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DeathBeamClient.handleSync(msg)));
			// The packet is marked handled at once, before the queued work has run.
			context.setPacketHandled(true);
		}
	}

	/**
	 * Carries only a UUID, written with m_130077_ and read with m_130259_, the same calls
	 * SyncMessage uses for its id, so both messages encode the id the same way.
	 */
	public static class RemoveMessage {
		public final UUID id;

		public RemoveMessage(UUID id) {
			this.id = id;
		}

		public static void encode(RemoveMessage msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.id);
		}

		public static RemoveMessage decode(FriendlyByteBuf buf) {
			return new RemoveMessage(buf.m_130259_());
		}

		public static void handle(RemoveMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DeathBeamClient.handleRemove(msg)));
			context.setPacketHandled(true);
		}
	}
}
