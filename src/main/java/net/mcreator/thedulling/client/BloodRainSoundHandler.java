/*
 * Plays rain sounds near the player on a randomised tick countdown while blood rain is active in
 * the Level.f_46428_ dimension. Volume scales with BloodRainClientState's visual strength. The
 * player's sky exposure picks between two sounds, and a player who is neither exposed nor under a
 * higher surface hears nothing. clientTick is meant to be called once per client tick.
 */
package net.mcreator.thedulling.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Simple client-side blood rain audio layer.
 *
 * Plays vanilla rain sounds at random intervals while blood rain is visible,
 * using the quieter "rain above" sound when the player is under a roof.
 */
@OnlyIn(Dist.CLIENT)
public class BloodRainSoundHandler {
	public static int MIN_SOUND_DELAY = 18;
	public static int MAX_SOUND_DELAY = 36;
	public static float EXPOSED_VOLUME = 0.45F;
	public static float COVERED_VOLUME = 0.22F;
	public static float PITCH = 0.85F;

	private static final RandomSource RANDOM = RandomSource.m_216327_();
	private static int soundDelay = 0;

	private BloodRainSoundHandler() {
	}

	public static void clientTick() {
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null || mc.f_91074_ == null) {
			// Resetting the countdown makes the first sound play right away once rain resumes.
			soundDelay = 0;
			return;
		}

		if (level.m_46472_() != Level.f_46428_ || !BloodRainClientState.shouldRenderIn(level)) {
			soundDelay = 0;
			return;
		}

		float visual = BloodRainClientState.getVisualStrength();
		// Weak rain returns without resetting, so the countdown pauses rather than restarting.
		if (visual <= 0.05F)
			return;

		if (soundDelay > 0) {
			soundDelay--;
			return;
		}

		// Picks the next gap, between 18 and 36 ticks with the defaults.
		soundDelay = Mth.m_216271_(RANDOM, MIN_SOUND_DELAY, MAX_SOUND_DELAY);

		BlockPos pos = mc.f_91074_.m_20183_();
		boolean exposed = level.m_45527_(pos);
		int surface = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
		// Covered needs the heightmap surface above the player's block.
		boolean covered = !exposed && surface > pos.m_123342_();

		// Vanilla rain while outside, muffled rain-above sound while under cover.
		if (exposed) {
			level.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_12541_, SoundSource.WEATHER, EXPOSED_VOLUME * visual, PITCH, false);
		} else if (covered) {
			level.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_12542_, SoundSource.WEATHER, COVERED_VOLUME * visual, PITCH, false);
		}
	}
}
