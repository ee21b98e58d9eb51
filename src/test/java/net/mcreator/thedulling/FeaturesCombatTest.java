package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModEnchantments;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/** features: the dull ally guard and the Bane of the Church (x = 0, z = -1280). */
class FeaturesCombatTest {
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
		Main.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		Main.player().m_20049_("dull");
		// The nearest villager is attacked; the other stands further off.
		Villager dull = villager(level, 1, "dull"), plain = villager(level, -3);
		try {
			ModHarness.run("attack @e[type=minecraft:villager]");
			assertEquals(dull.m_21233_(), dull.m_21223_());
			dull.m_6021_(4, 64, -1280);
			ModHarness.run("attack @e[type=minecraft:villager]");
			assertEquals(plain.m_21233_() - 1.0F, plain.m_21223_(), 1e-4);

			dull.m_6710_(Main.player());
			assertNull(dull.m_5448_());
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
	void baneOfTheChurchAddsFifteenPercentPerLevelAgainstDullTargetsOnly() {
		ServerLevel level = ModHarness.server().m_129783_();
		ModHarness.run("tp 0 64 -1281");
		ItemStack sword = new ItemStack(Items.f_42388_);
		sword.m_41663_(ThedullingModEnchantments.BANE_OF_THE_CHURCH.get(), 2);
		Main.player().m_21008_(InteractionHand.MAIN_HAND, sword);
		Villager church = villager(level, 3, "minecraft:dull"), plain = villager(level, -1);
		try {
			ModHarness.run("attack @e[type=minecraft:villager]");
			float base = plain.m_21233_() - plain.m_21223_();
			plain.m_6021_(-5, 64, -1280);
			ModHarness.run("attack @e[type=minecraft:villager]");
			assertEquals(base * 1.3F, church.m_21233_() - church.m_21223_(), 1e-3);
		} finally {
			Main.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			church.m_146870_();
			plain.m_146870_();
			ModHarness.run("tp 0 64 0");
		}
	}
}
