/*
 * Shows server-wide title and sound announcements driven by the overworld's saved infection state,
 * checked once per server tick at the END phase. An Eclipse timeline, requested through
 * queueEclipseModeAnnouncement, has priority: while it runs, tier announcements wait. Otherwise
 * each tier from 1 to 6 above the highest one announced or already queued goes into a FIFO queue,
 * and queued tiers are shown one at a time at least 100 ticks apart. All timing state is static
 * and measured in overworld game time; only the highest announced tier is persisted, through
 * DullingWorldData.
 */
package net.mcreator.thedulling;

import java.util.ArrayDeque;
import java.util.Deque;

import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundClearTitlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "thedulling")
public class DullingTierAnnouncementHandler {

	private static final int FADE_IN_TICKS = 20;
	private static final int STAY_TICKS = 60;
	private static final int FADE_OUT_TICKS = 20;

	/**
	 * Minimum gap between two tier announcements; at 20 ticks per second, 100 ticks is five
	 * seconds.
	 */
	private static final int ANNOUNCE_SPACING_TICKS = 100;

	/**
	 * Tiers waiting to be shown, added in ascending order; the tail is the highest tier already
	 * queued, so a waiting tier is never queued twice.
	 */
	private static final Deque<Integer> PENDING_TIERS = new ArrayDeque<>();
	/**
	 * Earliest overworld game time at which the next queued tier may be shown; it starts at zero,
	 * so the first tier can go at once, and it is not saved, so it resets when the server
	 * restarts.
	 */
	private static long nextAnnouncementGameTime = 0L;

	// Eclipse Announcement timings (ticks)
	private static final int ECLIPSE_SOUND_TO_TEXT_DELAY_TICKS = 100; // 5s
	private static final int ECLIPSE_FADE_IN_TICKS = 200; // 10s
	private static final int ECLIPSE_LINGER_TICKS = 100; // 5s
	private static final int ECLIPSE_FADE_OUT_TICKS = 100; // 5s
	/**
	 * 300 equals the 100-tick text delay plus the 200-tick fade-in, so the bell lands as the text
	 * reaches full brightness.
	 */
	private static final int ECLIPSE_BELL_AT_TICKS = 300; // 15s
	/**
	 * 500 equals 100 delay + 200 fade-in + 100 linger + 100 fade-out, the end of the text's life.
	 */
	private static final int ECLIPSE_TOTAL_TICKS = 500; // 25s
	private static final int ECLIPSE_TEXT_COLOR = 0x8B0000;
	/**
	 * queueEclipseModeAnnouncement sets the queued flag and the next tick consumes it; the active
	 * flag spans the whole timeline; the text and bell flags make each of those steps fire exactly
	 * once.
	 */
	private static boolean eclipseAnnouncementQueued = false;
	private static boolean eclipseAnnouncementActive = false;
	private static boolean eclipseTextStarted = false;
	private static boolean eclipseBellPlayed = false;
	private static long eclipseAnnouncementStartGameTime = 0L;

	/**
	 * A request made while a timeline is running is dropped rather than restarting it.
	 */
	public static void queueEclipseModeAnnouncement() {
		// Do not queue Eclipse while an announcement is active (prevents timeline
		// glitches)
		if (!eclipseAnnouncementActive)
			eclipseAnnouncementQueued = true;
	}

	/**
	 * Stops a running timeline from the next tick onward; titles and sounds already sent to
	 * clients are not cleared.
	 */
	public static void cancelEclipseModeAnnouncement() {
		eclipseAnnouncementQueued = false;
		eclipseAnnouncementActive = false;
		eclipseTextStarted = false;
		eclipseBellPlayed = false;
		eclipseAnnouncementStartGameTime = 0L;
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Forge fires this event in both phases, so filtering to END does the work once per tick.
		if (event.phase != TickEvent.Phase.END)
			return;

		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;

		ServerLevel overworld = server.overworld();

		if (overworld == null)
			return;

		DullingWorldData data = DullingWorldData.get(overworld);

		// Eclipse takes priority over tier announcements
		if (tickEclipseAnnouncement(server, overworld, data))
			return; // Eclipse owns the screen + audio right now

		// Do not play tier announcements while an armageddon announcement is active
		// (prevents sound overlap)
		if (ArmageddonManager.isAnnouncementBusy())
			return;

		int currentTier = data.getInfectionTier();

		// Below tier 1 nothing is queued, but tiers already in the queue stay there until a later
		// tick drains them.
		if (currentTier < 1)
			return;

		int highestAnnounced = data.getHighestTierAnnounced();
		// The starting point is the higher of the saved value and the queue tail. For example,
		// with 2 announced, 3 queued and a current tier of 5, lastQueued is 3 and tiers 4 and 5
		// are appended.
		int lastQueued = highestAnnounced;

		if (!PENDING_TIERS.isEmpty()) {
			Integer tail = PENDING_TIERS.peekLast();

			if (tail != null)
				lastQueued = Math.max(lastQueued, tail);
		}

		// If tier increased (even by multiple), queue each new tier in sequence (max 6)
		if (currentTier > lastQueued) {
			for (int t = lastQueued + 1; t <= currentTier; t++) {
				// Tiers outside 1 to 6 are skipped, so a jump to tier 8 queues only up to 6.
				if (t >= 1 && t <= 6)
					PENDING_TIERS.addLast(t);
			}
		}

		if (PENDING_TIERS.isEmpty())
			return;

		long gameTime = overworld.getGameTime();

		// While waiting for the spacing gap, the queue keeps its entries and the tier stays
		// unannounced.
		if (gameTime < nextAnnouncementGameTime)
			return;

		int tierToAnnounce = PENDING_TIERS.removeFirst();

		announceTier(overworld, tierToAnnounce);

		// Taking the maximum keeps the saved value from going down.
		data.setHighestTierAnnounced(Math.max(data.getHighestTierAnnounced(), tierToAnnounce));

		// The next tier waits 100 ticks after this one.
		nextAnnouncementGameTime = gameTime + ANNOUNCE_SPACING_TICKS;
	}

	/**
	 * Returns true on every tick the Eclipse timeline owns the screen, including its final tick,
	 * so the caller skips tier work on those ticks.
	 */
	private static boolean tickEclipseAnnouncement(MinecraftServer server, ServerLevel overworld, DullingWorldData data) {
		long gameTime = overworld.getGameTime();

		// Start the Eclipse announcement as soon as the tick system detects Eclipse mode
		if (eclipseAnnouncementQueued && !eclipseAnnouncementActive) {
			// The flag is cleared before the mode check, so a request made while eclipse mode is
			// off is dropped, not retried.
			eclipseAnnouncementQueued = false;

			// If eclipse is no longer true for some reason, ignore.
			if (!data.isEclipseModeActive())
				return false;

			startEclipseAnnouncement(server, gameTime);
		}

		if (!eclipseAnnouncementActive)
			return false;

		// For example, a start at game time 1000 shows the text at 1100, rings the bell at 1300
		// and ends at 1500.
		long elapsed = gameTime - eclipseAnnouncementStartGameTime;

		// Start text after delay
		if (!eclipseTextStarted && elapsed >= ECLIPSE_SOUND_TO_TEXT_DELAY_TICKS) {
			eclipseTextStarted = true;

			showEclipseText(server);
		}

		// Play bell late
		if (!eclipseBellPlayed && elapsed >= ECLIPSE_BELL_AT_TICKS) {
			eclipseBellPlayed = true;

			playGlobalNotifySound(server, "sun_bell", 1.0F, 1.0F);
		}

		// End after total
		if (elapsed >= ECLIPSE_TOTAL_TICKS) {
			eclipseAnnouncementActive = false;
			eclipseTextStarted = false;
			eclipseBellPlayed = false;
			eclipseAnnouncementStartGameTime = 0L;

			// Prevent new tier announcements from stacking immediately on top of the Eclipse
			nextAnnouncementGameTime = Math.max(nextAnnouncementGameTime, gameTime + 20L);

			return true;
		}

		return true;
	}

	private static void startEclipseAnnouncement(MinecraftServer server, long gameTime) {
		eclipseAnnouncementActive = true;
		eclipseTextStarted = false;
		eclipseBellPlayed = false;
		eclipseAnnouncementStartGameTime = gameTime;

		// Eclipse sound start
		playGlobalNotifySound(server, "sun_darkness", 1.0F, 1.0F);
	}

	/**
	 * Sent to every player on the server, whereas tier announcements reach only players in the
	 * overworld.
	 */
	private static void showEclipseText(MinecraftServer server) {
		Component msg = colored("Death.", ECLIPSE_TEXT_COLOR);

		// One 25-second timeline: fade in 10s, linger 5s, fade out 5s
		var timesPacket = new ClientboundSetTitlesAnimationPacket(
				ECLIPSE_FADE_IN_TICKS,
				ECLIPSE_LINGER_TICKS,
				ECLIPSE_FADE_OUT_TICKS);

		// The text is carried as the subtitle under an empty title; clearing without a reset comes
		// first.
		var clearTitle = new ClientboundSetTitleTextPacket(Component.literal(""));
		var subtitlePacket = new ClientboundSetSubtitleTextPacket(msg);

		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			player.connection.send(new ClientboundClearTitlesPacket(false));
			player.connection.send(timesPacket);
			player.connection.send(clearTitle);
			player.connection.send(subtitlePacket);
		}
	}

	/**
	 * Looks the sound up in the registry; if it is missing, an error is logged and nobody hears
	 * anything. Each player hears the sound at their own position on the MASTER channel.
	 */
	private static void playGlobalNotifySound(MinecraftServer server, String soundId, float volume, float pitch) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", soundId));

		if (sound == null) {
			System.err.println("[TheDulling] Missing sound event for Eclipse announcement: thedulling:" + soundId);
			return;
		}

		for (ServerPlayer player : server.getPlayerList().getPlayers())
			player.playNotifySound(sound, SoundSource.MASTER, volume, pitch);
	}

	private static void announceTier(ServerLevel level, int tier) {
		// Use different sound for Tier 6 announcement
		String soundId = (tier == 6) ? "confess" : "church_bell";
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", soundId));

		float pitch = pitchForTier(tier);

		Component msg = messageForTier(tier);

		var timesPacket = new ClientboundSetTitlesAnimationPacket(FADE_IN_TICKS, STAY_TICKS, FADE_OUT_TICKS);
		var clearTitle = new ClientboundSetTitleTextPacket(Component.literal(""));
		var subtitlePacket = new ClientboundSetSubtitleTextPacket(msg);

		// If the sound is missing it is skipped silently, but the title packets are still sent.
		for (ServerPlayer player : level.players()) {
			if (sound != null)
				player.playNotifySound(sound, SoundSource.MASTER, 1.0F, pitch);

			player.connection.send(new ClientboundClearTitlesPacket(false));
			player.connection.send(timesPacket);
			player.connection.send(clearTitle);
			player.connection.send(subtitlePacket);
		}
	}

	private static float pitchForTier(int tier) {
		return switch (tier) {
			// Lowered by one step each tier:
			case 1 -> 1.0F;
			case 2 -> 0.9F;
			case 3 -> 0.8F;
			case 4 -> 0.7F;
			case 5 -> 0.6F;
			default -> 1.0F; // Tier 6 uses different sound, not pitch change

		};
	}

	private static Component messageForTier(int tier) {
		return switch (tier) {
			case 1 -> colored("We are here.", 0xA0A0A0);
			case 2 -> colored("Pray.", 0xFFD24A);
			case 3 -> colored("Conform.", 0xFF8C2A);
			case 4 -> colored("Worship.", 0xB0402A);
			case 5 -> colored("Crumble.", 0x7A001E);
			case 6 -> colored("Confess...", 0xD0D0D0);
			// The queue holds only tiers 1 to 6, so this branch is not reached from onServerTick.
			default -> Component.empty();
		};
	}

	private static Component colored(String text, int rgb) {
		return Component.literal(text)
				.withStyle(Style.EMPTY.withColor(TextColor.fromRgb(rgb)));
	}
}
