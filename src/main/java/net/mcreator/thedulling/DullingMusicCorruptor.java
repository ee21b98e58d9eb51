/*
 * Runs a client-side state machine over MUSIC sounds, driven by two Forge events that share the
 * static fields below. onPlaySound filters each starting MUSIC sound: while Lamentation is tracked
 * only "thedulling" sounds pass, and otherwise a vanilla track heard during infection arms a
 * countdown. onClientTick then moves through armed, waitingLow and lowPlaying by world game time,
 * starts the low replay, and returns everything to idle when the replay ends, infection stops or
 * Lamentation starts. Infection state comes from InfectionStateData when a server level is
 * reachable, and otherwise from a fallback flag set from outside.
 */
package net.mcreator.thedulling;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only corruption of vanilla MUSIC:
 * - While infection is active, vanilla music is cut after a random 100–400 ticks,
 *   followed by 100–200 ticks of silence and then a low-pitch replay of the same track.
 * - Tracks "thedulling:lamentation" (category MUSIC).
 *   While Lamentation plays, ONLY "thedulling:*" MUSIC is allowed.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DullingMusicCorruptor {

    private static final ResourceLocation LAMENTATION = new ResourceLocation("thedulling", "lamentation");

    // Tunables
    private static final int CUT_MIN = 100;
    /**
     * The cut and resume ranges are inclusive tick bounds handed to randBetween; a cut of 100..400
     * ticks is 5..20 seconds at 20 ticks per second.
     */
    private static final int CUT_MAX = 400;
    private static final int RESUME_MIN = 100;
    private static final int RESUME_MAX = 200;
    /**
     * LOW_PITCH and LOW_VOL are the pitch and volume passed to the replay's SimpleSoundInstance.
     */
    private static final float LOW_PITCH = 0.6f;
    private static final float LOW_VOL = 1.5f;

    /**
     * Shared generator used only by randBetween.
     */
    private static final Random RNG_J = new Random();

    // ------------------------
    // Vanilla MUSIC corruption state
    // ------------------------
    private static boolean armed = false;
    /**
     * Absolute world game time, compared against m_46467_() in onClientTick.
     */
    private static long cutAtTick = 0;

    /**
     * Location and instance of the vanilla track that armed the cycle; the instance is kept only
     * to reuse its Sound in the replay.
     */
    private static ResourceLocation trackedMusic = null;
    private static SoundInstance trackedInstance = null;

    // low music while infection is active
    private static boolean waitingLow = false;
    /**
     * Like cutAtTick, resumeAtTick and lowStartTick hold absolute game times.
     */
    private static long resumeAtTick = 0;
    private static boolean lowPlaying = false;
    private static long lowStartTick = 0;
    private static ResourceLocation lowMusicLoc = null;
    private static SoundInstance lowInstance = null;
    /**
     * True only around the play call in onClientTick, so that if onPlaySound runs during that call
     * it lets the replay's location through instead of blocking it.
     */
    private static boolean startingLowReplay = false;

    // ------------------------
    // Lamentation tracking
    // ------------------------
    private static boolean lamentationPlaying = false;
    /**
     * Polled with m_120403_ in updateLamentationState to detect when Lamentation has ended.
     */
    private static SoundInstance lamentationInstance = null;

    // fallback
    private static volatile boolean clientInfectionActiveFallback = false;

    /**
     * Used by isInfectionActiveClient only when no server level can be read or reading it throws.
     */
    public static void setClientInfectionActiveFallback(boolean active) {
        clientInfectionActiveFallback = active;
    }

    /** True while "thedulling:lamentation" is currently playing on MUSIC (tracked). */
    public static boolean isLamentationPlayingClient() {
        // Refreshes the tracking first, so a Lamentation instance that has already finished reads
        // as false.
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) {
            updateLamentationState(mc);
        }
        return lamentationPlaying;
    }

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        // Only non-null MUSIC sounds are handled, and a loaded level is required because game time
        // comes from it.
        if (sound == null) return;

        if (sound.m_8070_() != SoundSource.MUSIC) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null) return;

        // If this is Lamentation: hard reset our corruption pipeline and track it.
        if (isLamentation(sound)) {
            // Lamentation wins over corruption: any pending cut or replay is dropped before it is
            // tracked.
            resetCorruptionOnly(mc);
            lamentationPlaying = true;
            lamentationInstance = sound;
            return;
        }

        // Ensure lamentationPlaying stays accurate if the instance ended
        updateLamentationState(mc);

        // While Lamentation is playing: allow ONLY thedulling:* music
        if (lamentationPlaying) {
            if (!isDullingNamespace(sound)) {
                // Replacing the sound with null keeps it from playing.
                event.setSound(null);
            }
            return;
        }

        // Only corrupt vanilla minecraft:* MUSIC
        if (!isVanillaMusic(sound)) return;

        if (!isInfectionActiveClient(mc)) return; // normal music outside infection

        // allow our own low replay instance
        if (startingLowReplay && lowMusicLoc != null && lowMusicLoc.equals(sound.m_7904_())) return;
        if (sound == lowInstance) return;

        long now = mc.f_91073_.m_46467_();

        // While infection is active:
        // - During low chain: block all vanilla MUSIC
        // - Otherwise start corruption cycle
        if (waitingLow || lowPlaying) {
            // During the silence or the replay, any other vanilla track is dropped.
            event.setSound(null);
            return;
        }

        // Only one track is tracked per cycle; a second vanilla track during the countdown is
        // dropped.
        if (armed) {
            event.setSound(null);
            return;
        }

        armed = true;
        // Example: now 1000 and a draw of 250 give cutAtTick 1250.
        cutAtTick = now + randBetween(CUT_MIN, CUT_MAX);
        trackedMusic = sound.m_7904_();
        trackedInstance = sound;
    }

    private static boolean isLamentation(SoundInstance sound) {
        return sound != null && LAMENTATION.equals(sound.m_7904_());
    }

    /**
     * Both namespace checks are null-safe and return false for a missing location.
     */
    private static boolean isDullingNamespace(SoundInstance sound) {
        return sound != null
                && sound.m_7904_() != null
                && "thedulling".equals(sound.m_7904_().m_135827_());
    }

    private static boolean isVanillaMusic(SoundInstance sound) {
        return sound != null
                && sound.m_7904_() != null
                && "minecraft".equals(sound.m_7904_().m_135827_());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Filtering to END makes the state machine advance once per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null) return;

        updateLamentationState(mc);

        // Whenever Lamentation is playing: keep ONLY dulling MUSIC.
        if (lamentationPlaying) {
            // Lamentation resets the cycle and returns before any infection logic, so nothing
            // advances while it plays.
            if (armed || waitingLow || lowPlaying) {
                resetCorruptionOnly(mc);
            }
            mc.m_91397_().m_120186_();
            return;
        }

        long now = mc.f_91073_.m_46467_();
        boolean infectionActive = isInfectionActiveClient(mc);

        if (!infectionActive) {
            // Leaving infection drops the cycle, and resetCorruptionOnly also acts on a replay
            // already playing.
            if (armed || waitingLow || lowPlaying) {
                resetCorruptionOnly(mc);
            }
            return;
        }

        // Armed for cut
        if (armed && now >= cutAtTick) {
            mc.m_91397_().m_120186_();
            armed = false;
            waitingLow = true;
            resumeAtTick = now + randBetween(RESUME_MIN, RESUME_MAX);
        }

        // Start low replay
        if (waitingLow && now >= resumeAtTick) {
            waitingLow = false;

            if (trackedMusic != null) {
                // Captured in a final local so the replay's m_5891_ returns the same Sound object
                // the tracked instance returned, falling back to the inherited one when nothing
                // was captured.
                final Sound trackedSound = trackedInstance != null ? trackedInstance.m_5891_() : null;
                SimpleSoundInstance lowSound = new SimpleSoundInstance(
                        trackedMusic,
                        SoundSource.MUSIC,
                        LOW_VOL,
                        LOW_PITCH,
                        RandomSource.m_216327_(),
                        false,
                        0,
                        SoundInstance.Attenuation.NONE,
                        0.0, 0.0, 0.0,
                        true
                ) {
                    @Override
                    public Sound m_5891_() {
                        return trackedSound != null ? trackedSound : super.m_5891_();
                    }
                };

                // State is set before the play call so that onPlaySound's identity check on
                // lowInstance already matches the new instance.
                lowPlaying = true;
                lowMusicLoc = trackedMusic;
                lowInstance = lowSound;
                lowStartTick = now;

                startingLowReplay = true;
                mc.m_91106_().m_120367_(lowSound);
                startingLowReplay = false;
            }
        }

        // Reset when low replay ends
        if (lowPlaying && now > lowStartTick + 2) {
            boolean stillPlaying = lowInstance != null && mc.m_91106_().m_120403_(lowInstance);
            // Clearing the tracked track returns to idle, so the next vanilla track can arm a new
            // cycle.
            if (!stillPlaying && lowInstance != null) {
                lowPlaying = false;
                lowMusicLoc = null;
                lowInstance = null;
                lowStartTick = 0;
                trackedMusic = null;
                trackedInstance = null;
            }
        }
    }

    private static void updateLamentationState(Minecraft mc) {
        // Only clears tracking; onPlaySound is the only place that sets it.
        if (!lamentationPlaying) return;
        if (lamentationInstance == null) {
            lamentationPlaying = false;
            return;
        }
        if (!mc.m_91106_().m_120403_(lamentationInstance)) {
            lamentationPlaying = false;
            lamentationInstance = null;
        }
    }

    private static boolean isInfectionActiveClient(Minecraft mc) {
        // Any Throwable here, a null server or a null level falls through to the fallback flag.
        try {
            var srv = mc.m_91092_();
            if (srv != null) {
                var level = srv.m_129880_(Level.f_46428_);
                if (level != null) return InfectionStateData.isInfectionActive(level);
            }
        } catch (Throwable ignored) {}
        return clientInfectionActiveFallback;
    }

    private static void resetCorruptionOnly(Minecraft mc) {
        // Calls m_120386_ with the replay's location on MUSIC only while a replay is marked
        // playing, then clears every cycle field back to idle.
        if (lowPlaying && lowMusicLoc != null) {
            mc.m_91106_().m_120386_(lowMusicLoc, SoundSource.MUSIC);
        }
        armed = false;
        waitingLow = false;
        lowPlaying = false;
        cutAtTick = 0;
        resumeAtTick = 0;
        lowStartTick = 0;
        trackedMusic = null;
        trackedInstance = null;
        lowMusicLoc = null;
        lowInstance = null;
        startingLowReplay = false;
    }

    private static int randBetween(int a, int b) {
        // Inclusive on both ends and requires b >= a: randBetween(100, 200) is 100 + nextInt(101),
        // giving 100 to 200.
        return a + RNG_J.nextInt(b - a + 1);
    }
}
