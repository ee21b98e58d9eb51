/*
 * Registers an operator command with start and stop subcommands that begin or end a time reversal
 * timer through TimeReverseManager. Each acts on the sender by default or on a named player,
 * reporting the outcome to the source.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TimeReverseCommand {
	private TimeReverseCommand() {
	}

	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
		// The permission check covers the whole tree. Each subcommand executes on its own for the
		// sender, and its nested "target" argument routes to the same handler with a selected
		// player.
		dispatcher.register(Commands.m_82127_("dullingtimereverse").requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("start").executes(ctx -> startSelf(ctx.getSource()))
						.then(Commands.m_82129_("target", EntityArgument.m_91466_())
								.executes(ctx -> startTarget(ctx.getSource(), EntityArgument.m_91474_(ctx, "target")))))
				.then(Commands.m_82127_("stop").executes(ctx -> stopSelf(ctx.getSource()))
						.then(Commands.m_82129_("target", EntityArgument.m_91466_())
								.executes(ctx -> stopTarget(ctx.getSource(), EntityArgument.m_91474_(ctx, "target"))))));
	}

	/**
	 * m_81375_() throws CommandSyntaxException when the source is not a player; it is left to
	 * propagate so Brigadier reports the failure to the sender.
	 */
	private static int startSelf(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer player = source.m_81375_();
		return startTarget(source, player);
	}

	/**
	 * Returns 1 as the command result when TimeReverseManager.startTimer reports a new timer, and
	 * 0 with an error message when it returns false, which the message attributes to a timer that
	 * may already be running.
	 */
	private static int startTarget(CommandSourceStack source, ServerPlayer target) {
		boolean started = TimeReverseManager.startTimer(target);
		if (started) {
			source.m_288197_(() -> Component.m_237113_(
					"Started time reversal timer for " + target.m_36316_().getName() + "."), true);
			return 1;
		}
		source.m_81352_(Component.m_237113_("Could not start time reversal timer for "
				+ target.m_36316_().getName() + ". They may already have an active timer."));
		return 0;
	}

	private static int stopSelf(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer player = source.m_81375_();
		return stopTarget(source, player);
	}

	/**
	 * Mirrors startTarget: forceStop returning false means the player had no active timer, so the
	 * command reports that and yields 0.
	 */
	private static int stopTarget(CommandSourceStack source, ServerPlayer target) {
		boolean stopped = TimeReverseManager.forceStop(target);
		if (stopped) {
			source.m_288197_(
					() -> Component.m_237113_("Stopped time reversal for " + target.m_36316_().getName() + "."), true);
			return 1;
		}
		source.m_81352_(Component.m_237113_(
				target.m_36316_().getName() + " does not have an active time reversal timer."));
		return 0;
	}
}
