/*
 * When the missionary kills something, it buffs the killer and turns five blocks under the victim
 * into dull stone.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class DullMissionaryThisEntityKillsAnotherOneProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity sourceentity) {
		if (sourceentity == null)
			return;
		// The effect goes only to a living killer, on the server side, for 200 ticks at amplifier
		// 1 with visible particles.
		if (sourceentity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1, false, true));
		// Places dull stone one block below the victim's coordinates, at the centre and at its
		// four side neighbours in a plus shape, with update flag 3. This placement runs whether or
		// not the effect was applied.
		world.m_7731_(BlockPos.m_274561_(x, y - 1, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
		world.m_7731_(BlockPos.m_274561_(x - 1, y - 1, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
		world.m_7731_(BlockPos.m_274561_(x + 1, y - 1, z), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
		world.m_7731_(BlockPos.m_274561_(x, y - 1, z + 1), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
		world.m_7731_(BlockPos.m_274561_(x, y - 1, z - 1), ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
	}
}
