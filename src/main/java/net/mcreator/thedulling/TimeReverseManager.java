/*
 * Per-player sessions live in one map keyed by player id. startTimer creates a session in
 * recording mode, and the END-phase server tick advances each one. forceStop, losing the player or
 * server shutdown removes it. Recording appends one snapshot per tick until the countdown ends,
 * then the same deque is consumed from its tail, so playback visits the newest moments first. Each
 * mode change is pushed to that player's client through sync, and start and finish play sounds
 * looked up by id.
 */
package net.mcreator.thedulling;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Time reversal for one player at a time each: a timer records the player's position, rotation and
 * health every tick for 10 seconds, then the player is played back through those moments in
 * reverse, two per tick, ending where and as the timer started. Leaving the dimension, dying or
 * logging out ends it. The client HUD follows through TimeReverseSyncS2CPacket. Runtime only.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TimeReverseManager {
	/**
	 * 200 recording ticks plus the starting snapshot give 201 entries, which at 2 per tick take
	 * 101 playback ticks.
	 */
	private static final int RECORD_TICKS = 200;
	private static final int REWIND_STEPS_PER_TICK = 2;

	/**
	 * One session per player id; while an entry exists, startTimer refuses a new one.
	 */
	private static final Map<UUID, Session> SESSIONS = new HashMap<>();

	private TimeReverseManager() {
	}

	private record Snapshot(double x, double y, double z, float yRot, float xRot, float health) {
	}

	private static final class Session {
		final ResourceKey<Level> dimension;
		/**
		 * Oldest snapshot at the head, newest at the tail; playback polls from the tail.
		 */
		final Deque<Snapshot> history = new ArrayDeque<>();
		boolean playback = false;
		/**
		 * Counts down the recording ticks, then is reused as the playback tick count sent to the
		 * client.
		 */
		int ticksLeft = RECORD_TICKS;

		Session(ResourceKey<Level> dimension) {
			this.dimension = dimension;
		}
	}

	/** False when the player already has a timer or a reversal running. */
	public static boolean startTimer(ServerPlayer player) {
		if (player == null || !player.m_6084_() || SESSIONS.containsKey(player.m_20148_()))
			return false;
		Session session = new Session(player.m_9236_().m_46472_());
		// This first snapshot is the last one played back, so the player ends at the place, facing
		// and health of the moment the timer started.
		session.history.addLast(snapshot(player));
		SESSIONS.put(player.m_20148_(), session);
		sync(player, TimeReverseSyncS2CPacket.MODE_RECORDING, RECORD_TICKS);
		playSound(player, "timestart");
		return true;
	}

	/** Ends a timer or a reversal where it is, without rewinding further. */
	public static boolean forceStop(ServerPlayer player) {
		// Removing the entry is enough to halt either mode, because the tick handler only advances
		// sessions still in the map.
		if (player == null || SESSIONS.remove(player.m_20148_()) == null)
			return false;
		sync(player, TimeReverseSyncS2CPacket.MODE_STOP, 0);
		return true;
	}

	public static boolean isTimerActive(ServerPlayer player) {
		Session s = player == null ? null : SESSIONS.get(player.m_20148_());
		return s != null && !s.playback;
	}

	public static boolean isReversing(ServerPlayer player) {
		Session s = player == null ? null : SESSIONS.get(player.m_20148_());
		return s != null && s.playback;
	}

	public static boolean isActive(ServerPlayer player) {
		return player != null && SESSIONS.containsKey(player.m_20148_());
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || SESSIONS.isEmpty())
			return;
		MinecraftServer server = event.getServer();
		Iterator<Map.Entry<UUID, Session>> it = SESSIONS.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, Session> entry = it.next();
			Session s = entry.getValue();
			ServerPlayer player = server == null ? null : server.m_6846_().m_11259_(entry.getKey());
			// Any of the ending conditions removes the session through the iterator; the stop
			// packet goes only to a player still found online.
			if (player == null || !player.m_6084_() || !player.m_9236_().m_46472_().equals(s.dimension)) {
				it.remove();
				if (player != null)
					sync(player, TimeReverseSyncS2CPacket.MODE_STOP, 0);
				continue;
			}
			if (!s.playback) {
				// Recording and the countdown share one tick, so the 200th decrement switches to
				// playback with 201 snapshots stored.
				s.history.addLast(snapshot(player));
				if (--s.ticksLeft <= 0) {
					s.playback = true;
					// Ceiling division: 201 snapshots at 2 per tick give (201 + 1) / 2 = 101
					// playback ticks.
					s.ticksLeft = (s.history.size() + REWIND_STEPS_PER_TICK - 1) / REWIND_STEPS_PER_TICK;
					sync(player, TimeReverseSyncS2CPacket.MODE_PLAYBACK, s.ticksLeft);
				}
				continue;
			}
			Snapshot target = null;
			// Up to two snapshots are popped but only the last one popped, the older of the two,
			// is applied.
			for (int i = 0; i < REWIND_STEPS_PER_TICK && !s.history.isEmpty(); i++)
				target = s.history.pollLast();
			if (target != null)
				apply(player, target);
			// The count only feeds the client; the session ends when the deque empties, not when
			// this reaches zero.
			s.ticksLeft--;
			if (s.history.isEmpty()) {
				it.remove();
				sync(player, TimeReverseSyncS2CPacket.MODE_STOP, 0);
				playSound(player, "timefinish");
			}
		}
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		SESSIONS.clear();
	}

	private static Snapshot snapshot(ServerPlayer p) {
		return new Snapshot(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_(), p.m_21223_());
	}

	private static void apply(ServerPlayer p, Snapshot s) {
		p.m_146922_(s.yRot());
		p.m_146926_(s.xRot());
		p.m_6021_(s.x(), s.y(), s.z());
		p.m_20334_(0.0, 0.0, 0.0);
		p.f_19789_ = 0.0F;
		// A recorded health of 0 or less is not applied, so current health is kept in that case.
		if (s.health() > 0.0F)
			p.m_21153_(s.health());
	}

	private static void sync(ServerPlayer player, int mode, int durationTicks) {
		// With no channel nothing is sent, but the session itself still runs.
		if (DullingNetwork.CHANNEL != null)
			DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new TimeReverseSyncS2CPacket(mode, durationTicks));
	}

	private static void playSound(ServerPlayer player, String id) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", id));
		// A sound id missing from the registry is skipped rather than failing.
		if (sound != null)
			player.m_6330_(sound, SoundSource.PLAYERS, 1.0F, 1.0F);
	}
}
