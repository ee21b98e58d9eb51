/*
 * Lets a projectile supply its own Shadow Orb capture damage.
 */
package net.mcreator.thedulling.util;

public interface IShadowOrbDamageProvider {
	float getShadowOrbCaptureDamage();
}
