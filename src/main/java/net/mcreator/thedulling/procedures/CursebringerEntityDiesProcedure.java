package net.mcreator.thedulling.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class CursebringerEntityDiesProcedure {
	public static void execute(Level world, double x, double y, double z) {
		// The curse breaks: a curse sound and a swirl of portal particles where the Cursebringer died.
		if (!(world instanceof ServerLevel level))
			return;
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:curse"));
		if (sound != null)
			level.m_5594_(null, BlockPos.m_274561_(x, y, z), sound, SoundSource.HOSTILE, 1.0F, 0.8F);
		level.m_8767_(ParticleTypes.f_123760_, x, y + 1.0D, z, 30, 0.4D, 0.8D, 0.4D, 0.05D);
	}
}
