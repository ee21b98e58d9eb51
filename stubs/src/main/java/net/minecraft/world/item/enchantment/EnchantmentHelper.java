// Stand-in for Minecraft 1.20.1's EnchantmentHelper: reading, writing and randomly choosing item enchantments.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static CompoundTag storeEnchantment(ResourceLocation id, int level) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", String.valueOf(id));
        t.m_128376_("lvl", (short) level);
        return t;
    }

    private static ListTag listOf(ItemStack stack) {
        return stack.m_150930_(Items.f_42690_) ? EnchantedBookItem.m_41163_(stack) : stack.getEnchantmentTags();
    }

    /** getEnchantments: enchantment to level, stored enchantments for an enchanted book. */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        ListTag list = listOf(stack);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("id"));
            Enchantment e = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            // Levels are kept as stored, unlike Minecraft, which clamps them to 0..255 when
            // reading, as the single-enchantment lookup below does.
            if (e != null) map.put(e, t.m_128451_("lvl"));
        }
        return map;
    }

    /** setEnchantments: replaces the item's enchantments (stored enchantments for an enchanted book). */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        boolean book = stack.m_150930_(Items.f_42690_);
        enchantments.forEach((e, lvl) -> { if (e != null) list.add(storeEnchantment(ForgeRegistries.ENCHANTMENTS.getKey(e), lvl)); });
        // For a stack that keeps its list under TAG_STORED_ENCHANTMENTS, the list replaces what is
        // stored, unlike Minecraft's enchanted books, where each entry is added to those already
        // stored and an empty map removes only the Enchantments key.
        String key = book ? EnchantedBookItem.TAG_STORED_ENCHANTMENTS : "Enchantments";
        if (list.isEmpty()) { if (stack.m_41783_() != null) stack.m_41783_().m_128473_(key); }
        else stack.m_41784_().m_128365_(key, list);
    }

    /** getItemEnchantmentLevel. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        ListTag list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            if (id != null && id.equals(ResourceLocation.m_135820_(t.m_128461_("id")))) return Mth.m_14045_(t.m_128451_("lvl"), 0, 255);
        }
        return 0;
    }

    /** enchantItem: enchants the stack as an enchanting table with the given power would (a book becomes an enchanted book). */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int power, boolean treasure) {
        List<EnchantmentInstance> chosen = selectEnchantment(random, stack, power, treasure);
        boolean book = stack.m_150930_(Items.f_42690_);
        for (EnchantmentInstance inst : chosen) {
            if (book) EnchantedBookItem.m_41153_(stack, inst);
            else stack.m_41663_(inst.f_44947_, inst.f_44948_);
        }
        // Always returns the stack it was given, unlike Minecraft, which returns a new enchanted
        // book in place of a plain book.
        return stack;
    }

    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int power, boolean treasure) {
        List<EnchantmentInstance> result = new ArrayList<>();
        int value = stack.m_41720_().getEnchantmentValue();
        if (value <= 0) return result;
        power += 1 + random.m_188503_(value / 4 + 1) + random.m_188503_(value / 4 + 1);
        float amp = (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F;
        power = Mth.m_14045_(Math.round(power + power * amp), 1, Integer.MAX_VALUE);
        List<EnchantmentInstance> available = getAvailableEnchantmentResults(power, stack, treasure);
        if (available.isEmpty()) return result;
        EnchantmentInstance first = pick(random, available);
        if (first == null) return result;
        result.add(first);
        while (random.m_188503_(50) <= power) {
            available.removeIf(a -> result.stream().anyMatch(r -> !r.f_44947_.m_44695_(a.f_44947_)));
            if (available.isEmpty()) break;
            EnchantmentInstance next = pick(random, available);
            if (next != null) result.add(next);
            power /= 2;
        }
        return result;
    }

    private static EnchantmentInstance pick(RandomSource random, List<EnchantmentInstance> list) {
        int total = 0;
        for (EnchantmentInstance e : list) total += e.f_44947_.m_44699_().m_44716_();
        if (total <= 0) return null;
        int roll = random.m_188503_(total);
        for (EnchantmentInstance e : list) {
            roll -= e.f_44947_.m_44699_().m_44716_();
            if (roll < 0) return e;
        }
        return null;
    }

    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int power, ItemStack stack, boolean treasure) {
        List<EnchantmentInstance> out = new ArrayList<>();
        boolean book = stack.m_150930_(Items.f_42690_);
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if ((e.m_6591_() && !treasure) || !e.m_6592_() || !(book ? e.isAllowedOnBooks() : e.canApplyAtEnchantingTable(stack))) continue;
            for (int lvl = e.m_6586_(); lvl > e.m_44702_() - 1; lvl--) {
                if (power >= e.m_6183_(lvl) && power <= e.m_6175_(lvl)) { out.add(new EnchantmentInstance(e, lvl)); break; }
            }
        }
        return out;
    }
}
