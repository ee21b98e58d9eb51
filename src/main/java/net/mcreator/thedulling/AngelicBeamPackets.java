/*
 * Defines the two angelic beam messages and registers them on ThedullingMod during common setup.
 * AngelicBeamManager sends SpawnMessage when a beam starts or when a player needs the active
 * beams, and sends RemoveMessage when a beam ends. Each handle defers to AngelicBeamClient on the
 * client's main thread. The UUID in both messages links a removal to its spawn.
 */
package net.mcreator.thedulling;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.thedulling.client.AngelicBeamClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * The angelic beam's spawn and removal messages, carried by ThedullingMod.PACKET_HANDLER and
 * handed to AngelicBeamClient.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class AngelicBeamPackets {
	/**
	 * Everything a client needs to draw one beam: its id, dimension, position, radius, hold length
	 * and current age.
	 */
	public static class SpawnMessage {
		public final UUID id;
		public final ResourceLocation dimensionId;
		public final double x;
		public final double y;
		public final double z;
		public final float radius;
		public final int holdTicks;
		/**
		 * How many ticks the beam had already run when the message was built. It is 0 at trigger
		 * and higher for a late resend.
		 */
		public final int ageTicks;

		public SpawnMessage(UUID id, ResourceLocation dimensionId, double x, double y, double z, float radius, int holdTicks, int ageTicks) {
			this.id = id;
			this.dimensionId = dimensionId;
			this.x = x;
			this.y = y;
			this.z = z;
			this.radius = radius;
			this.holdTicks = holdTicks;
			this.ageTicks = ageTicks;
		}

		/**
		 * The write order here must match the read order in decode field for field. A mismatch
		 * would shift every later value.
		 */
		public static void encode(SpawnMessage msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.id);
			buf.m_130085_(msg.dimensionId);
			buf.writeDouble(msg.x);
			buf.writeDouble(msg.y);
			buf.writeDouble(msg.z);
			buf.writeFloat(msg.radius);
			buf.m_130130_(msg.holdTicks);
			buf.m_130130_(msg.ageTicks);
		}

		public static SpawnMessage decode(FriendlyByteBuf buf) {
			// Arguments are evaluated left to right, so the reads follow encode's order: id,
			// dimension, x, y, z, radius, holdTicks, ageTicks.
			return new SpawnMessage(buf.m_130259_(), buf.m_130281_(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.m_130242_(), buf.m_130242_());
		}

		public static void handle(SpawnMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// The inner supplier runs only on the client dist. enqueueWork runs it on the main
			// thread instead of the network thread.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AngelicBeamClient.handleSpawn(msg)));
			context.setPacketHandled(true);
		}
	}

	/**
	 * Carries only the beam's id. The client matches it against the id from the earlier
	 * SpawnMessage.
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
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AngelicBeamClient.handleRemove(msg)));
			context.setPacketHandled(true);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Each registration pairs a message class with its encode, decode and handle methods. Both
		// messages go through ThedullingMod.addNetworkMessage.
		ThedullingMod.addNetworkMessage(SpawnMessage.class, SpawnMessage::encode, SpawnMessage::decode, SpawnMessage::handle);
		ThedullingMod.addNetworkMessage(RemoveMessage.class, RemoveMessage::encode, RemoveMessage::decode, RemoveMessage::handle);
	}
}
