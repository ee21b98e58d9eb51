/*
 * Walks the Omega Altar through one ordered scenario: items are dropped into it by console
 * commands, game time is moved on with tick commands, and the chat output and nearby entities are
 * checked after each step. The key must wake the altar before books are taken, and the boss is
 * removed before the book ritual starts. The finally block clears the altar and every non-player
 * entity so later tests start from an empty area.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** content: the Omega Altar's intake, activation and ancient-book ritual (x = -3200, z = -3000). */
class ContentAltarTest {
	static final int X = -3200, Z = -3000;

	static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/** The player, facing the altar from 1.5 blocks north, takes the item in hand and drops it (Q) into the altar's reach. */
	static void drop(String item) {
		ModHarness.run("item replace entity @s weapon.mainhand with " + item);
		ModHarness.run("drop");
	}

	static String book(String id, int lvl) {
		// Builds an item argument whose stored enchantment has the given id and level; the s
		// suffix makes the level an SNBT short, so book("minecraft:sharpness", 6) gives lvl:6s.
		return "minecraft:enchanted_book{StoredEnchantments:[{id:\"" + id + "\",lvl:" + lvl + "s}]}";
	}

	static List<ItemEntity> items(Item item) {
		// Loose item entities of one item in a 20 by 20 column around the altar, y 55 to 80, used
		// to see whether the altar took an item in or gave one back.
		return level().m_6443_(ItemEntity.class, new AABB(X - 10, 55, Z - 10, X + 10, 80, Z + 10), e -> e.m_32055_().m_150930_(item));
	}

	@Test
	void theAltarWakesWithAShadowKeyThenTurnsTwoOverMaxBooksAndACatalystIntoAnAncientBook() {
		ModHarness.run("tp " + (X + 0.5) + " 64 " + (Z - 1.5));
		// Yaw 0 and pitch 0 turn the player level toward +z, so from 1.5 blocks north the dropped
		// item falls onto the altar.
		net.minecraft.server.Main.player().m_146922_(0);
		net.minecraft.server.Main.player().m_146926_(0);
		ModHarness.run("setblock " + X + " 64 " + Z + " thedulling:omega_altar");
		try {
			// inactive: anything but the key is thrown back with the reason
			drop("minecraft:stick");
			String out = ModHarness.run("tick 6");
			assertTrue(out.contains("This altar must be activated with a Shadow Key."), out);
			// the key starts a 300-tick ritual that ends in the Praefectus
			drop("thedulling:shadow_key");
			ModHarness.run("tick 6");
			assertEquals(0, items(ThedullingModItems.SHADOW_KEY.get()).size());
			// Counted from the key's drop, there is no boss after 6 + 299 = 305 ticks and exactly
			// one after 307, which pins the summon to that window.
			ModHarness.run("tick 299");
			var praefectus = ForgeRegistries.ENTITY_TYPES.getValue(new net.minecraft.resources.ResourceLocation("thedulling", "praefectus"));
			AABB around = new AABB(X - 4, 60, Z - 4, X + 4, 70, Z + 4);
			assertEquals(0, level().m_6443_(Entity.class, around, e -> e.m_6095_() == praefectus).size());
			ModHarness.run("tick 2");
			List<Entity> boss = level().m_6443_(Entity.class, around, e -> e.m_6095_() == praefectus);
			assertEquals(1, boss.size());
			boss.forEach(Entity::m_146870_);

			// a book at its max level is refused; two Sharpness VI books and a catalyst make Sharpness VII
			drop(book("minecraft:sharpness", 5));
			out = ModHarness.run("tick 6");
			assertTrue(out.contains("must be ABOVE its vanilla max"), out);
			drop(book("minecraft:sharpness", 6));
			ModHarness.run("tick 6");
			drop(book("minecraft:sharpness", 6));
			ModHarness.run("tick 6");
			drop("thedulling:dark_catalyst");
			ModHarness.run("tick 6");
			// The catalyst is gone from the ground, so the altar has taken it after both books;
			// 300 ticks later a single ancient book with Sharpness at level 7 must lie nearby.
			assertEquals(0, items(ThedullingModItems.DARK_CATALYST.get()).size());
			ModHarness.run("tick 300");
			List<ItemEntity> result = items(ThedullingModItems.ANCIENT_ENCHANTED_BOOK.get());
			assertEquals(1, result.size());
			assertEquals(7, net.minecraft.world.item.enchantment.EnchantmentHelper.m_44843_(ForgeRegistries.ENCHANTMENTS.getValue(new net.minecraft.resources.ResourceLocation("sharpness")), result.get(0).m_32055_()));

			// a held book comes back out when the altar is removed
			drop(book("minecraft:sharpness", 6));
			ModHarness.run("tick 30");
			// Counts loose stacks of that item before the altar is removed; removing it must add
			// exactly one, the book it was holding.
			int before = items(Items.f_42690_).size();
			ModHarness.run("setblock " + X + " 64 " + Z + " minecraft:air");
			assertEquals(before + 1, items(Items.f_42690_).size());
		} finally {
			ModHarness.run("setblock " + X + " 64 " + Z + " minecraft:air");
			level().m_6443_(Entity.class, new AABB(X - 20, 50, Z - 20, X + 20, 90, Z + 20), e -> !(e instanceof net.minecraft.world.entity.player.Player)).forEach(Entity::m_146870_);
		}
	}
}
