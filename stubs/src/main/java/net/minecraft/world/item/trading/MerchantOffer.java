// Stand-in for Minecraft 1.20.1's MerchantOffer: one trade (costs, result, max uses, experience, price multiplier).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, costB, result;
    private final int maxUses, xp;
    private final float priceMultiplier;
    private int uses;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = costA; this.costB = costB; this.result = result;
        this.maxUses = maxUses; this.xp = xp; this.priceMultiplier = priceMultiplier;
    }

    public ItemStack getBaseCostA() { return baseCostA; }
    public ItemStack getCostB() { return costB; }
    public ItemStack getResult() { return result; }
    public boolean isOutOfStock() { return uses >= maxUses; }

    /** increaseUses. */
    public void m_45374_() { uses++; }

    /** take: if the given stacks pay both costs (same item, enough of it), removes the costs from them. */
    public boolean m_45361_(ItemStack a, ItemStack b) {
        // Checks only item and count and charges the base price, unlike Minecraft, which also
        // compares tags and charges the first cost after demand and special-price adjustments.
        if (!pays(a, baseCostA) || !pays(b, costB)) return false;
        a.m_41774_(baseCostA.getCount());
        if (!costB.m_41619_()) b.m_41774_(costB.getCount());
        return true;
    }

    private static boolean pays(ItemStack given, ItemStack cost) {
        return cost.m_41619_() || given.m_150930_(cost.m_41720_()) && given.getCount() >= cost.getCount();
    }

    @Override public String toString() { return baseCostA + (costB.m_41619_() ? "" : " + " + costB) + " -> " + result; }
}
