/*
 * Spawns a Shadow Orb entity at a position with an optional owner and fixed default settings.
 * Every setting is applied before m_7967_ adds the orb to the level.
 */
package net.mcreator.thedulling.util;

import net.mcreator.thedulling.entity.ShadowOrbEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class ShadowOrbManager {

	private ShadowOrbManager() {}

	/**
	 * Spawns a Shadow Orb entity that captures projectiles until it explodes.
	 */
	public static ShadowOrbEntity start(ServerLevel $level, Vec3 $pos, @Nullable Entity $owner) {
		ShadowOrbEntity $orb = new ShadowOrbEntity(ThedullingModEntities.SHADOW_ORB.get(), $level);
		$orb.m_7678_($pos.f_82479_, $pos.f_82480_, $pos.f_82481_, 0.0F, 0.0F);
		$orb.setOwnerEntity($owner);
		// Defaults.
		$orb.setMaxRadius(1.85F);
		// 4 * 50 = 200 ticks, ten seconds at 20 ticks per second.
		$orb.setLifetimeTicks(4 * 50);
		$orb.setExplosionTicks(12);
		$orb.setExplosionRadius(12.0F);
		$level.m_7967_($orb);
		return $orb;
	}
}
