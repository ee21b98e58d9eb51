/*
 * Owns the Forge channel for portal data and sends each player the link list for that player's
 * current dimension. register adds the single sync packet type once, and it needs to have run
 * before any send here. syncToPlayer reads the dimension's links from SeamlessPortalData, reduces
 * them to position pairs and sends them to that player only. syncToAllInLevel repeats this for
 * every player in one level.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SeamlessPortalNetwork {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both sides accept only an exact match with PROTOCOL_VERSION, so changing it makes peers with
	 * the old value refuse the channel.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("thedulling", "seamless_portals"), () -> PROTOCOL_VERSION, version -> PROTOCOL_VERSION.equals(version), version -> PROTOCOL_VERSION.equals(version));
	/**
	 * Ids are handed out in registration order, so the single packet gets id 0.
	 */
	private static int packetId = 0;
	private static boolean registered = false;

	private SeamlessPortalNetwork() {
	}

	public static void register() {
		// This guard makes repeated calls harmless, so the packet is registered at most once.
		if (registered)
			return;
		CHANNEL.registerMessage(packetId++, SeamlessPortalSyncS2CPacket.class, SeamlessPortalSyncS2CPacket::encode, SeamlessPortalSyncS2CPacket::decode, SeamlessPortalSyncS2CPacket::handle);
		registered = true;
	}

	public static void syncToPlayer(ServerPlayer player) {
		// A player with no server reference is skipped, because the data lookup needs that server.
		if (player == null || player.f_8924_ == null)
			return;
		SeamlessPortalData data = SeamlessPortalData.get(player.f_8924_);
		var dimension = player.m_284548_().m_46472_().m_135782_();
		List<SeamlessPortalClientCache.ClientLink> links = new ArrayList<>();
		for (var entry : data.linksInDimension(dimension))
			links.add(new SeamlessPortalClientCache.ClientLink(entry.getKey().pos(), entry.getValue().pos()));
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SeamlessPortalSyncS2CPacket(dimension, links));
	}

	public static void syncToAllInLevel(ServerLevel level) {
		if (level == null)
			return;
		for (ServerPlayer player : level.m_6907_())
			syncToPlayer(player);
	}
}
