/*
 * Keeps a static set of listener UUIDs and sends each observation as a grey italic chat line to
 * the listeners who are online. setCanSeeBrain adds and removes entries, canSeeBrain checks them,
 * and observe sends the message. The set is not saved and is emptied when the server stops.
 */
package net.mcreator.thedulling;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Players who listen in on the Dulling's brain (/dullinglisten) are told what it observes of the
 * world: chunks won and lost, tiers, players' bases. Listeners are kept by UUID for the server's
 * run, so death and relog keep them listening.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrainObserver {
	/**
	 * Keyed by UUID rather than by player object, so a listener stays in the set after death or
	 * relog.
	 */
	private static final Set<UUID> LISTENERS = new HashSet<>();

	private BrainObserver() {
	}

	public static boolean canSeeBrain(ServerPlayer player) {
		return player != null && LISTENERS.contains(player.m_20148_());
	}

	public static void setCanSeeBrain(ServerPlayer player, boolean canSee) {
		if (player == null)
			return;
		// The set ignores duplicates, so turning listening on twice leaves one entry, and turning
		// it off removes it whatever the count.
		if (canSee)
			LISTENERS.add(player.m_20148_());
		else
			LISTENERS.remove(player.m_20148_());
	}

	/** Sends one observation to every online listener. */
	public static void observe(MinecraftServer server, String observation) {
		// Returns early with no listeners, which skips building the component.
		if (server == null || LISTENERS.isEmpty())
			return;
		Component msg = Component.m_237113_("[The Dulling] " + observation).m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC);
		for (UUID id : LISTENERS) {
			// Listeners who are offline are skipped, but they stay in the set and hear again once
			// back online.
			ServerPlayer player = server.m_6846_().m_11259_(id);
			if (player != null)
				player.m_213846_(msg);
		}
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		LISTENERS.clear();
	}
}
