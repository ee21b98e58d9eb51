/*
 * Runs the Rolling as a three-state machine held in one SavedData: onServerTick fetches it from
 * the Overworld at the end of each server tick and calls tick with Overworld game time. State 0
 * waits for unlocked and a random trigger time, state 1 waits WARNING_TICKS, and state 2 starts
 * loonboon for all players every MUSIC_LOOP_TICKS until eventEndTime, then schedules the next gap
 * and a stop. The fields are public and tick reads them fresh on every pass.
 */
package net.mcreator.thedulling.world;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Rolling: state 0 is idle, 1 is the warning ("is coming..."), 2 is the event itself, with
 * loonboon looping for every player until it ends. Once unlocked it comes back every 2 to 4 days.
 * All times are Overworld game times; -1 means unset. Saved in the Overworld's storage and ticked
 * at the end of every server tick.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RollingEventData extends SavedData {
	private static final String DATA_NAME = "thedulling_rolling_event";
	private static final ResourceLocation LOONBOON_ID = new ResourceLocation("thedulling", "loonboon");

	private static final int WARNING_TICKS = 600;
	private static final int EVENT_TICKS = 3600;
	private static final int MUSIC_LOOP_TICKS = 2400;
	private static final int MIN_GAP_TICKS = 24000 * 2;
	private static final int MAX_GAP_TICKS = 24000 * 4;

	public int state = 0;
	public boolean unlocked = false;
	public boolean forcedByCommand = false;
	public long unlockGameTime = -1;
	public long nextTriggerTime = -1;
	public long stateStartTime = -1;
	public long eventEndTime = -1;
	public long nextLoopTime = -1;
	public long nextMusicStopTime = -1;

	public static RollingEventData get(ServerLevel level) {
		ServerLevel overworld = level.m_7654_().m_129880_(Level.f_46428_);
		// Without an Overworld the given level's own storage is used, which holds a separate
		// instance.
		ServerLevel storage = overworld != null ? overworld : level;
		return storage.m_8895_().m_164861_(RollingEventData::load, RollingEventData::new, DATA_NAME);
	}

	private static RollingEventData load(CompoundTag tag) {
		RollingEventData data = new RollingEventData();
		data.state = tag.m_128451_("State");
		data.unlocked = tag.m_128471_("Unlocked");
		data.forcedByCommand = tag.m_128471_("ForcedByCommand");
		data.unlockGameTime = tag.m_128454_("UnlockGameTime");
		data.nextTriggerTime = tag.m_128454_("NextTriggerTime");
		data.stateStartTime = tag.m_128454_("StateStartTime");
		data.eventEndTime = tag.m_128454_("EventEndTime");
		data.nextLoopTime = tag.m_128454_("NextLoopTime");
		data.nextMusicStopTime = tag.m_128454_("NextMusicStopTime");
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128405_("State", state);
		tag.m_128379_("Unlocked", unlocked);
		tag.m_128379_("ForcedByCommand", forcedByCommand);
		tag.m_128356_("UnlockGameTime", unlockGameTime);
		tag.m_128356_("NextTriggerTime", nextTriggerTime);
		tag.m_128356_("StateStartTime", stateStartTime);
		tag.m_128356_("EventEndTime", eventEndTime);
		tag.m_128356_("NextLoopTime", nextLoopTime);
		tag.m_128356_("NextMusicStopTime", nextMusicStopTime);
		return tag;
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = event.getServer();
		ServerLevel overworld = server == null ? null : server.m_129880_(Level.f_46428_);
		if (overworld != null)
			get(overworld).tick(overworld);
	}

	private void tick(ServerLevel overworld) {
		long now = overworld.m_46467_();
		MinecraftServer server = overworld.m_7654_();
		// Checked before the state branches and in every state, so a stop scheduled when an event
		// ends still fires while idle.
		if (nextMusicStopTime >= 0 && now >= nextMusicStopTime) {
			stopMusic(server);
			nextMusicStopTime = -1;
			m_77762_();
		}
		if (state == 0) {
			if (!unlocked)
				return;
			// An unset trigger (-1) is filled with a fresh gap instead of firing: at now = 1000
			// the event is due between 49000 and 97000.
			if (nextTriggerTime < 0) {
				nextTriggerTime = now + randomGap(overworld);
				m_77762_();
			} else if (now >= nextTriggerTime) {
				broadcast(server, " is coming...");
				forcedByCommand = false;
				// Long.MAX_VALUE parks the trigger while the event runs; the end of state 2 sets a
				// real one.
				nextTriggerTime = Long.MAX_VALUE;
				state = 1;
				stateStartTime = now;
				m_77762_();
			}
		} else if (state == 1) {
			if (now - stateStartTime >= WARNING_TICKS) {
				state = 2;
				stateStartTime = now;
				eventEndTime = now + EVENT_TICKS;
				// nextLoopTime = now plays the first loop on the next tick in state 2, and
				// clearing nextMusicStopTime stops a pending stop from cutting the new music.
				nextLoopTime = now;
				nextMusicStopTime = -1;
				m_77762_();
			}
		} else if (state == 2) {
			if (now >= eventEndTime) {
				// The loop that is playing is let finish; the next one never starts.
				broadcast(server, " has ended...");
				// The stop is set for nextLoopTime, when the next loop would have begun. Example:
				// a loop started at 5000 sets nextLoopTime to 7400; if the event ends at 6200, the
				// stop fires at 7400.
				nextMusicStopTime = nextLoopTime;
				nextTriggerTime = now + randomGap(overworld);
				state = 0;
				stateStartTime = -1;
				eventEndTime = -1;
				nextLoopTime = -1;
				forcedByCommand = false;
				m_77762_();
			} else if (now >= nextLoopTime) {
				playMusic(server);
				nextLoopTime = now + MUSIC_LOOP_TICKS;
				m_77762_();
			}
		}
	}

	private static long randomGap(ServerLevel level) {
		// The bound is MAX - MIN + 1, so the gap runs from 48000 to 96000 ticks inclusive.
		return MIN_GAP_TICKS + level.m_213780_().m_188503_(MAX_GAP_TICKS - MIN_GAP_TICKS + 1);
	}

	private static void broadcast(MinecraftServer server, String trailing) {
		Component msg = Component.m_237119_().m_7220_(Component.m_237113_("The Rolling").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)).m_7220_(Component.m_237113_(trailing));
		server.m_6846_().m_240416_(msg, false);
	}

	private static void playMusic(MinecraftServer server) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(LOONBOON_ID);
		// If the sound is not registered nothing plays, but the caller still advances
		// nextLoopTime.
		if (sound == null)
			return;
		for (ServerPlayer sp : server.m_6846_().m_11314_())
			sp.m_6330_(sound, SoundSource.MUSIC, 1.0F, 1.0F);
	}

	private static void stopMusic(MinecraftServer server) {
		for (ServerPlayer sp : server.m_6846_().m_11314_())
			sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(LOONBOON_ID, null));
	}
}
