/*
 * Adds three custom anvil recipes by setting the output, level cost and material cost of an
 * AnvilUpdateEvent. onAnvilUpdate sorts the two input slots into an enchanted book, an orb of
 * indecision and an ancient enchantment core, then tries the orb reroll first, the core upgrade
 * second and the turbo-book apply last. The core upgrade writes the AncientEnchantmentCoreApplied
 * flag onto its result book, and that same flag both blocks a second upgrade and is what
 * isTurboBook tests for. A book therefore has to pass through the core step before it can be
 * applied as a turbo book. When no path sets an output, the event is left as it was.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AnvilSpecialHandler {

	private static final String TAG_AEC_APPLIED = "AncientEnchantmentCoreApplied";

	@SubscribeEvent
	public static void onAnvilUpdate(AnvilUpdateEvent event) {
		ItemStack left = event.getLeft();
		ItemStack right = event.getRight();

		if (left.m_41619_() && right.m_41619_())
			return;

		// All three start as ItemStack.f_41583_ and are replaced only by a matching slot; if both
		// slots hold books, the right one wins because it is checked second.
		ItemStack book = ItemStack.f_41583_;
		ItemStack orb = ItemStack.f_41583_;
		ItemStack core = ItemStack.f_41583_;

		if ((Object) left.m_41720_() instanceof EnchantedBookItem)
			book = left;
		if ((Object) right.m_41720_() instanceof EnchantedBookItem)
			book = right;

		if (!left.m_41619_()) {
			if (left.m_150930_(ThedullingModItems.ORB_OF_INDECISION.get()))
				orb = left;
			if (left.m_150930_(ThedullingModItems.ANCIENT_ENCHANTMENT_CORE.get()))
				core = left;
		}
		if (!right.m_41619_()) {
			if (right.m_150930_(ThedullingModItems.ORB_OF_INDECISION.get()))
				orb = right;
			if (right.m_150930_(ThedullingModItems.ANCIENT_ENCHANTMENT_CORE.get()))
				core = right;
		}

		// An orb paired with a book always ends handling here, even when handleOrbReroll sets no
		// output, so the core and turbo paths are never tried for that pair.
		if (!book.m_41619_() && !orb.m_41619_()) {
			handleOrbReroll(event, book);
			return;
		}

		// A false result (book already flagged, or no entry at its m_6586_ level) falls through to
		// handleTurboBookApply, which then rejects the core as a target.
		if (!book.m_41619_() && !core.m_41619_() && handleAncientCore(event, book))
			return;

		handleTurboBookApply(event, left, right);
	}

	/**
	 * Replaces each stored entry with a random enchantment from the registry values that pass
	 * m_6592_, carrying the old level over within Mth.m_14045_ bounds of 1 and the new m_6586_
	 * value. Entries whose id is not in the registry are dropped from the output.
	 */
	private static void handleOrbReroll(AnvilUpdateEvent event, ItemStack bookIn) {
		ListTag enchList = EnchantedBookItem.m_41163_(bookIn);
		int count = enchList.size();
		if (count <= 0)
			return;

		List<Enchantment> pool = new ArrayList<>();
		for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
			if (e != null && e.m_6592_())
				pool.add(e);
		}
		if (pool.isEmpty())
			return;

		RandomSource rng = (event.getPlayer() != null) ? event.getPlayer().m_217043_() : RandomSource.m_216343_();

		ItemStack out = new ItemStack(Items.f_42690_);
		for (int i = 0; i < count; i++) {
			CompoundTag tag = enchList.m_128728_(i);
			String idStr = tag.m_128461_("id");
			int oldLvl = tag.m_128448_("lvl");
			Enchantment oldEnch = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(idStr));
			if (oldEnch == null)
				continue;

			Enchantment newEnch = null;
			// A single candidate is taken directly, even when it equals the old enchantment.
			if (pool.size() == 1) {
				newEnch = pool.get(0);
			} else {
				// a few tries to land on a different enchantment; the last pick is kept otherwise
				for (int attempts = 0; attempts < 5; attempts++) {
					Enchantment pick = pool.get(rng.m_188503_(pool.size()));
					if (pick != oldEnch) {
						newEnch = pick;
						break;
					}
					newEnch = pick;
				}
			}
			if (newEnch == null)
				continue;

			int newLvl = Mth.m_14045_(oldLvl, 1, newEnch.m_6586_());
			EnchantedBookItem.m_41153_(out, new EnchantmentInstance(newEnch, newLvl));
		}

		if (out.m_41619_())
			return;
		// count includes entries skipped for an unknown id; one entry costs 7 levels, four cost
		// 13.
		int levelCost = 5 + 2 * count;
		event.setOutput(out);
		event.setCost(levelCost);
		event.setMaterialCost(1);
	}

	/**
	 * Raises by one every enchantment whose level equals its m_6586_ value and writes the result
	 * onto a new Items.f_42690_ stack flagged AncientEnchantmentCoreApplied, at a fixed cost of
	 * 30. For example, a level 5 entry whose m_6586_ is 5 becomes 6, while a level 2 entry whose
	 * m_6586_ is 3 stays 2.
	 */
	private static boolean handleAncientCore(AnvilUpdateEvent event, ItemStack bookIn) {
		CompoundTag tag = bookIn.m_41783_();
		if (tag != null && tag.m_128471_("AncientEnchantmentCoreApplied"))
			return false;

		Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(bookIn);
		boolean changed = false;

		for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
			Enchantment ench = entry.getKey();
			int level = entry.getValue();
			if (level == ench.m_6586_()) {
				entry.setValue(Integer.valueOf(level + 1));
				changed = true;
			}
		}
		if (!changed)
			return false;

		ItemStack result = new ItemStack(Items.f_42690_);
		EnchantmentHelper.m_44865_(enchants, result);
		result.m_41784_().m_128379_("AncientEnchantmentCoreApplied", true);

		event.setOutput(result);
		event.setCost(30);
		event.setMaterialCost(1);
		return true;
	}

	/**
	 * Applies a flagged book to the other slot's item, but only if at least one book entry is
	 * above its m_6586_ level. Each entry that m_6081_ accepts for the target merges as the higher
	 * of the two levels: target 2 with book 6 gives 6, and target 7 with book 6 stays 7. The cost
	 * counts every book entry, including rejected ones, so two entries cost 5 + 3 * 2 = 11.
	 */
	private static void handleTurboBookApply(AnvilUpdateEvent event, ItemStack left, ItemStack right) {
		ItemStack turboBook = ItemStack.f_41583_;
		ItemStack target = ItemStack.f_41583_;

		// The left slot is preferred when both are flagged books; the other slot becomes the
		// target even if it is also a book.
		if ((Object) left.m_41720_() instanceof EnchantedBookItem && isTurboBook(left)) {
			turboBook = left;
			target = right;
		} else if ((Object) right.m_41720_() instanceof EnchantedBookItem && isTurboBook(right)) {
			turboBook = right;
			target = left;
		}

		if (turboBook.m_41619_() || target.m_41619_())
			return;
		if (target.m_150930_(ThedullingModItems.ORB_OF_INDECISION.get())
				|| target.m_150930_(ThedullingModItems.ANCIENT_ENCHANTMENT_CORE.get()))
			return;

		if (!target.m_41792_() && !target.m_41793_())
			return;

		Map<Enchantment, Integer> bookEnchs = EnchantmentHelper.m_44831_(turboBook);
		if (bookEnchs.isEmpty())
			return;

		boolean hasOverMax = false;
		for (Map.Entry<Enchantment, Integer> e : bookEnchs.entrySet()) {
			Enchantment ench = e.getKey();
			int lvl = e.getValue();
			if (ench != null && lvl > ench.m_6586_()) {
				hasOverMax = true;
				break;
			}
		}
		if (!hasOverMax)
			return;

		ItemStack out = target.m_41777_();
		Map<Enchantment, Integer> targetEnchs = EnchantmentHelper.m_44831_(out);

		for (Map.Entry<Enchantment, Integer> e : bookEnchs.entrySet()) {
			Enchantment ench = e.getKey();
			int lvl = e.getValue();
			if (ench == null || !ench.m_6081_(out))
				continue;

			int current = targetEnchs.getOrDefault(ench, Integer.valueOf(0)).intValue();
			int merged = Math.max(current, lvl);
			targetEnchs.put(ench, Integer.valueOf(merged));
		}

		if (targetEnchs.isEmpty())
			return;
		EnchantmentHelper.m_44865_(targetEnchs, out);

		int cost = 5 + 3 * bookEnchs.size();
		event.setOutput(out);
		event.setCost(cost);
		event.setMaterialCost(1);
	}

	/**
	 * A missing tag counts as not flagged.
	 */
	private static boolean isTurboBook(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return (tag != null && tag.m_128471_("AncientEnchantmentCoreApplied"));
	}
}
