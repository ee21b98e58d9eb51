/*
 * Holds the latest charge state from the server: a set of charged entity ids and a list of entity
 * links. handle replaces both collections and records the current game time. The readers return
 * empty collections once more than 20 ticks pass without an update or when no level is loaded.
 * Otherwise they return the live internal collections.
 */
package net.mcreator.thedulling.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.thedulling.ChargeLightningStateS2CPacket;
import net.minecraft.client.Minecraft;

public class ClientChargeLightningState {

	private static final Set<Integer> CHARGED_ENTITY_IDS = new HashSet<>();
	private static final List<ChargeLightningStateS2CPacket.LinkData> LINKS = new ArrayList<>();
	/**
	 * Starting at -999 makes the state count as expired before the first packet arrives.
	 */
	private static long lastUpdateGameTime = -999L;

	public static void handle(ChargeLightningStateS2CPacket message) {
		CHARGED_ENTITY_IDS.clear();
		CHARGED_ENTITY_IDS.addAll(message.chargedEntityIds);
		LINKS.clear();
		LINKS.addAll(message.links);
		// With no level loaded, the timestamp is left unchanged, so the new data may already count
		// as stale.
		if (Minecraft.m_91087_().f_91073_ != null)
			lastUpdateGameTime = Minecraft.m_91087_().f_91073_.m_46467_();
	}

	public static boolean isCharged(int entityId) {
		if (isExpired())
			return false;
		return CHARGED_ENTITY_IDS.contains(entityId);
	}

	public static Set<Integer> chargedIds() {
		if (isExpired())
			return Collections.emptySet();
		return CHARGED_ENTITY_IDS;
	}

	public static List<ChargeLightningStateS2CPacket.LinkData> links() {
		if (isExpired())
			return Collections.emptyList();
		return LINKS;
	}

	// State counts as stale when no update arrived within the last 20 ticks
	private static boolean isExpired() {
		if (Minecraft.m_91087_().f_91073_ == null)
			return true;
		return Minecraft.m_91087_().f_91073_.m_46467_() - lastUpdateGameTime > 20;
	}
}
