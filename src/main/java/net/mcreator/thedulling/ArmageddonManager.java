/*
 * Plays the armageddon announcement as a timeline driven by static state. onArmageddonStateChanged
 * starts it by playing the sound to every online player. The end-of-tick handler counts ticks,
 * sends the subtitle at TEXT_AT_TICKS, and clears the state once TOTAL_TICKS pass.
 * isAnnouncementBusy exposes the running flag. Switching off, a null server or a server stop reset
 * the state.
 */
package net.mcreator.thedulling;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundClearTitlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Announces Armageddon when InfectionStateData's flag turns on: the armageddon sound for every
 * player, then a red "Armageddon." subtitle. While that timeline runs the announcement is busy, and
 * DullingTierAnnouncementHandler holds its tier titles back. Turning the flag off cuts it short.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArmageddonManager {
	private static final int TEXT_AT_TICKS = 60;
	private static final int FADE_IN_TICKS = 40;
	private static final int STAY_TICKS = 100;
	private static final int FADE_OUT_TICKS = 40;
	/**
	 * 60 + 40 + 100 + 40 = 240 ticks. The announcement stays busy that long, and the title's
	 * fade-in, stay and fade-out fill the time after the text appears.
	 */
	private static final int TOTAL_TICKS = TEXT_AT_TICKS + FADE_IN_TICKS + STAY_TICKS + FADE_OUT_TICKS;
	private static final int TEXT_COLOR = 0x8B0000;

	/**
	 * Static, so the state is shared by the whole server and outlives any one world until reset.
	 */
	private static boolean announcementActive = false;
	private static boolean textShown = false;
	private static int elapsedTicks = 0;

	private ArmageddonManager() {
	}

	public static void onArmageddonStateChanged(MinecraftServer server, boolean active) {
		// Switching off resets at once. Switching on while a timeline is running restarts it from
		// zero and plays the sound again.
		if (!active || server == null) {
			reset();
			return;
		}
		announcementActive = true;
		textShown = false;
		elapsedTicks = 0;
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "armageddon"));
		// If the sound is not in the registry, no sound plays, but the timeline still runs and the
		// text still appears.
		if (sound != null) {
			for (ServerPlayer player : server.m_6846_().m_11314_())
				player.m_6330_(sound, SoundSource.MASTER, 1.0F, 1.0F);
		}
	}

	public static boolean isAnnouncementBusy() {
		return announcementActive;
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Only the END phase counts, so elapsedTicks rises once per server tick and only while the
		// announcement is active.
		if (event.phase != TickEvent.Phase.END || !announcementActive)
			return;
		MinecraftServer server = event.getServer();
		if (server == null) {
			reset();
			return;
		}
		elapsedTicks++;
		// elapsedTicks rises before this check, so the text goes out on the 60th counted tick.
		// textShown keeps it from being sent again. Players who join later do not get it.
		if (!textShown && elapsedTicks >= TEXT_AT_TICKS) {
			textShown = true;
			Component msg = Component.m_237113_("Armageddon.").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(TEXT_COLOR)));
			for (ServerPlayer player : server.m_6846_().m_11314_()) {
				// Clearing first drops any title already on screen. The animation timings are then
				// set before the texts, so the new message uses them.
				player.f_8906_.m_9829_(new ClientboundClearTitlesPacket(false));
				player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(FADE_IN_TICKS, STAY_TICKS, FADE_OUT_TICKS));
				// The title text is empty and the red message goes only in the subtitle.
				player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("")));
				player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(msg));
			}
		}
		// At tick 240 the timing set at tick 60 has fully run, so the busy flag is cleared.
		if (elapsedTicks >= TOTAL_TICKS)
			reset();
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		// Clears the static state so the next server started in the same process starts idle.
		reset();
	}

	private static void reset() {
		announcementActive = false;
		textShown = false;
		elapsedTicks = 0;
	}
}
