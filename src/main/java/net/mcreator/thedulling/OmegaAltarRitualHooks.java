/*
 * Plays a sound and a particle burst at an altar position when a ritual starts, with one static
 * hook per ritual. Both hooks centre their effects on the block: the sound one block above its
 * base and the particles one and a half blocks above.
 */
package net.mcreator.thedulling;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * What the world shows when an Omega Altar ritual begins: the altar hums and enchanting glyphs swirl
 * over it for the book ritual; the Shadow Key's activation rings like a beacon waking.
 */
public final class OmegaAltarRitualHooks {
	private OmegaAltarRitualHooks() {
	}

	/**
	 * For the book ritual it plays the lower of the two pitches (0.6) and sends 60 particles
	 * spread 0.6/0.8/0.6 around the top centre, with speed 0.5.
	 */
	public static void beforeDispense(ServerLevel level, BlockPos pos, Enchantment input, Enchantment output) {
		level.m_6263_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, SoundEvents.f_11862_, SoundSource.BLOCKS, 1.0F, 0.6F);
		level.m_8767_(ParticleTypes.f_123809_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5, 60, 0.6, 0.8, 0.6, 0.5);
	}

	/**
	 * Uses the same placement as beforeDispense, but with pitch 0.8 and a wider, slower burst of
	 * 80 particles (spread 0.8/1.0/0.8, speed 0.3).
	 */
	public static void beforeActivation(ServerLevel level, BlockPos pos) {
		level.m_6263_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0F, 0.8F);
		level.m_8767_(ParticleTypes.f_123760_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5, 80, 0.8, 1.0, 0.8, 0.3);
	}
}
