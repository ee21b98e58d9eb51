/*
 * Tests dull-tag combat rules and the Bane of the Church enchantment with the player near x 0, z
 * -1280. Attacks go through the harness attack command, which hits the nearest matching villager.
 * The first test moves villagers to choose which one is hit, and it also checks that targeting
 * between dull-tagged entities is refused. Tags, held items and spawned mobs are undone in
 * finally.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.BishopEntity;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the dull ally guard and the Bane of the Church (x = 0, z = -1280). */
class FeaturesCombatTest {
	/**
	 * Spawns a villager at x on the test row (y 64, z -1280), adding each given tag before it
	 * joins the level.
	 */
	private static Villager villager(ServerLevel level, double x, String... tags) {
		Villager v = EntityType.VILLAGER.m_20615_(level);
		v.m_7678_(x, 64, -1280, 0, 0);
		for (String t : tags)
			v.m_20049_(t);
		level.m_7967_(v);
		return v;
	}

	@Test
	void dullEntitiesNeitherHurtNorTargetEachOther() {
		ServerLevel level = ModHarness.server().m_129783_();
		ModHarness.run("tp 0 64 -1281");
		// With an empty hand, a hit deals the base damage of 1 that the plain villager's check
		// expects below.
		Main.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		Main.player().m_20049_("dull");
		// The nearest villager is attacked; the other stands further off.
		Villager dull = villager(level, 1, "dull"), plain = villager(level, -3);
		try {
			ModHarness.run("attack @e[type=minecraft:villager]");
			// The dull player hit the dull villager, and it must keep full health.
			assertEquals(dull.m_21233_(), dull.m_21223_());
			// At x 4 the dull villager is about 4.1 blocks away, so the plain one at about 3.2 is
			// now the nearest and takes the hit.
			dull.m_6021_(4, 64, -1280);
			ModHarness.run("attack @e[type=minecraft:villager]");
			assertEquals(plain.m_21233_() - 1.0F, plain.m_21223_(), 1e-4);

			// A dull villager asked to target the dull player ends with no target.
			dull.m_6710_(Main.player());
			assertNull(dull.m_5448_());
			// Tagging and untagging the plain villager shows that only the shared dull tag stops
			// it from targeting the dull villager.
			plain.m_20049_("dull");
			plain.m_6710_(dull);
			assertNull(plain.m_5448_());
			plain.m_20137_("dull");
			plain.m_6710_(dull);
			assertSame(dull, plain.m_5448_());
		} finally {
			Main.player().m_20137_("dull");
			dull.m_146870_();
			plain.m_146870_();
			ModHarness.run("tp 0 64 0");
		}
	}

	@Test
	void baneOfTheChurchMakesTheDullBishopTakeMoreThanAVillager() {
		ServerLevel level = ModHarness.server().m_129783_();
		ModHarness.run("tp 0 64 -1281");
		ModHarness.run("item replace entity @s weapon.mainhand with minecraft:diamond_sword");
		String out = ModHarness.run("enchant @s thedulling:bane_of_the_church 2");
		assertTrue(out.contains("Applied enchantment thedulling:bane_of_the_church"), out);
		// The sword is given before the enchant so the enchant command has an item to apply to.
		ModHarness.run("tick"); // the held sword's attack damage applies from the player's next tick
		// The bishop and the villager are both about 3.2 blocks from the player, and each attack
		// selects by type, so each one is hit once.
		ModHarness.run("summon thedulling:bishop 3 64 -1280");
		ModHarness.run("summon minecraft:villager -3 64 -1280");
		AABB around = new AABB(-5, 63, -1283, 5, 67, -1277);
		LivingEntity bishop = level.m_6443_(BishopEntity.class, around, e -> true).get(0), plain = level.m_6443_(Villager.class, around, e -> true).get(0);
		try {
			ModHarness.run("attack @e[type=thedulling:bishop]");
			ModHarness.run("attack @e[type=minecraft:villager]");
			// 7 from the sword: 30 % more against the dull Bishop, which still shows through its 10 armour
			assertTrue(bishop.m_21233_() - bishop.m_21223_() > plain.m_21233_() - plain.m_21223_(), bishop.m_21223_() + " / " + plain.m_21223_());
		} finally {
			Main.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			bishop.m_146870_();
			plain.m_146870_();
			ModHarness.run("tp 0 64 0");
		}
	}
}
