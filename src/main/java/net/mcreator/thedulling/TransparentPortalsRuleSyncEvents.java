/*
 * Keeps clients' copy of the transparent portals game rule in step with the server. Each joining
 * player gets the current value directly, and once every 20 server ticks the rule is read again
 * and broadcast to all players, only when it differs from the last broadcast.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModGameRules;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * No bus is given, so these handlers listen on the default Forge event bus where login and tick
 * events are posted.
 */
@Mod.EventBusSubscriber(modid = "thedulling")
public final class TransparentPortalsRuleSyncEvents {
	/**
	 * Counts completed server ticks since the last check and is reset to 0 once it reaches 20.
	 */
	private static int tickCounter = 0;
	/**
	 * Null means nothing has been broadcast yet, so the first check always sends.
	 */
	private static Boolean lastSyncedValue = null;

	private TransparentPortalsRuleSyncEvents() {
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			syncToPlayer(player);
		}
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// The tick event fires twice per tick; only the END phase is counted so the counter
		// advances once per tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		tickCounter++;
		// With a threshold of 20, ticks one to nineteen return early and the twentieth resets the
		// counter and reads the rule.
		if (tickCounter < 20) {
			return;
		}
		tickCounter = 0;

		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null || server.m_129783_() == null) {
			return;
		}

		boolean enabled = server.m_129783_().m_46469_().m_46207_(ThedullingModGameRules.TRANSPARENTPORTALS);
		// Unboxing compares values, so an unchanged rule skips the broadcast; players who logged
		// in since then already got the value from syncToPlayer.
		if (lastSyncedValue != null && lastSyncedValue == enabled) {
			return;
		}

		lastSyncedValue = enabled;
		DullingNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new TransparentPortalsRuleSyncS2CPacket(enabled));
	}

	private static void syncToPlayer(ServerPlayer player) {
		// Guards against the server or its m_129783_() level being absent, in which case nothing
		// is sent.
		if (player == null || player.f_8924_ == null || player.f_8924_.m_129783_() == null) {
			return;
		}

		boolean enabled = player.f_8924_.m_129783_().m_46469_().m_46207_(ThedullingModGameRules.TRANSPARENTPORTALS);
		// Sends only to this player and does not touch lastSyncedValue, so the periodic broadcast
		// is unaffected.
		DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
				new TransparentPortalsRuleSyncS2CPacket(enabled));
	}
}
