// Stand-in for Minecraft 1.20.1's ItemStack: an item with count, damage, NBT tag and enchantments.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: the stack saved by m_41739_ (id, Count, tag). */
    public static ItemStack m_41712_(CompoundTag saved) {
        // A malformed id throws here, where Minecraft's ItemStack.of catches the failure and
        // returns the empty stack.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128425_("tag", Tag.TAG_COMPOUND)) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }

    /** save. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    public boolean isEmpty() { return m_41619_(); }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public boolean is(Item other) { return m_150930_(other); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public int getCount() { return m_41619_() ? 0 : count; }
    public void m_41764_(int c) { count = c; }
    public void grow(int n) { m_41764_(count + n); }
    public void m_41774_(int n) { grow(-n); }
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(this); }

    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void setTag(CompoundTag tag) { this.tag = tag; }

    // ---- damage ----
    public int getMaxDamage() { return m_41720_().getMaxDamage(this); }
    public boolean isDamageableItem() { return !m_41619_() && getMaxDamage() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); }
    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void setDamageValue(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); }

    /** hurtAndBreak: adds damage; at max damage the stack breaks (count drops by one) and onBroken runs. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || (entity instanceof Player p && p.m_7500_())) return;
        // Every point of amount is added: Unbreaking is not applied, unlike Minecraft's hurt(),
        // which can skip points by the enchantment's level; there is also no client-side check.
        int d = getDamageValue() + amount;
        setDamageValue(d);
        if (d >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    public boolean m_41735_(BlockState state) { return m_41720_().isCorrectToolForDrops(state); }

    // ---- enchantments ----
    public boolean m_41792_() { return m_41720_().isEnchantable(this) && !m_41793_(); }
    public boolean m_41793_() { return tag != null && !tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).isEmpty(); }
    public ListTag getEnchantmentTags() { return tag == null ? new ListTag() : tag.m_128437_("Enchantments", Tag.TAG_COMPOUND); }

    /** enchant. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag t = m_41784_();
        if (!t.m_128425_("Enchantments", Tag.TAG_LIST)) t.m_128365_("Enchantments", new ListTag());
        t.m_128437_("Enchantments", Tag.TAG_COMPOUND).add(EnchantmentHelper.storeEnchantment(ForgeRegistries.ENCHANTMENTS.getKey(enchantment), level));
    }

    // ---- names ----
    public Component getHoverName() {
        if (tag != null && tag.m_128469_("display").m_128425_("Name", Tag.TAG_STRING)) {
            // Unlike Minecraft, a Name that fails to parse stays in the tag rather than being
            // removed, and a null parse result is returned instead of falling back to the item's
            // name.
            try { return Component.Serializer.m_130701_(tag.m_128469_("display").m_128461_("Name")); } catch (RuntimeException ignored) { }
        }
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    // ---- host plumbing: the item's hooks, as the game calls them ----
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); }
    /**
     * Calls the item's hook directly. Minecraft's useOn also refuses adventure-mode players
     * without a CanPlaceOn match and awards the item-used statistic.
     */
    public InteractionResult useOn(UseOnContext context) { return m_41720_().m_6225_(context); }
    public ItemStack finishUsingItem(Level level, LivingEntity user) { return m_41720_().m_5922_(this, level, user); }
    public int getUseDuration() { return m_41720_().m_8105_(this); }
    public boolean hurtEnemy(LivingEntity target, Player attacker) { return m_41720_().m_7579_(this, target, attacker); }

    @Override public String toString() { return getCount() + " " + m_41720_(); }
}
