/*
 * Walks one player through the Gorelick's trust thresholds, using the trust-points command and an
 * interact command, and checks the offers, the trading partner and the animation at each step. At
 * 99 no trade opens and the mob plays its search animation. At 100, common offers priced in lapis
 * lazuli appear without the rare template, and a trade taken from the screen moves bones out of
 * the inventory and sticks in. At 400 the list grows and gains the rare template. The finally
 * block resets trust and removes bones and sticks so that later tests see neither.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.GorelickEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

/** ai: a Gorelick trades with a player by trust: none below 100, the common offers at 100, the rare ones too at 400 (x = 15000, z = 15000). */
class AiGorelickTest {
	/**
	 * The rare offers are detected by this one result item, which is what separates the 400-trust
	 * list from the 100-trust one.
	 */
	private static boolean hasRareTemplate(GorelickEntity g) {
		return g.m_6616_().stream().anyMatch(o -> o.getResult().m_150930_(Items.f_42792_));
	}

	private static int count(ServerPlayer p, Item item) {
		// Sums the counts over the whole main inventory list, so items split across several stacks
		// are counted together.
		return p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::getCount).sum();
	}

	@Test
	void tradesByTrustAndATradeTakesItsCost() {
		ServerPlayer p = player(15000, 15000);
		GorelickEntity g = summon("gorelick", 15000, 64, 15003);
		try {
			ModHarness.run("dulling_gorelicktrustpoints 99");
			String out = ModHarness.run("interact @e[type=thedulling:gorelick]");
			// The command output is passed as the failure message so a wrong reply is visible.
			assertFalse(out.contains("Trading with"), out);
			assertTrue(g.m_6616_().isEmpty());
			assertNull(g.m_7962_());
			assertEquals("search", g.getSyncedAnimation());

			ModHarness.run("dulling_gorelicktrustpoints 100");
			out = ModHarness.run("interact @e[type=thedulling:gorelick]");
			assertTrue(out.contains("Trading with"), out);
			assertSame(p, g.m_7962_());
			int common = g.m_6616_().size();
			assertTrue(common > 0);
			assertFalse(hasRareTemplate(g));
			assertTrue(g.m_6616_().stream().anyMatch(o -> ForgeRegistries.ITEMS.getKey(o.getBaseCostA().m_41720_()).toString().equals("minecraft:lapis_lazuli")), "the mod items are priced in lapis lazuli");

			// offer 0 (4 bones for 2 sticks) taken from the trading screen: the price leaves the inventory, the goods arrive
			ModHarness.run("give minecraft:bone 5");
			// Counts are taken after the give so the checks are relative; five bones cover the
			// four-bone price and leave one over.
			int bones = count(p, Items.f_42500_), sticks = count(p, Items.f_42398_);
			out = ModHarness.run("trade 0");
			assertTrue(out.contains("Traded for 2 stick"), out);
			assertEquals(bones - 4, count(p, Items.f_42500_));
			assertEquals(sticks + 2, count(p, Items.f_42398_));

			ModHarness.run("dulling_gorelicktrustpoints 400");
			// Interacting again rebuilds the offers for the new trust level, and the size is
			// compared with the 100-trust count.
			ModHarness.run("interact @e[type=thedulling:gorelick]");
			assertTrue(g.m_6616_().size() > common);
			assertTrue(hasRareTemplate(g));
		} finally {
			ModHarness.run("dulling_gorelicktrustpoints 0");
			// Every stack of bones or sticks is replaced with the empty stack; other items stay
			// where they are.
			p.m_150109_().f_35974_.replaceAll(s -> s.m_150930_(Items.f_42500_) || s.m_150930_(Items.f_42398_) ? ItemStack.f_41583_ : s);
			cleanUp(15000, 15000, 40);
		}
	}
}
