/*
 * A spawn hook that plays the pillar sound once at the spawn position, on the server only.
 */
package net.mcreator.thedulling.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ExplodingPillarOnInitialEntitySpawnProcedure {
	public static void execute(Level world, double x, double y, double z, Entity entity) {
		// A rising pillar announces itself with the pillar sound, server side only.
		if (entity == null || world.f_46443_)
			return;
		// The sound is looked up by id on every call, and nothing plays if none is registered
		// under it. With a null player, every nearby player hears it in the hostile channel at
		// normal volume and pitch.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:pillar"));
		if (sound != null)
			world.m_5594_(null, BlockPos.m_274561_(x, y, z), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
	}
}
