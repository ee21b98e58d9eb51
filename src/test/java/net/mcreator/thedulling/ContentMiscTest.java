/*
 * Exercises the mod's anvil, menu, trade, setup and weapon content against the running server that
 * ModHarness provides. The anvil tests work through console commands: a block is placed, the
 * player's two hands are filled, and the block is used. Both the reply text and the stack then in
 * hand are checked. Every test shares one player and one level, so emptyHands clears both hands
 * after each test, and each anvil use removes its block again. The menu and trade checks call the
 * menu type and trade factories directly. The elderwood test counts experience orbs around a
 * villager that it resets and attacks over and over.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** content: anvil recipes, Gorelick's menu and trades, elderwood weapons (x = -3680 - n*40, z = -3000). */
class ContentMiscTest {
	static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/**
	 * The argument is a full id such as "minecraft:sharpness", which is read by the registry as it
	 * stands.
	 */
	static Enchantment ench(String id) {
		return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(id));
	}

	/**
	 * Builds an item argument for the item replace command. For example, book("sharpness", 5)
	 * gives an enchanted book storing minecraft:sharpness with lvl:5s, where the s suffix makes
	 * the level a short tag.
	 */
	static String book(String ench, int lvl) {
		return "minecraft:enchanted_book{StoredEnchantments:[{id:\"minecraft:" + ench + "\",lvl:" + lvl + "s}]}";
	}

	/** A Sharpness VI book that went through the Ancient Enchantment Core (marked). */
	static final String TURBO = "minecraft:enchanted_book{StoredEnchantments:[{id:\"minecraft:sharpness\",lvl:6s}],AncientEnchantmentCoreApplied:1b}";

	/** Puts the stacks into the player's hands and uses an anvil at x = -3680, z = -3000 with them; answers the anvil's reply. */
	static String anvil(String main, String off) {
		// The player stands two blocks along z from the block spot so that the later useon command
		// can act on it.
		ModHarness.run("tp -3680 64 -2998");
		ModHarness.run("setblock -3680 64 -3000 minecraft:anvil");
		ModHarness.run("item replace entity @s weapon.mainhand with " + main);
		ModHarness.run("item replace entity @s weapon.offhand with " + off);
		// The finally block sets the spot back to air even when useon throws, so the next anvil
		// test starts with an empty spot.
		try {
			return ModHarness.run("useon -3680 64 -3000");
		} finally {
			ModHarness.run("setblock -3680 64 -3000 minecraft:air");
		}
	}

	static ItemStack held() {
		return Main.player().m_21205_();
	}

	/**
	 * Runs after every test, because anvil results would otherwise stay in the shared player's
	 * hands and change what the next test holds or uses.
	 */
	@AfterEach
	void emptyHands() {
		Main.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		Main.player().m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
	}

	@Test
	void anvilCoreRaisesAMaxedBookOverItsMaxOnce() {
		String out = anvil(book("sharpness", 5), "thedulling:ancient_enchantment_core");
		assertTrue(out.contains("for 30 levels"), out);
		// The stored level goes from 5 to 6, and the book gains the AncientEnchantmentCoreApplied
		// flag that the second pass below checks for.
		assertEquals(6, EnchantmentHelper.m_44831_(held()).get(ench("sharpness")));
		assertTrue(held().m_41783_().m_128471_("AncientEnchantmentCoreApplied"));
		assertTrue(Main.player().m_21206_().m_41619_());
		// a second core does nothing more to a marked book
		out = anvil(TURBO, "thedulling:ancient_enchantment_core");
		assertTrue(out.contains("has no result"), out);
	}

	@Test
	void anvilTurboBookTakesASwordOverTheCap() {
		// The marked book puts sharpness 6 onto a fresh sword. The reply is matched as literal
		// text, so any change in the cost or its wording fails this test.
		String out = anvil("minecraft:diamond_sword", TURBO);
		assertTrue(out.contains("for 8 levels"), out);
		assertEquals(6, EnchantmentHelper.m_44843_(ench("sharpness"), held()));
	}

	@Test
	void anvilOrbOfIndecisionRerollsABook() {
		String out = anvil(book("sharpness", 4), "thedulling:orb_of_indecision");
		// the reply shows the rerolled book: another enchantment, the level kept within its range
		assertTrue(out.contains("for 7 levels") && !out.contains("minecraft:sharpness"), out);
		Map<Enchantment, Integer> rolled = EnchantmentHelper.m_44831_(held());
		assertEquals(1, rolled.size());
		Enchantment e = rolled.keySet().iterator().next();
		assertNotEquals(ench("sharpness"), e);
		// The kept level of 4 is capped by whatever e.m_6586_() returns. An enchantment that
		// returns 2 there must hold level 2, and one that returns 5 keeps level 4.
		assertEquals(Math.min(4, e.m_6586_()), rolled.get(e));
	}

	@Test
	void gorelicksMenuHasTwentySevenSlotsWithEquipmentBackgroundsAndEveryTradeResolves() {
		ModHarness.server();
		Player p = Main.player();
		// Window id 1 and the player's inventory build the menu. The expected slot count is the
		// container plus the 36 player inventory slots.
		GorelickMenu menu = ThedullingmodMenus1.GORELICK_MENU.get().create(1, p.m_150109_());
		assertEquals(GorelickMenu.CONTAINER_SIZE + 36, menu.slots.size());
		assertEquals(InventoryMenu.f_39693_, menu.m_38853_(2).getBackgroundSprite());
		assertEquals(InventoryMenu.f_39697_, menu.m_38853_(0).getBackgroundSprite());
		RandomSource rnd = RandomSource.m_216327_();
		// Each factory in both lists runs once with the same random source, and any null result
		// fails. The first COMMON trade must also give Items.f_42398_.
		for (var list : java.util.List.of(GorelickMerchantTrades.COMMON(), GorelickMerchantTrades.RARE()))
			for (GorelickMerchantTrades.TradeFactory f : list)
				assertNotNull(f.create(rnd));
		assertTrue(GorelickMerchantTrades.COMMON().get(0).create(rnd).getResult().m_150930_(Items.f_42398_));
	}

	@Test
	void commonSetupMovesTheWaterMobsIntoWaterCategoriesAndAddsTheStratagerRaider() {
		ModHarness.server();
		assertEquals(net.minecraft.world.entity.MobCategory.WATER_AMBIENT, net.mcreator.thedulling.init.ThedullingModEntities.SEA_SHAMBLER.get().m_20674_());
		assertEquals(net.minecraft.world.entity.MobCategory.AXOLOTLS, net.mcreator.thedulling.init.ThedullingModEntities.GULPER.get().m_20674_());
		assertSame(net.mcreator.thedulling.init.ThedullingModEntities.STRATAGER.get(), ThedullingRaiders.STRATAGER.entityType());
	}

	@Test
	void elderwoodSwordHitsSometimesShakeExperienceOutOfAMob() {
		// This is lane n = 1 of the class's x = -3680 - n*40 layout, which keeps the villager
		// clear of the anvil spot at n = 0.
		int x = -3720, z = -3000;
		ModHarness.run("tp " + x + " 64 " + z);
		ServerPlayer p = (ServerPlayer) Main.player();
		Villager v = EntityType.VILLAGER.m_20615_(level());
		v.m_7678_(x + 0.5, 64, z + 2.5, 0, 0);
		level().m_7967_(v);
		AABB around = new AABB(x - 6, 60, z - 6, x + 6, 70, z + 8);
		int orbs = 0;
		try {
			// 5% of hits: 200 hits all but surely give some
			for (int i = 0; i < 200; i++) {
				// The weapon alternates by parity, so the sword and the axe each get 100 of the
				// 200 hits.
				p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(i % 2 == 0 ? ThedullingModItems.ELDERWOOD_SWORD.get() : ThedullingModItems.ELDERWOOD_AXE.get()));
				// Before each attack the villager gets its field, its health and its spot back.
				// Every hit then meets the same starting state.
				v.f_19802_ = 0;
				v.m_21153_(v.m_21233_());
				v.m_6034_(x + 0.5, 64, z + 2.5);
				ModHarness.run("attack @e[type=minecraft:villager]");
				for (ExperienceOrb o : level().m_6443_(ExperienceOrb.class, around, o -> true)) {
					// An orb whose m_20801_() is 1 or 2 counts once, and any other value counts
					// 100. Three small orbs total 3 and pass, while a single orb of value 5 totals
					// 100 and fails the bound below. Each orb is removed once counted, so it is
					// never counted on a later pass.
					orbs += o.m_20801_() >= 1 && o.m_20801_() <= 2 ? 1 : 100;
					o.m_146870_();
				}
			}
			// At 5% of 200 hits, about 10 orbs are expected. The upper bound of 40 catches drops
			// that are far too frequent as well as any single orb of another value.
			assertTrue(orbs > 0 && orbs < 40, "" + orbs);
			// a plain sword never does
			int plain = 0;
			for (int i = 0; i < 100; i++) {
				p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
				v.f_19802_ = 0;
				v.m_21153_(v.m_21233_());
				ModHarness.run("attack @e[type=minecraft:villager]");
				// Orbs are not removed in this loop, so plain adds up the orbs that are present
				// after each hit. Any orb at all makes it non-zero.
				plain += level().m_6443_(ExperienceOrb.class, around, o -> true).size();
			}
			assertEquals(0, plain);
		} finally {
			p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			// Removes the villager and any leftover orbs in the box, but spares the player that
			// the other tests use.
			level().m_6443_(Entity.class, around, e -> !(e instanceof Player)).forEach(Entity::m_146870_);
		}
	}
}
