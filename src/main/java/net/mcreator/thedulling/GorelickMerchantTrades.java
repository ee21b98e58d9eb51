/*
 * Builds the trade tables for a trust-gated merchant. COMMON and RARE each return a fresh list of
 * TradeFactory lambdas, and each lambda builds one MerchantOffer when it is invoked with a
 * RandomSource. The trust thresholds and use limits are public constants for the code that decides
 * which table to draw from. Every offer goes through offer(), which rejects an empty result or an
 * empty first cost. mod() resolves thedulling items by registry name, so a missing mod item makes
 * that factory return null instead of an offer. Enchanted diamond gear is rolled inside the
 * lambda, so each call makes a new roll.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.registries.ForgeRegistries;

public final class GorelickMerchantTrades {
	// ===== Trust gates =====
	public static final int TRUST_TO_TRADE = 100; // when trading unlocks
	/**
	 * Higher than TRUST_TO_TRADE, so a player past the rare gate has also passed the trade gate,
	 * as long as both gates are tested with the same comparison.
	 */
	public static final int TRUST_RARE = 400; // rare table unlocks
	// Allow multiple buys of common goods
	public static final int COMMON_MAX_USES = 9;
	public static final int RARE_MAX_USES = 3;

	private GorelickMerchantTrades() {
	}

	// ===== Trade factory contract =====
	@FunctionalInterface
	public interface TradeFactory {
		/**
		 * Can return null when offer() rejects its stacks, for example when a mod() lookup finds
		 * no item, so each result must be checked before use.
		 */
		MerchantOffer create(RandomSource rnd);
	}

	// =========================
	// COMMON
	// =========================
	public static List<TradeFactory> COMMON() {
		// A new list is built on every call, so a caller can add to it or shuffle it without
		// changing the list any other caller receives.
		List<TradeFactory> list = new ArrayList<>();

		// Vanilla basics
		list.add(rnd -> offer(new ItemStack(Items.f_42500_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42398_, 2),
				COMMON_MAX_USES));
		list.add(rnd -> offer(new ItemStack(Items.f_151051_, 16), new ItemStack(Items.f_42413_, 12),
				new ItemStack(Items.f_151052_, 16), COMMON_MAX_USES));
		list.add(rnd -> offer(new ItemStack(Items.f_151050_, 16), new ItemStack(Items.f_42413_, 12),
				new ItemStack(Items.f_42416_, 16), COMMON_MAX_USES));

		// Mod items
		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 16), ItemStack.f_41583_, mod("BASIC_CORE", 1),
				COMMON_MAX_USES));
		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 12), ItemStack.f_41583_, mod("REMAINS", 9), COMMON_MAX_USES));
		// The random pick and enchantment happen each time this lambda runs, not when the list is
		// built, so two offers from the same factory can carry different items and enchantments.
		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 64), ItemStack.f_41583_, randomEnchantedDiamondTool(rnd),
				COMMON_MAX_USES));
		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 64), ItemStack.f_41583_, randomEnchantedDiamondArmor(rnd),
				COMMON_MAX_USES));

		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 24), ItemStack.f_41583_,
				new ItemStack(Items.f_42436_, 1), COMMON_MAX_USES));
		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 24), ItemStack.f_41583_, new ItemStack(Items.f_42455_, 1),
				COMMON_MAX_USES));

		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 32), ItemStack.f_41583_, new ItemStack(Items.f_42363_, 4),
				COMMON_MAX_USES));

		list.add(
				rnd -> offer(new ItemStack(Items.f_42534_, 64), ItemStack.f_41583_, mod("BLACK_ICE_SHARD", 1), COMMON_MAX_USES));

		list.add(
				rnd -> offer(new ItemStack(Items.f_42448_, 1), ItemStack.f_41583_, new ItemStack(Items.f_41999_, 10), COMMON_MAX_USES));

		return list;
	}

	// =========================
	// RARE
	// =========================
	public static List<TradeFactory> RARE() {
		List<TradeFactory> list = new ArrayList<>();

		// Verglasteel template and material
		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 64), ItemStack.f_41583_,
				mod("VERGLASTEEL_UPGRADE_TEMPLATE", 1), RARE_MAX_USES));
		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 64), ItemStack.f_41583_, mod("VERGLASITE", 1), RARE_MAX_USES));

		list.add(rnd -> offer(new ItemStack(Items.f_42534_, 64), ItemStack.f_41583_,
				new ItemStack(Items.f_42792_, 1), RARE_MAX_USES));

		// 5 Diamonds -> 3 Catalyst
		list.add(rnd -> offer(new ItemStack(Items.f_42415_, 5), ItemStack.f_41583_, mod("CATALYST", 3), RARE_MAX_USES));

		// 16 Raw Thorium -> 4 Radiant Alloy
		list.add(rnd -> offer(mod("RAW_THORIUM", 16), ItemStack.f_41583_, mod("RADIANT_ALLOY", 4), RARE_MAX_USES));

		// Node Core / Memory basics
		list.add(rnd -> offer(mod("BASIC_CORE", 4), ItemStack.f_41583_, mod("NODE_CORE", 1), RARE_MAX_USES));
		list.add(rnd -> offer(mod("WIDOWS_WEEPING", 1), ItemStack.f_41583_, mod("MEMORY", 2), RARE_MAX_USES));

		return list;
	}

	// ===== helpers =====
	private static MerchantOffer offer(ItemStack costA, ItemStack costB, ItemStack result, int uses) {
		// An empty result or an empty first cost turns the whole trade into null, and this is how
		// a missing mod item from mod() drops out. An empty second cost is normal and means the
		// trade needs only one item.
		if (result == null || result.m_41619_())
			return null;
		if (costA == null || costA.m_41619_())
			return null;
		// A null second cost becomes ItemStack.f_41583_, the same value the tables pass when a
		// trade has no second cost.
		if (costB == null)
			costB = ItemStack.f_41583_;
		// Zero villager XP means completing this trade grants no merchant experience, and with a
		// 0.0 price multiplier any price adjustment that uses the multiplier is scaled to nothing.
		return new MerchantOffer(costA, costB, result, uses, /*villagerXp*/ 0, /*priceMultiplier*/ 0.0F);
	}

	// Safe mod lookup: returns an empty stack if not present
	private static ItemStack mod(String underscoreName, int count) {
		// Constant-style names are lowered with Locale.ROOT, so "RAW_THORIUM" becomes
		// "raw_thorium" under the thedulling namespace. Using ROOT keeps the result the same in
		// every locale, including ones with special case rules such as Turkish.
		String rl = underscoreName.toLowerCase(Locale.ROOT);
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("thedulling", rl));
		// Both null and Items.f_41852_ count as "no such item", and both yield the empty stack
		// that offer() then rejects.
		if (item == null || item == Items.f_41852_)
			return ItemStack.f_41583_;
		return new ItemStack(item, count);
	}

	// Random enchantment, rolled once when the trade is created
	private static ItemStack randomEnchantedDiamondTool(RandomSource rnd) {
		Item[] picks = {Items.f_42388_, Items.f_42390_, Items.f_42391_, Items.f_42389_, Items.f_42392_};
		// The random pick is bounded by picks.length, so adding an entry to the array widens the
		// choice with no other change.
		ItemStack base = new ItemStack(picks[rnd.m_188503_(picks.length)], 1);
		int power = 20;
		// Tools are enchanted at power 20 and armor below at 24, and treasure enchantments are
		// excluded for both.
		return EnchantmentHelper.m_220292_(rnd, base, power, /*allowTreasure*/ false);
	}

	private static ItemStack randomEnchantedDiamondArmor(RandomSource rnd) {
		Item[] pieces = {Items.f_42472_, Items.f_42473_, Items.f_42474_, Items.f_42475_};
		ItemStack base = new ItemStack(pieces[rnd.m_188503_(pieces.length)], 1);
		int power = 24;
		return EnchantmentHelper.m_220292_(rnd, base, power, /*allowTreasure*/ false);
	}
}
