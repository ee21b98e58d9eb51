package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.GorelickEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

/** ai: a Gorelick trades with a player by trust: none below 100, the common offers at 100, the rare ones too at 400 (x = 15000, z = 15000). */
class AiGorelickTest {
	private static boolean hasRareTemplate(GorelickEntity g) {
		return g.m_6616_().stream().anyMatch(o -> o.getResult().m_150930_(Items.f_42792_));
	}

	@Test
	void tradesByTrustAndATradeTakesItsCost() {
		ServerPlayer p = player(15000, 15000);
		GorelickEntity g = summon("gorelick", 15000, 64, 15003);
		try {
			ModHarness.run("dulling_gorelicktrustpoints 99");
			String out = ModHarness.capture(() -> p.interactOn(g, InteractionHand.MAIN_HAND));
			assertFalse(out.contains("Trading with"), out);
			assertTrue(g.m_6616_().isEmpty());
			assertNull(g.m_7962_());
			assertEquals("search", g.getSyncedAnimation());

			ModHarness.run("dulling_gorelicktrustpoints 100");
			out = ModHarness.capture(() -> p.interactOn(g, InteractionHand.MAIN_HAND));
			assertTrue(out.contains("Trading with"), out);
			assertSame(p, g.m_7962_());
			int common = g.m_6616_().size();
			assertTrue(common > 0);
			assertFalse(hasRareTemplate(g));
			assertTrue(g.m_6616_().stream().anyMatch(o -> ForgeRegistries.ITEMS.getKey(o.getBaseCostA().m_41720_()).toString().equals("minecraft:lapis_lazuli")), "the mod items are priced in lapis lazuli");

			MerchantOffer offer = g.m_6616_().get(0);
			ItemStack paid = new ItemStack(offer.getBaseCostA().m_41720_(), offer.getBaseCostA().getCount() + 1);
			assertTrue(offer.m_45361_(paid, ItemStack.f_41583_));
			g.m_6996_(offer);
			assertEquals(1, paid.getCount(), "the trade took its cost");
			assertFalse(offer.m_45361_(paid, ItemStack.f_41583_), "one left does not pay again");

			ModHarness.run("dulling_gorelicktrustpoints 400");
			p.interactOn(g, InteractionHand.MAIN_HAND);
			assertTrue(g.m_6616_().size() > common);
			assertTrue(hasRareTemplate(g));
		} finally {
			ModHarness.run("dulling_gorelicktrustpoints 0");
			cleanUp(15000, 15000, 40);
		}
	}
}
