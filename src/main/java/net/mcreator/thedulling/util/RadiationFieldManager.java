/*
 * Creates a radiation field entity at a position, sets its maximum radius and lifetime in ticks,
 * adds it to the level and returns it.
 */
package net.mcreator.thedulling.util;

import net.mcreator.thedulling.entity.RadiationFieldEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class RadiationFieldManager {

	private RadiationFieldManager() {}

	public static RadiationFieldEntity start(ServerLevel $level, Vec3 $pos) {
		// Defaults are a 4.5-block radius and 400 ticks, which is 20 seconds at 20 ticks per
		// second.
		return start($level, $pos, 4.5F, 400);
	}

	public static RadiationFieldEntity start(ServerLevel $level, Vec3 $pos, float $maxRadius, int $durationTicks) {
		RadiationFieldEntity $field = new RadiationFieldEntity(ThedullingModEntities.RADIATION_FIELD.get(), $level);
		$field.m_7678_($pos.f_82479_, $pos.f_82480_, $pos.f_82481_, 0.0F, 0.0F);
		$field.setMaxRadius($maxRadius);
		$field.setLifetimeTicks($durationTicks);
		$level.m_7967_($field);
		return $field;
	}
}
