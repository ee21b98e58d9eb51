// Stand-in for Minecraft 1.20.1's Enchantments: the vanilla enchantments (levels, costs, categories), registered under their real ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final EquipmentSlot[] HAND = {EquipmentSlot.MAINHAND};
    private static final java.util.Map<Enchantment, String> GROUPS = new java.util.HashMap<>();

    static {
        EnchantmentCategory A = EnchantmentCategory.ARMOR, W = EnchantmentCategory.WEAPON, D = EnchantmentCategory.DIGGER;
        Enchantment.Rarity C = Enchantment.Rarity.COMMON, U = Enchantment.Rarity.UNCOMMON, R = Enchantment.Rarity.RARE, V = Enchantment.Rarity.VERY_RARE;
        // id, rarity, category, max level, min cost at level 1, extra cost per level, cost range, treasure
        reg("protection", C, A, 4, 1, 11, 11, false);
        reg("fire_protection", U, A, 4, 10, 8, 8, false);
        reg("feather_falling", U, EnchantmentCategory.ARMOR_FEET, 4, 5, 6, 6, false);
        reg("blast_protection", R, A, 4, 5, 8, 8, false);
        reg("projectile_protection", U, A, 4, 3, 6, 6, false);
        reg("respiration", R, EnchantmentCategory.ARMOR_HEAD, 3, 10, 10, 30, false);
        reg("aqua_affinity", R, EnchantmentCategory.ARMOR_HEAD, 1, 1, 0, 40, false);
        reg("thorns", V, EnchantmentCategory.ARMOR_CHEST, 3, 10, 20, 50, false);
        reg("depth_strider", R, EnchantmentCategory.ARMOR_FEET, 3, 10, 10, 15, false);
        reg("sharpness", C, W, 5, 1, 11, 20, false);
        reg("smite", U, W, 5, 5, 8, 20, false);
        reg("bane_of_arthropods", U, W, 5, 5, 8, 20, false);
        reg("knockback", U, W, 2, 5, 20, 50, false);
        reg("fire_aspect", R, W, 2, 10, 20, 50, false);
        reg("looting", R, W, 3, 15, 9, 50, false);
        reg("sweeping", R, W, 3, 5, 9, 15, false);
        reg("efficiency", C, D, 5, 1, 10, 50, false);
        reg("silk_touch", V, D, 1, 15, 0, 50, false);
        reg("unbreaking", U, EnchantmentCategory.BREAKABLE, 3, 5, 8, 50, false);
        reg("fortune", R, D, 3, 15, 9, 50, false);
        reg("mending", R, EnchantmentCategory.BREAKABLE, 1, 25, 0, 50, true);
        reg("vanishing_curse", V, EnchantmentCategory.VANISHABLE, 1, 25, 0, 25, true);
        reg("binding_curse", V, EnchantmentCategory.WEARABLE, 1, 25, 0, 25, true);
    }

    /** Enchantments of one group exclude each other (the protections, the damage kinds, silk touch and fortune). */
    private static String group(String id) {
        if (id.endsWith("protection")) return "protection";
        if (id.equals("sharpness") || id.equals("smite") || id.equals("bane_of_arthropods")) return "damage";
        if (id.equals("silk_touch") || id.equals("fortune")) return "drops";
        return id;
    }

    private static void reg(String id, Enchantment.Rarity rarity, EnchantmentCategory cat, int max, int base, int perLevel, int range, boolean treasure) {
        EquipmentSlot[] slots = cat == EnchantmentCategory.WEAPON || cat == EnchantmentCategory.DIGGER ? HAND : ARMOR;
        Enchantment e = new Enchantment(rarity, cat, slots) {
            @Override public int m_6586_() { return max; }
            @Override public int m_6183_(int level) { return base + (level - 1) * perLevel; }
            // Adds the range to this enchantment's own minimum, whereas Minecraft, for most
            // entries with range 50, adds it to the default minimum of 1 + 10 × level: efficiency
            // III tops out at 71 here but at 81 there.
            @Override public int m_6175_(int level) { return m_6183_(level) + range; }
            @Override public boolean m_6591_() { return treasure; }
            @Override protected boolean m_5975_(Enchantment other) { return other != this && !group(id).equals(GROUPS.get(other)); }
        };
        GROUPS.put(e, group(id));
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", id), e);
    }
}
