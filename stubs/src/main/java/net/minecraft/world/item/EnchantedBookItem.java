// Stand-in for Minecraft 1.20.1's EnchantedBookItem: a book storing enchantments under "StoredEnchantments".
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's EnchantedBookItem, m_7373_ is not overridden, so the tooltip does not list
 * the stored enchantments.
 */
public class EnchantedBookItem extends Item {
    public static final String TAG_STORED_ENCHANTMENTS = "StoredEnchantments";

    public EnchantedBookItem(Item.Properties p) { super(p); }

    @Override public boolean m_5812_(ItemStack stack) { return true; }
    @Override public boolean isEnchantable(ItemStack stack) { return false; }
    @Override public Rarity getRarity(ItemStack stack) { return m_41163_(stack).isEmpty() ? super.getRarity(stack) : Rarity.UNCOMMON; }

    /** getEnchantments: the stored enchantment list (empty if none). */
    public static ListTag m_41163_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128437_(TAG_STORED_ENCHANTMENTS, Tag.TAG_COMPOUND) : new ListTag();
    }

    /** addEnchantment: stores it, or raises the level of the same enchantment already stored. */
    public static void m_41153_(ItemStack stack, EnchantmentInstance inst) {
        ListTag list = m_41163_(stack);
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(inst.f_44947_);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            if (id != null && id.equals(ResourceLocation.m_135820_(e.m_128461_("id")))) {
                if (e.m_128451_("lvl") < inst.f_44948_) e.m_128376_("lvl", (short) inst.f_44948_);
                return;
            }
        }
        list.add(EnchantmentHelper.storeEnchantment(id, inst.f_44948_));
        stack.m_41784_().m_128365_(TAG_STORED_ENCHANTMENTS, list);
    }
}
