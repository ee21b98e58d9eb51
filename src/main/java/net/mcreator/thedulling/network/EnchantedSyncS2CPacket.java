/*
 * Client-bound enchanted flag for one entity: an int id and then a boolean, written and read in
 * that order and passed to DullingSyncClientState.setEnchanted on the client thread. Each message
 * covers one entity, so syncing several entities takes one packet per entity.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Whether the entity entityId is enchanted, kept in DullingSyncClientState.
 */
public class EnchantedSyncS2CPacket {
	public final int entityId;
	public final boolean enchanted;

	public EnchantedSyncS2CPacket(int entityId, boolean enchanted) {
		this.entityId = entityId;
		this.enchanted = enchanted;
	}

	public static void encode(EnchantedSyncS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		// The boolean comes after the id here and must be read after it in decode.
		buf.writeBoolean(msg.enchanted);
	}

	public static EnchantedSyncS2CPacket decode(FriendlyByteBuf buf) {
		return new EnchantedSyncS2CPacket(buf.m_130242_(), buf.readBoolean());
	}

	public static void handle(EnchantedSyncS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setEnchanted(msg.entityId, msg.enchanted)));
		context.setPacketHandled(true);
	}
}
