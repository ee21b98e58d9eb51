/*
 * Tracks whether the player is in a Dulling chunk, set from outside through setInDullingChunk, and
 * starts or stops one looping ambient sound to match. The ambience plays only while that flag is
 * set, a player and level exist, and the biome at the player's position is none of the seven
 * listed ones. setInDullingChunk runs its work on the client thread through mc.execute.
 * clientTickFailsafe re-checks the same condition each time it is called and corrects the sound if
 * it drifted. startAmbient and stopAmbient both check ambientInstance, so at most one sound
 * instance is held.
 */
package net.mcreator.thedulling.client;

import java.util.Optional;

import net.mcreator.thedulling.client.sounds.DullingChunkAmbientSoundInstance;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class DullingClientData {

	private static boolean inDullingChunk = false;
	/**
	 * Null whenever no ambient sound has been started by this class or it has been stopped.
	 */
	private static DullingChunkAmbientSoundInstance ambientInstance = null;

	private static final ResourceLocation BIOME_BLOOMING_DULLING = new ResourceLocation("thedulling", "blooming_dulling");
	private static final ResourceLocation BIOME_GORESCAPE = new ResourceLocation("thedulling", "gorescape");
	private static final ResourceLocation BIOME_LOST_EXPANSE = new ResourceLocation("thedulling", "lost_expanse");
	private static final ResourceLocation BIOME_FORLORN_GROWTH = new ResourceLocation("thedulling", "forlorn_growth");
	private static final ResourceLocation BIOME_SHATTERED_CRAGS = new ResourceLocation("thedulling", "shattered_crags");
	private static final ResourceLocation BIOME_ARCANE_ABYSS = new ResourceLocation("thedulling", "arcane_abyss");
	private static final ResourceLocation BIOME_SANDS_OF_DESOLATION = new ResourceLocation("thedulling", "sands_of_desolation");

	public static boolean shouldPlayChunkAmbience() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null)
			return false;
		return inDullingChunk && !isExcludedAmbientBiome(mc);
	}

	private static boolean isExcludedAmbientBiome(Minecraft mc) {
		BlockPos pos = mc.f_91074_.m_20183_();
		Holder<Biome> holder = mc.f_91073_.m_204166_(pos);
		Optional<ResourceKey<Biome>> keyOpt = holder.m_203543_();
		// A biome holder with no registry key is not treated as excluded, so ambience can still
		// play there.
		if (keyOpt.isEmpty())
			return false;
		ResourceLocation id = keyOpt.get().m_135782_();
		return id.equals(BIOME_BLOOMING_DULLING) || id.equals(BIOME_GORESCAPE) || id.equals(BIOME_LOST_EXPANSE) || id.equals(BIOME_FORLORN_GROWTH) || id.equals(BIOME_SHATTERED_CRAGS) || id.equals(BIOME_ARCANE_ABYSS)
				|| id.equals(BIOME_SANDS_OF_DESOLATION);
	}

	public static void setInDullingChunk(boolean value) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc == null)
			return;

		// Deferring to the client thread keeps the flag and sound-manager calls off the thread
		// that delivered the update.
		mc.execute(() -> {
			// Even when the flag is unchanged, the sound is re-evaluated, because the biome under
			// the player may have changed.
			if (inDullingChunk == value) {
				if (shouldPlayChunkAmbience()) {
					startAmbient(mc);
				} else {
					stopAmbient(mc);
				}
				return;
			}
			inDullingChunk = value;
			if (shouldPlayChunkAmbience()) {
				startAmbient(mc);
			} else {
				stopAmbient(mc);
			}
		});
	}

	public static void clientTickFailsafe() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc == null)
			return;
		// Leaving the world clears both the sound and the flag, so a later world does not inherit
		// the old chunk state.
		if (mc.f_91074_ == null || mc.f_91073_ == null) {
			stopAmbient(mc);
			inDullingChunk = false;
			return;
		}

		boolean shouldPlay = shouldPlayChunkAmbience();
		// Starts or stops only when the held instance disagrees with the condition, so repeated
		// calls do not restart the sound.
		if (!shouldPlay && ambientInstance != null) {
			stopAmbient(mc);
		}
		if (shouldPlay && ambientInstance == null) {
			startAmbient(mc);
		}
	}

	private static void startAmbient(Minecraft mc) {
		if (ambientInstance != null)
			return;

		ambientInstance = new DullingChunkAmbientSoundInstance();
		// The instance is kept so stopAmbient can stop exactly this sound later.
		mc.m_91106_().m_120367_(ambientInstance);
	}

	private static void stopAmbient(Minecraft mc) {
		if (ambientInstance == null)
			return;

		mc.m_91106_().m_120399_(ambientInstance);
		ambientInstance = null;
	}

	public static boolean isInDullingChunk() {
		return inDullingChunk;
	}
}
