/*
 * Casts the Rod of Shadows from the launcher's player and expects exactly one living orb in a box
 * around x 0, z -1760. It then summons a dullshot at the orb's centre, next to a villager. The
 * shot's damage is resolved while the shot still exists. One tick later the shot must be gone, and
 * the villager must later have lost exactly that amount before the orb itself disappears. The
 * hand, the villager and the player's position are reset at the end.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.entity.DullshotEntity;
import net.mcreator.thedulling.entity.ShadowOrbEntity;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.mcreator.thedulling.util.ShadowOrbDamageHelper;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the Rod of Shadows' orb swallows projectiles and releases their damage when it bursts (x = 0, z = -1760). */
class FeaturesShadowOrbTest {
	@Test
	void theOrbSwallowsAProjectileAndBurstsWithItsDamage() {
		ServerLevel level = ModHarness.server().m_129783_();
		AABB box = new AABB(-14, 55, -1774, 14, 75, -1746);
		ModHarness.run("tp 0 64 -1760");
		Main.player().m_146922_(0.0F);
		Main.player().m_146926_(0.0F);
		Main.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ThedullingModItems.ROD_OF_SHADOWS.get()));
		ModHarness.run("use");
		List<ShadowOrbEntity> orbs = level.m_6443_(ShadowOrbEntity.class, box, Entity::m_6084_);
		assertEquals(1, orbs.size());
		ShadowOrbEntity orb = orbs.get(0);
		// At z -1700 the player is outside the box, whose z runs from -1774 to -1746, so only the
		// villager stands near the orb.
		ModHarness.run("tp 0 64 -1700");
		Villager v = EntityType.VILLAGER.m_20615_(level);
		v.m_7678_(6.5, 64, -1760, 0, 0);
		level.m_7967_(v);
		ModHarness.run("tick 20");
		ModHarness.run("summon thedulling:dullshot " + orb.m_20185_() + " " + orb.m_20186_() + " " + orb.m_20189_());
		DullshotEntity shot = level.m_6443_(DullshotEntity.class, box, Entity::m_6084_).get(0);
		// Read before the next tick, since after it the shot is expected to be gone.
		float damage = ShadowOrbDamageHelper.resolveDamage(shot);
		ModHarness.run("tick");
		assertTrue(shot.m_213877_());
		ModHarness.run("tick 190");
		// Exactly one loss of the stored damage: none is taken on the swallowing tick, and none is
		// taken twice, within the 190 ticks.
		assertEquals(v.m_21233_() - damage, v.m_21223_(), 1e-4);
		// Fifteen ticks after the burst check the orb must have disappeared as well.
		ModHarness.run("tick 15");
		assertTrue(orb.m_213877_());
		v.m_146870_();
		Main.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		ModHarness.run("tp 0 64 0");
	}
}
