/*
 * Client-bound messages for dark energy attacks, linked by the attack's UUID. SyncMessage carries
 * the sphere's position, radius and progress, and it is stored in ClientVfxState with
 * durationTicks minus ageTicks as its lifetime. RemoveMessage stops the same key right away. Both
 * write the UUID first, and SyncMessage writes its two tick counts with m_130130_ after three
 * doubles and a float.
 */
package net.mcreator.thedulling.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The dark energy attack's client-bound messages: a state snapshot and a removal by id. Held by
 * ClientVfxState under "dark_energy:" + id.
 */
public class DarkEnergyAttackPackets {
	/**
	 * One attack's sphere at x/y/z with sphereRadius, ageTicks into its durationTicks.
	 */
	public static class SyncMessage {
		/**
		 * The same UUID links every sync and the removal for one attack.
		 */
		public final UUID id;
		public final double x;
		public final double y;
		public final double z;
		public final float sphereRadius;
		/**
		 * Lets a client that joins mid-attack line up with the server. For example, age 30 of a
		 * 100-tick duration leaves a lifetime of 70.
		 */
		public final int ageTicks;
		public final int durationTicks;

		public SyncMessage(UUID id, double x, double y, double z, float sphereRadius, int ageTicks, int durationTicks) {
			this.id = id;
			this.x = x;
			this.y = y;
			this.z = z;
			this.sphereRadius = sphereRadius;
			this.ageTicks = ageTicks;
			this.durationTicks = durationTicks;
		}

		public static void encode(SyncMessage msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.id);
			buf.writeDouble(msg.x);
			buf.writeDouble(msg.y);
			buf.writeDouble(msg.z);
			buf.writeFloat(msg.sphereRadius);
			buf.m_130130_(msg.ageTicks);
			buf.m_130130_(msg.durationTicks);
		}

		public static SyncMessage decode(FriendlyByteBuf buf) {
			return new SyncMessage(buf.m_130259_(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.m_130242_(), buf.m_130242_());
		}

		public static void handle(SyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// The subtraction reaches zero or goes below it once ageTicks has caught up with
			// durationTicks, and the result is passed on as is.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("dark_energy:" + msg.id, msg, msg.durationTicks - msg.ageTicks)));
			context.setPacketHandled(true);
		}
	}

	/**
	 * Ends one attack's entry before its lifetime runs out. It carries only the UUID.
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
			// The "dark_energy:" prefix must stay the same as in SyncMessage, or the two name
			// different keys.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.stop("dark_energy:" + msg.id)));
			context.setPacketHandled(true);
		}
	}
}
