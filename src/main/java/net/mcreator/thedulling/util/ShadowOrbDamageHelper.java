package net.mcreator.thedulling.util;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.ThrownExperienceBottle;
import net.minecraft.world.entity.projectile.ThrownPotion;

public final class ShadowOrbDamageHelper {

	private ShadowOrbDamageHelper() {}

	/**
	 * Shadow Orb capture damage scaling rules for projectiles.
	 * - Arrows: base arrow damage (at least 1.0)
	 * - Wither skulls/blaze fireballs/ghast fireballs/ender dragon fireballs: 4.0
	 * - Shulker bullets: 4.0
	 * - Firework rockets: 4.0
	 * - Potion/snowball/experience bottle/ender pearl/fishing hook: 1.0
	 * - Other projectiles: scale 1-4 by speed (1.0 -> 4.0)
	 */
	public static float resolveDamage(Projectile $projectile) {
		// Explicit capture damage override.
		if ($projectile instanceof IShadowOrbDamageProvider $provider) {
			// This override beats every type rule below, arrows included; only a negative value is
			// changed, to 0.
			return Math.max(0.0F, $provider.getShadowOrbCaptureDamage());
		}
		if ($projectile instanceof AbstractArrow $arrow) {
			// Arrows never capture less than 1.0, even when their base damage is lower.
			return Math.max(1.0F, (float) $arrow.m_36789_());
		}
		if ($projectile instanceof AbstractHurtingProjectile) { // wither skull, blaze fireball, ghast fireball, dragon fireball
			return 4.0F;
		}
		if ($projectile instanceof ShulkerBullet) {
			return 4.0F;
		}
		if ($projectile instanceof FireworkRocketEntity) {
			return 4.0F;
		}
		if ($projectile instanceof ThrownPotion) {
			return 1.0F;
		}
		if ($projectile instanceof Snowball) {
			return 1.0F;
		}
		if ($projectile instanceof ThrownExperienceBottle) {
			return 1.0F;
		}
		if ($projectile instanceof ThrownEnderpearl) {
			return 1.0F;
		}
		if ($projectile instanceof FishingHook) {
			return 1.0F;
		}

		// Fallback is speed times 2.5, kept within 1.0 to 4.0. A speed of 0.4 gives 1.0, 1.0 gives
		// 2.5, and 1.6 or more gives 4.0.
		float $speed = (float) $projectile.m_20184_().m_82553_();
		return Mth.m_14036_($speed * 2.5F, 1.0F, 4.0F);
	}
}
