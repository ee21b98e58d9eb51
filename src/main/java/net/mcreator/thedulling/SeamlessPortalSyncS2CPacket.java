/*
 * Carries one dimension's portal links from server to client. encode writes the dimension id, a
 * count, then each link's from and to positions, and decode must read them back in exactly that
 * order. handle defers the update with enqueueWork, so SeamlessPortalClientCache.accept runs on
 * the main thread instead of the network thread.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class SeamlessPortalSyncS2CPacket {
	private final ResourceLocation dimension;
	private final List<SeamlessPortalClientCache.ClientLink> links;

	public SeamlessPortalSyncS2CPacket(ResourceLocation dimension, List<SeamlessPortalClientCache.ClientLink> links) {
		this.dimension = dimension;
		this.links = links;
	}

	public static void encode(SeamlessPortalSyncS2CPacket message, FriendlyByteBuf buffer) {
		buffer.m_130085_(message.dimension);
		buffer.m_130130_(message.links.size());
		for (SeamlessPortalClientCache.ClientLink link : message.links) {
			buffer.m_130064_(link.from());
			buffer.m_130064_(link.to());
		}
	}

	public static SeamlessPortalSyncS2CPacket decode(FriendlyByteBuf buffer) {
		ResourceLocation dimension = buffer.m_130281_();
		// The count bounds the loop, so each link consumes exactly two positions from the buffer.
		int count = buffer.m_130242_();
		List<SeamlessPortalClientCache.ClientLink> links = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			BlockPos from = buffer.m_130135_();
			BlockPos to = buffer.m_130135_();
			links.add(new SeamlessPortalClientCache.ClientLink(from, to));
		}
		return new SeamlessPortalSyncS2CPacket(dimension, links);
	}

	public static void handle(SeamlessPortalSyncS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> SeamlessPortalClientCache.accept(message.dimension, message.links));
		// The packet is marked handled at once, even though the cache update runs later.
		context.setPacketHandled(true);
	}
}
