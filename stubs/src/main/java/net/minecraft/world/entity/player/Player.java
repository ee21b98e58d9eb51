// Stand-in for Minecraft 1.20.1's Player: inventory, game profile, cooldowns, hand items, attack.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final java.util.Map<Stat<?>, Integer> stats = new java.util.HashMap<>();
    public int f_36079_;
    /** containerMenu: the open screen's menu (null: none) */
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        m_20084_(profile.getId());
        m_21051_(Attributes.f_22279_).m_22100_(0.1);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_)
                .m_22266_(net.minecraftforge.common.ForgeMod.BLOCK_REACH.get()).m_22266_(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get());
    }

    /** getGameProfile */
    public GameProfile m_36316_() { return profile; }
    /** getInventory */
    public Inventory m_150109_() { return inventory; }
    public Inventory getInventory() { return inventory; }
    /** getCooldowns */
    public ItemCooldowns m_36335_() { return cooldowns; }
    /** isCreative */
    public boolean m_7500_() { return false; }
    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** addItem */
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }
    /** drop: throws the stack in front of the player */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        // includeThrower is ignored and no item-toss event fires here; the game records the
        // thrower when asked and spawns the item through Forge's toss event.
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }
    /** stopFallFlying */
    public void m_36321_() { fallFlying = false; }
    /** dropEquipment: unless keepInventory, the whole inventory drops around the player */
    @Override
    protected void dropEquipment(net.minecraft.server.level.ServerLevel level, java.util.List<ItemEntity> drops) {
        // Items with Curse of Vanishing are not destroyed first here, unlike the game.
        if (level.m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46133_)) return;
        for (java.util.List<ItemStack> part : java.util.List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_))
            for (int i = 0; i < part.size(); i++) {
                ItemStack stack = part.get(i);
                if (stack.m_41619_()) continue;
                part.set(i, ItemStack.f_41583_);
                ItemEntity item = new ItemEntity(level, m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
                float speed = m_217043_().m_188501_() * 0.5F, angle = m_217043_().m_188501_() * ((float) Math.PI * 2F);
                item.m_20334_(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
                item.m_32010_(40);
                drops.add(item);
            }
    }

    /** awardStat */
    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    /** giveExperiencePoints */
    public void m_6756_(int points) { f_36079_ += points; }
    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) { }

    /** attack: AttackEntityEvent, then a player-attack hit with ATTACK_DAMAGE */
    public void m_5706_(Entity target) {
        // The game also scales damage by attack cooldown and enchantments and adds criticals and
        // sweeping; this stub deals the attribute value flat.
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        if (!target.m_6097_()) return;
        m_21011_(net.minecraft.world.InteractionHand.MAIN_HAND, false);
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (target.m_6469_(m_269291_().playerAttack(this), damage) && target instanceof LivingEntity le) {
            float r = m_146908_() * ((float) Math.PI / 180F);
            le.m_147240_(0.4, Math.sin(r), -Math.cos(r));
            ItemStack weapon = m_21205_();
            if (!weapon.m_41619_()) weapon.hurtEnemy(le, this);
        }
    }

    /** interactOn: the entity's own interaction */
    public net.minecraft.world.InteractionResult interactOn(Entity target, net.minecraft.world.InteractionHand hand) {
        return target.interact(this, hand);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        for (ItemStack armor : inventory.f_35975_)
            if (!armor.m_41619_()) armor.m_41720_().onArmorTick(armor, m_9236_(), this);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("XpTotal", f_36079_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36079_ = tag.m_128451_("XpTotal");
    }

    @Override protected void m_8097_() { }
}
