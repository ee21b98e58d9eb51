/*
 * Registers the dullingrollingevent command, limited to permission level 2, whose on and off
 * branches force the rolling event's state. That state lives in RollingEventData taken from the
 * overworld, so every dimension shares one copy. Each branch broadcasts a chat line, rewrites the
 * state and timing fields together, and then marks the data as changed so it is saved.
 */
package net.mcreator.thedulling.world;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public class RollingEventCommand {

	/**
	 * Game ticks per in-game day; the automatic gap between events is two to four days.
	 */
	private static final int DAY_TICKS = 24000;
	private static final int MIN_GAP_TICKS = DAY_TICKS * 2;
	private static final int MAX_GAP_TICKS = DAY_TICKS * 4;

	private static final ResourceLocation LOONBOON_ID = new ResourceLocation("thedulling", "loonboon");

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

		d.register(Commands.m_82127_("dullingrollingevent").requires(src -> src.m_6761_(2)).then(Commands.m_82127_("on").executes(ctx -> {
			CommandSourceStack src = ctx.getSource();
			MinecraftServer server = src.m_81377_();
			ServerLevel overworld = server.m_129783_();
			RollingEventData data = RollingEventData.get(overworld);

			long now = overworld.m_46467_();

			// Any non-zero state counts as running, so a second "on" is refused; both refusal
			// paths still return 1.
			if (data.state != 0) {
				src.m_288197_(() -> Component.m_237113_("RollingEvent is already running."), false);
				return 1;
			}

			// Only the first forced start records the unlock time, and later starts keep it.
			if (!data.unlocked) {
				data.unlocked = true;
				data.unlockGameTime = now;
			}

			// Pushes the next automatic trigger beyond any reachable game time while the forced
			// event runs; "off" re-arms it.
			data.nextTriggerTime = Long.MAX_VALUE;

			broadcast(overworld, messageWithStyledRolling(" is coming..."));

			data.forcedByCommand = true;
			data.state = 1;
			data.stateStartTime = now;
			// -1 marks these timestamps as unset.
			data.eventEndTime = -1;
			data.nextLoopTime = -1;
			data.nextMusicStopTime = -1;

			data.m_77762_();

			src.m_288197_(() -> Component.m_237113_("RollingEvent forced ON."), false);
			return 1;
		})).then(Commands.m_82127_("off").executes(ctx -> {
			CommandSourceStack src = ctx.getSource();
			MinecraftServer server = src.m_81377_();
			ServerLevel overworld = server.m_129783_();
			RollingEventData data = RollingEventData.get(overworld);

			long now = overworld.m_46467_();

			if (data.state == 0) {
				src.m_288197_(() -> Component.m_237113_("RollingEvent is not running."), false);
				return 1;
			}

			// Kill the looping music immediately for everyone
			stopLoonboonForAll(overworld);

			broadcast(overworld, messageWithStyledRolling(" has ended..."));

			// Re-arm the timer for the next event.
			data.nextTriggerTime = now + randomBetween(overworld.m_213780_(), MIN_GAP_TICKS, MAX_GAP_TICKS);

			data.state = 0;
			data.stateStartTime = -1;
			data.eventEndTime = -1;
			data.nextLoopTime = -1;
			data.nextMusicStopTime = -1;

			data.m_77762_();

			src.m_288197_(() -> Component.m_237113_("RollingEvent forced OFF."), false);
			return 1;
		})));
	}

	private static Component rollingStyled() {
		return Component.m_237113_("The Rolling").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
	}

	private static Component messageWithStyledRolling(String trailingTextAfterRolling) {
		return Component.m_237119_().m_7220_(rollingStyled()).m_7220_(Component.m_237113_(trailingTextAfterRolling));
	}

	private static void broadcast(ServerLevel overworld, Component msg) {
		overworld.m_7654_().m_6846_().m_240416_(msg, false);
	}

	private static void stopLoonboonForAll(ServerLevel overworld) {
		for (ServerPlayer sp : overworld.m_7654_().m_6846_().m_11314_()) {
			// A null source in the stop packet stops this sound across all sound sources.
			sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(LOONBOON_ID, null));
		}
	}

	/**
	 * Both ends are inclusive. For 48000 and 96000 the bounded draw over 48001 values yields 0 to
	 * 48000, giving 48000 to 96000; an empty or inverted range returns the minimum.
	 */
	private static long randomBetween(RandomSource r, int minInclusive, int maxInclusive) {
		if (maxInclusive <= minInclusive)
			return minInclusive;
		return (long) minInclusive + r.m_188503_(maxInclusive - minInclusive + 1);
	}
}
