// Stand-in for Minecraft 1.20.1's TieredItem: an item made of a tool tier (durability, repair, enchantability).
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties p) {
        super(p.m_41503_(tier.m_6609_()));
        this.tier = tier;
    }

    /** getTier */
    public Tier m_43314_() { return tier; }
    @Override public int getEnchantmentValue() { return tier.m_6601_(); }
    @Override public boolean m_6832_(ItemStack stack, ItemStack repair) { return tier.m_6282_().test(repair) || super.m_6832_(stack, repair); }
}
