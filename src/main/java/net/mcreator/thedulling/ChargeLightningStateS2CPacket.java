/*
 * Sends the client a snapshot of charged entity IDs and linked entity pairs. encode writes each
 * list as a count followed by its entries: charged IDs first, then links as two IDs each. decode
 * must read the fields in exactly that order. handle passes the decoded message to
 * ClientChargeLightningState through the client's work queue.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientChargeLightningState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

public class ChargeLightningStateS2CPacket {
	public final List<Integer> chargedEntityIds;
	public final List<LinkData> links;

	/**
	 * Both collections are copied into new lists, so later changes to the caller's collections do
	 * not alter a packet waiting to be sent.
	 */
	public ChargeLightningStateS2CPacket(Collection<Integer> chargedEntityIds, Collection<LinkData> links) {
		this.chargedEntityIds = new ArrayList<>(chargedEntityIds);
		this.links = new ArrayList<>(links);
	}

	public static void encode(ChargeLightningStateS2CPacket message, FriendlyByteBuf buffer) {
		// Layout example: IDs [5, 9] and one link (5, 9) are written as 2, 5, 9, 1, 5, 9.
		buffer.m_130130_(message.chargedEntityIds.size());
		for (int id : message.chargedEntityIds)
			buffer.m_130130_(id);

		buffer.m_130130_(message.links.size());
		for (LinkData link : message.links) {
			buffer.m_130130_(link.aId);
			buffer.m_130130_(link.bId);
		}
	}

	public static ChargeLightningStateS2CPacket decode(FriendlyByteBuf buffer) {
		int chargedCount = buffer.m_130242_();
		List<Integer> chargedIds = new ArrayList<>();
		for (int i = 0; i < chargedCount; i++)
			chargedIds.add(buffer.m_130242_());

		int linkCount = buffer.m_130242_();
		List<LinkData> links = new ArrayList<>();
		for (int i = 0; i < linkCount; i++)
			links.add(new LinkData(buffer.m_130242_(), buffer.m_130242_()));

		return new ChargeLightningStateS2CPacket(chargedIds, links);
	}

	public static void handle(ChargeLightningStateS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			// The distribution check runs inside the work item, so ClientChargeLightningState is
			// reached only on a client.
			if (FMLEnvironment.dist == Dist.CLIENT)
				ClientChargeLightningState.handle(message);
		});
		context.setPacketHandled(true);
	}

	/**
	 * One link between two entities, identified by the same integer IDs used in chargedEntityIds.
	 */
	public static class LinkData {
		public final int aId;
		public final int bId;

		public LinkData(int aId, int bId) {
			this.aId = aId;
			this.bId = bId;
		}
	}
}
