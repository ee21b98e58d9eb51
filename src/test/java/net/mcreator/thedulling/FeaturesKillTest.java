/*
 * Kill and hit effects, each test on its own row 40 blocks apart along z near -1320. Villagers are
 * spawned next to the player, with 1 health where a kill is wanted. Each test checks the result:
 * healing, rune count, health and block state, or orb damage. It then resets the held item and the
 * player position.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.entity.EssenceRuneEntity;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.core.BlockPos;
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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: Vampirism lifesteal, the Essence Blade rune, the Rod of Ultimate Power blocker, lightning-orb links (x = 0, z = -1320 - n*40). */
class FeaturesKillTest {
	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/** A villager with one health point left, one block from the player. */
	private static Villager weakVillager(double x, double z) {
		// Health is set after the villager is added to the level.
		Villager v = EntityType.VILLAGER.m_20615_(level());
		v.m_7678_(x, 64, z, 0, 0);
		level().m_7967_(v);
		v.m_21153_(1.0F);
		return v;
	}

	private static void hold(ItemStack stack) {
		Main.player().m_21008_(InteractionHand.MAIN_HAND, stack);
	}

	@Test
	void aVampireKillerHealsFivePercentPlusTwoPerAmplifier() {
		ModHarness.run("tp 0 64 -1321");
		hold(ItemStack.f_41583_);
		// Amplifier 1. The expected heal is 5 % of maximum health plus 2 × 1.
		ModHarness.run("effect give @s thedulling:vampirism 30 1");
		Main.player().m_21153_(10.0F);
		weakVillager(0.5, -1320);
		ModHarness.run("attack @e[type=minecraft:villager]");
		// With a maximum health of 20: 10 + 20 × 0.05 + 2 = 13.
		assertEquals(10.0F + Main.player().m_21233_() * 0.05F + 2.0F, Main.player().m_21223_(), 1e-4);
		Main.player().m_21195_(net.mcreator.thedulling.init.ThedullingModMobEffects.VAMPIRISM.get());
		// Removes the effect and restores full health so later tests start with a normal player.
		Main.player().m_21153_(Main.player().m_21233_());
		ModHarness.run("tp 0 64 0");
	}

	@Test
	void anEssenceBladeKillLeavesARuneOncePerCooldown() {
		ModHarness.run("tp 0 64 -1361");
		hold(new ItemStack(ThedullingModItems.ESSENCE_BLADE.get()));
		AABB box = new AABB(-4, 60, -1364, 4, 70, -1356);
		weakVillager(0.5, -1360);
		ModHarness.run("attack @e[type=minecraft:villager]");
		List<EssenceRuneEntity> runes = level().m_6443_(EssenceRuneEntity.class, box, Entity::m_6084_);
		assertEquals(1, runes.size());
		// The rune lands at the killed villager's x of 0.5.
		assertEquals(0.5, runes.get(0).m_20185_(), 1e-6);
		weakVillager(0.5, -1360);
		ModHarness.run("attack @e[type=minecraft:villager]");
		// A second kill straight away falls inside the cooldown, so the count stays at 1.
		assertEquals(1, level().m_6443_(EssenceRuneEntity.class, box, Entity::m_6084_).size());
		runes.forEach(Entity::m_146870_);
		hold(ItemStack.f_41583_);
		ModHarness.run("tp 0 64 0");
	}

	@Test
	void theRodOfUltimatePowerNeitherHitsNorBreaks() {
		ModHarness.run("tp 0 64 -1401");
		hold(new ItemStack(ThedullingModItems.ROD_OF_ULTIMATE_POWER.get()));
		Villager v = EntityType.VILLAGER.m_20615_(level());
		v.m_7678_(0.5, 64, -1400, 0, 0);
		level().m_7967_(v);
		ModHarness.run("attack @e[type=minecraft:villager]");
		// The attack leaves full health, and the break command leaves the block under the villager
		// in place.
		assertEquals(v.m_21233_(), v.m_21223_());
		ModHarness.run("break 1 63 -1400");
		assertFalse(level().m_8055_(new BlockPos(1, 63, -1400)).m_60795_());
		v.m_146870_();
		hold(ItemStack.f_41583_);
		ModHarness.run("tp 0 64 0");
	}

	@Test
	void linkedLightningOrbsShockWhatStandsBetweenThem() {
		Villager v = EntityType.VILLAGER.m_20615_(level());
		v.m_7678_(0.5, 64, -1440, 0, 0);
		level().m_7967_(v);
		// The two orbs are 6 blocks apart, with the villager 3 blocks from each, on the line
		// between them.
		ModHarness.run("summon thedulling:lightning_orb -2.5 64 -1440");
		ModHarness.run("summon thedulling:lightning_orb 3.5 64 -1440");
		ModHarness.run("tick 5");
		// Within 5 ticks the link deals exactly 4 damage.
		assertEquals(v.m_21233_() - 4.0F, v.m_21223_(), 1e-4);
		// After 220 more ticks no orb remains in the box.
		ModHarness.run("tick 220");
		assertTrue(level().m_6443_(Entity.class, new AABB(-5, 60, -1443, 6, 70, -1437),
				e -> e instanceof net.mcreator.thedulling.entity.LightningOrbEntity).isEmpty());
		v.m_146870_();
	}
}
