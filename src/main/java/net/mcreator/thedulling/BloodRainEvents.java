/*
 * Connects blood rain to server events. Each player is sent the current state on login, dimension
 * change and respawn. An END-phase counter calls BloodRainManager.serverTick every 200 ticks, and
 * a /bloodrain command with start, stop, toggle and query subcommands drives the manager.
 */
package net.mcreator.thedulling;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public class BloodRainEvents {
	/**
	 * Shared across ticks: it counts up and resets on reaching 200, so serverTick runs on the
	 * 200th, 400th and later END phases.
	 */
	private static int serverTickCounter = 0;

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// Each of these three hooks sends the state only to the player in the event, through
		// syncToPlayer.
		if (event.getEntity() instanceof ServerPlayer player)
			BloodRainManager.syncToPlayer(player);
	}

	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			BloodRainManager.syncToPlayer(player);
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			BloodRainManager.syncToPlayer(player);
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		serverTickCounter++;
		if (serverTickCounter >= 200) {
			serverTickCounter = 0;
			BloodRainManager.serverTick(event.getServer());
		}
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// The permission check of level 2 sits on the root literal, so it applies to every
		// subcommand.
		event.getDispatcher().register(
				Commands.m_82127_("bloodrain")
						.requires(source -> source.m_6761_(2))

						.then(Commands.m_82127_("start")
								.executes(context -> {
									BloodRainManager.activate(context.getSource().m_81377_());
									context.getSource().m_288197_(() -> Component.m_237113_("Blood rain activated."), true);
									return 1;
								}))

						.then(Commands.m_82127_("stop")
								.executes(context -> {
									BloodRainManager.deactivate(context.getSource().m_81377_());
									context.getSource().m_288197_(() -> Component.m_237113_("Blood rain deactivated."), true);
									return 1;
								}))

						.then(Commands.m_82127_("toggle")
								.executes(context -> {
									// toggle returns the state it just set, so the message
									// reflects the new value rather than the old one.
									boolean active = BloodRainManager.toggle(context.getSource().m_81377_());
									context.getSource().m_288197_(() -> Component.m_237113_("Blood rain is now " + (active ? "active." : "inactive.")), true);
									return 1;
								}))

						.then(Commands.m_82127_("query")
								.executes(context -> {
									boolean active = BloodRainManager.isBloodRainActive(context.getSource().m_81377_());
									context.getSource().m_288197_(() -> Component.m_237113_("Blood rain active: " + active), false);
									// The command's result value encodes the state, 1 for active
									// and 0 for inactive, so it can be read by anything that
									// stores command results.
									return active ? 1 : 0;
								}))
		);
	}
}
