/*
 * Keeps one looping sound per dancing Kaiser in ACTIVE_SOUNDS, keyed by entity id, and reconciles
 * that map with the world at the end of each client tick. A sound is started for every valid
 * Kaiser that has no live sound. Entries are dropped when their Kaiser was not seen as valid this
 * tick, or when their sound ended or lost its source. Stopping is two-step: the handler only flags
 * a sound, and the sound's own per-tick callback stops itself and marks itself ended.
 */
package net.mcreator.thedulling.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.mcreator.thedulling.entity.KaiserEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays a looping client-side Kazotsky Kick sound for each dancing Kaiser, following its position,
 * and stops background music while a dancing Kaiser is nearby.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class KaiserClientSoundHandler {

	private static final ResourceLocation KAZOTSKY_SOUND = new ResourceLocation("thedulling", "kazotsky_kick_mono");
	private static final float KAZOTSKY_VOLUME = 4.0F;
	private static final float KAZOTSKY_PITCH = 1.0F;
	private static final double MUSIC_SUPPRESSION_DISTANCE = 64.0D;
	private static final double MUSIC_SUPPRESSION_DISTANCE_SQR = MUSIC_SUPPRESSION_DISTANCE * MUSIC_SUPPRESSION_DISTANCE;

	/**
	 * Map from Kaiser entity id to its current sound; an entry is replaced when its sound has
	 * ended.
	 */
	private static final Map<Integer, KaiserKazotskySound> ACTIVE_SOUNDS = new HashMap<>();

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		Minecraft mc = Minecraft.m_91087_();

		if (mc.f_91073_ == null || mc.f_91074_ == null) {
			// Leaving the world flags every sound to stop and forgets them, so nothing carries
			// over into the next world.
			stopAll();
			return;
		}

		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(KAZOTSKY_SOUND);

		if (sound == null) {
			// The sound event is not registered.
			stopAll();
			return;
		}

		Set<Integer> validDanceIds = new HashSet<>();
		boolean suppressBackgroundMusic = false;

		for (Entity entity : mc.f_91073_.m_104735_()) {
			if (entity instanceof KaiserEntity kaiser && isValidDanceSource(kaiser, mc)) {
				int id = kaiser.m_19879_();
				validDanceIds.add(id);
				// Squared distances are compared against 64 squared (4096), which avoids a square
				// root.
				if (mc.f_91074_.m_20280_(kaiser) <= MUSIC_SUPPRESSION_DISTANCE_SQR) {
					suppressBackgroundMusic = true;
				}

				KaiserKazotskySound active = ACTIVE_SOUNDS.get(id);

				// An ended sound is replaced by a new instance, so a Kaiser that keeps dancing
				// keeps a sound playing.
				if (active == null || active.isEnded()) {
					KaiserKazotskySound newSound = new KaiserKazotskySound(sound, kaiser);
					ACTIVE_SOUNDS.put(id, newSound);
					// The sound is registered with the client's sound manager, which then drives
					// its per-tick callback.
					mc.m_91106_().m_120367_(newSound);
				}
			}
		}

		// This runs on every tick while a dancing Kaiser is within range, so music that restarts
		// is stopped again.
		if (suppressBackgroundMusic) {
			// Stop the currently playing background music.
			mc.m_91397_().m_120186_();
		}

		Iterator<Map.Entry<Integer, KaiserKazotskySound>> iterator = ACTIVE_SOUNDS.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<Integer, KaiserKazotskySound> entry = iterator.next();
			KaiserKazotskySound active = entry.getValue();

			if (!validDanceIds.contains(entry.getKey())
					|| active.isEnded()
					|| !active.isSourceValid(mc)) {
				// Only the flag is set here; the actual stop happens in the sound's own tick after
				// the map entry is gone.
				active.requestStop();
				iterator.remove();
			}
		}
	}

	private static boolean isValidDanceSource(KaiserEntity kaiser, Minecraft mc) {
		return kaiser != null
				&& kaiser.m_9236_() == mc.f_91073_
				&& kaiser.m_6084_()
				&& !kaiser.m_213877_()
				&& kaiser.shouldPlayDanceMusicClient();
	}

	private static void stopAll() {
		for (KaiserKazotskySound sound : ACTIVE_SOUNDS.values()) {
			sound.requestStop();
		}

		ACTIVE_SOUNDS.clear();
	}

	/**
	 * The source Kaiser is held directly, so position and validity are read live on each tick.
	 */
	private static class KaiserKazotskySound extends AbstractTickableSoundInstance {
		private final KaiserEntity source;
		private boolean requestStopFlag = false;
		private boolean ended = false;

		KaiserKazotskySound(SoundEvent event, KaiserEntity source) {
			// Sounds play on the records channel, so that channel's volume slider controls them.
			super(event, SoundSource.RECORDS, SoundInstance.m_235150_());

			this.source = source;
			this.f_119573_ = KAZOTSKY_VOLUME;
			this.f_119574_ = KAZOTSKY_PITCH;
			this.f_119578_ = true;
			this.f_119579_ = 0;
			this.f_119582_ = false;
			this.f_119580_ = SoundInstance.Attenuation.LINEAR;
			// The constructor sets volume and pitch from the class constants and uses linear
			// attenuation. It also positions the sound at once, so it starts at the Kaiser and not
			// at the default coordinates.
			this.updatePosition();
		}

		@Override
		public void m_7788_() {
			// Once ended, the instance never restarts; the handler creates a new one instead.
			if (this.ended) {
				return;
			}

			Minecraft mc = Minecraft.m_91087_();

			if (this.requestStopFlag || !this.isSourceValid(mc)) {
				this.stopAndMarkEnded();
				return;
			}

			this.updatePosition();
		}

		private void updatePosition() {
			if (this.source == null) {
				return;
			}

			// Place the sound at the middle of the Kaiser's body instead of at its feet.
			this.f_119575_ = this.source.m_20185_();
			// Adding half the height gives the body's midpoint, for example a Kaiser at y 64.0
			// that is 2.0 tall puts the sound at y 65.0.
			this.f_119576_ = this.source.m_20186_() + this.source.m_20206_() * 0.5D;
			this.f_119577_ = this.source.m_20189_();
		}

		public void requestStop() {
			this.requestStopFlag = true;
		}

		public boolean isEnded() {
			return this.ended;
		}

		/**
		 * Repeats the handler's validity test but also tolerates a null client or world, since it
		 * is called from the sound's own tick.
		 */
		public boolean isSourceValid(Minecraft mc) {
			return this.source != null
					&& mc != null
					&& mc.f_91073_ != null
					&& this.source.m_9236_() == mc.f_91073_
					&& this.source.m_6084_()
					&& !this.source.m_213877_()
					&& this.source.shouldPlayDanceMusicClient();
		}

		private void stopAndMarkEnded() {
			this.m_119609_();
			this.ended = true;
		}
	}
}
