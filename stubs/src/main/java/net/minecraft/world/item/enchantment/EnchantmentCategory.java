// Stand-in for Minecraft 1.20.1's EnchantmentCategory: which items an enchantment can go on.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    ARMOR(i -> i instanceof ArmorItem),
    ARMOR_FEET(i -> i instanceof ArmorItem a && a.getEquipmentSlot() == EquipmentSlot.FEET),
    ARMOR_LEGS(i -> i instanceof ArmorItem a && a.getEquipmentSlot() == EquipmentSlot.LEGS),
    ARMOR_CHEST(i -> i instanceof ArmorItem a && a.getEquipmentSlot() == EquipmentSlot.CHEST),
    ARMOR_HEAD(i -> i instanceof ArmorItem a && a.getEquipmentSlot() == EquipmentSlot.HEAD),
    WEAPON(i -> i instanceof SwordItem),
    DIGGER(i -> i instanceof DiggerItem),
    BREAKABLE(Item::canBeDepleted),
    /**
     * Only armor counts as wearable and only depletable items as vanishable here, unlike
     * Minecraft, which also takes other equippable or vanishable items and blocks, such as an
     * elytra or a compass.
     */
    WEARABLE(i -> i instanceof ArmorItem),
    VANISHABLE(Item::canBeDepleted);

    private final Predicate<Item> test;

    EnchantmentCategory(Predicate<Item> test) { this.test = test; }

    public boolean m_7454_(Item item) { return test.test(item); }
}
