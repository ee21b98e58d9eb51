// Stand-in for Minecraft 1.20.1's EnchantmentInstance: an enchantment at a level.
package net.minecraft.world.item.enchantment;

public class EnchantmentInstance {
    public final Enchantment f_44947_;
    public final int f_44948_;

    public EnchantmentInstance(Enchantment enchantment, int level) { this.f_44947_ = enchantment; this.f_44948_ = level; }
}
