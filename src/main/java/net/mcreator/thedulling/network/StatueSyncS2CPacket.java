/*
 * Sends one entity's statue flag to the client, which records it in DullingSyncClientState by
 * entity id. Each packet covers a single entity, and the flag can turn the state either on or off.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Whether the entity entityId is turned to a statue, kept in DullingSyncClientState.
 */
public class StatueSyncS2CPacket {
	/**
	 * Network id of the entity, written first and read first.
	 */
	public final int entityId;
	public final boolean statue;

	public StatueSyncS2CPacket(int entityId, boolean statue) {
		this.entityId = entityId;
		this.statue = statue;
	}

	public static void encode(StatueSyncS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.writeBoolean(msg.statue);
	}

	public static StatueSyncS2CPacket decode(FriendlyByteBuf buf) {
		return new StatueSyncS2CPacket(buf.m_130242_(), buf.readBoolean());
	}

	public static void handle(StatueSyncS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// Applied only on the client dist, on the main thread.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setStatue(msg.entityId, msg.statue)));
		context.setPacketHandled(true);
	}
}
