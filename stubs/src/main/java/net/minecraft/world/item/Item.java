// Stand-in for Minecraft 1.20.1's Item (with Forge's IForgeItem hooks): item properties and the use hooks the host calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final FoodProperties foodProperties;
    private final boolean fireResistant;

    public Item(Item.Properties p) {
        this.maxStackSize = p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.rarity = p.rarity;
        this.foodProperties = p.foodProperties;
        this.fireResistant = p.fireResistant;
    }

    @Override public Item m_5456_() { return this; }

    public int getMaxStackSize(ItemStack stack) { return maxStackSize; }
    public int getMaxDamage(ItemStack stack) { return maxDamage; }
    public boolean canBeDepleted() { return maxDamage > 0; }
    public boolean isEdible() { return foodProperties != null; }
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return foodProperties; }
    public Rarity getRarity(ItemStack stack) {
        if (!stack.m_41793_()) return rarity;
        return rarity == Rarity.COMMON || rarity == Rarity.UNCOMMON ? Rarity.RARE : rarity == Rarity.RARE ? Rarity.EPIC : rarity;
    }
    public String getDescriptionId() {
        var id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }
    public boolean isEnchantable(ItemStack stack) { return getMaxStackSize(stack) == 1 && canBeDepleted(); }
    public int getEnchantmentValue() { return 0; }
    public boolean isCorrectToolForDrops(BlockState state) { return false; }

    // ---- hooks the mod overrides; the host calls them when the real game does ----

    /** use: right click with the item in hand. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The hunger check is skipped. Minecraft starts eating only if the player can eat (hungry,
        // or the food may always be eaten), and otherwise the use fails.
        if (isEdible()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /** useOn: right click on a block. */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /** finishUsingItem: the use duration ran out. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        // Only the count drops, even for creative players. Minecraft's eating also gives
        // nutrition, saturation and the food's effects, and it leaves a creative player's stack
        // unchanged.
        if (isEdible()) stack.m_41774_(1);
        return stack;
    }

    /** releaseUsing: the user let go before the use duration ran out. */
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) { }

    /** hurtEnemy: the item hit an entity in melee. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    /** appendHoverText. */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { }

    /** getDefaultAttributeModifiers. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    /** isValidRepairItem. */
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return false; }

    /** getUseDuration. */
    public int m_8105_(ItemStack stack) {
        return isEdible() ? (foodProperties.isFastFood() ? 16 : 32) : 0;
    }

    /** getUseAnimation. */
    public UseAnim m_6164_(ItemStack stack) { return isEdible() ? UseAnim.EAT : UseAnim.NONE; }

    /** isFoil: enchantment glint. */
    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }

    // ---- Forge IForgeItem ----
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return m_7167_(slot); }
    public void onArmorTick(ItemStack stack, Level level, Player player) { }
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }

    @Override public String toString() { var id = ForgeRegistries.ITEMS.getKey(this); return id == null ? getClass().getSimpleName() : id.m_135815_(); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;
        boolean fireResistant;

        public Properties m_41487_(int max) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = max;
            return this;
        }
        public Properties m_41503_(int durability) { maxDamage = durability; maxStackSize = 1; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        public Properties m_41489_(FoodProperties food) { foodProperties = food; return this; }
        public Properties m_41486_() { fireResistant = true; return this; }
    }
}
