// Stand-in for Minecraft 1.20.1's LivingEntity: health, attributes, effects, equipment, hurt/die with their Forge events, travel.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class LivingEntity extends Entity implements net.mcreator.thedullingmixin.LivingEntityExperienceInvoker {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private float speed;
    private boolean dead, jumping, experienceDropped;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    private int arrowCount;
    private InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private int swingTime;
    protected boolean f_20911_;
    public int f_20919_;
    public int deathTime; // official name; only mod classes written with official names count it (in their own tickDeath)
    public int f_20916_;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public float f_20900_, f_20901_, f_20902_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
        this.f_20885_ = this.f_20883_ = m_146908_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        // Forge's extra living attributes (swim speed, name-tag distance, gravity, step height)
        // are not added here.
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- attributes and health
    /** getAttributes */
    public AttributeMap m_21204_() { return attributes; }
    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public AttributeInstance getAttribute(Attribute attribute) { return m_21051_(attribute); }
    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        AttributeInstance i = attributes.m_22146_(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return i.m_22135_();
    }
    /** getHealth */
    public float m_21223_() { return health; }
    /** setHealth */
    public void m_21153_(float health) { this.health = Mth.m_14036_(health, 0.0F, m_21233_()); }
    /** getMaxHealth */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /** heal */
    public void m_5634_(float amount) {
        net.minecraftforge.event.entity.living.LivingHealEvent event = new net.minecraftforge.event.entity.living.LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) return;
        if (health > 0.0F) m_21153_(health + event.getAmount());
    }
    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0.0F; }
    /** gliding with an elytra; ends on landing */
    protected boolean fallFlying;
    /** isFallFlying */
    public boolean m_21255_() { return fallFlying; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    @Override public void kill() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }
    /** getArmorValue */
    public int m_21230_() { return Mth.m_14107_(m_21133_(Attributes.f_22284_)); }
    /** getMobType */
    public MobType m_6336_() { return getMobType(); }
    public MobType getMobType() { return MobType.f_21640_; }
    /** getSpeed */
    public float m_6113_() { return speed; }
    /** setSpeed */
    public void m_7910_(float speed) { this.speed = speed; }
    /** setJumping */
    public void m_6862_(boolean jumping) { this.jumping = jumping; }
    /** setZza */
    public void m_21564_(float v) { f_20902_ = v; }
    /** setXxa */
    public void m_21570_(float v) { f_20900_ = v; }
    /** setYya */
    public void m_21567_(float v) { f_20901_ = v; }
    @Override public boolean m_6094_() { return m_6084_(); }
    @Override public boolean m_6087_() { return !m_213877_(); }
    /** getArrowCount */
    public int m_21234_() { return arrowCount; }
    /** setArrowCount */
    public void m_21317_(int count) { arrowCount = Math.max(0, count); }

    // ---- rotation
    @Override public float m_6080_() { return f_20885_; }
    @Override public void m_5616_(float rot) { f_20885_ = rot; }
    @Override public void m_5618_(float rot) { f_20883_ = rot; }

    // ---- effects
    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return getActiveEffects(); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    /** hasEffect */
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    /** addEffect */
    public boolean m_7292_(MobEffectInstance instance) { return addEffect(instance); }
    public boolean addEffect(MobEffectInstance instance) { return m_147207_(instance, null); }
    /** addEffect(instance, source) */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        // No Forge MobEffectEvent (Applicable, Added, Remove, Expired) is posted when effects are
        // added, removed or expire here, unlike Forge.
        if (!m_7301_(instance)) return false;
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            if (!m_9236_().f_46443_) instance.m_19544_().addAttributeModifiers(this, attributes, instance.m_19564_());
            return true;
        }
        int oldAmplifier = old.m_19564_();
        if (!old.update(instance)) return false;
        if (!m_9236_().f_46443_ && old.m_19564_() != oldAmplifier) {
            old.m_19544_().removeAttributeModifiers(this, attributes, oldAmplifier);
            old.m_19544_().addAttributeModifiers(this, attributes, old.m_19564_());
        }
        return true;
    }
    /** the effect's attribute modifiers come off with it */
    private void onEffectRemoved(MobEffectInstance instance) {
        if (!m_9236_().f_46443_) instance.m_19544_().removeAttributeModifiers(this, attributes, instance.m_19564_());
    }
    /** canBeAffected */
    public boolean m_7301_(MobEffectInstance instance) { return canBeAffected(instance); }
    /**
     * Always true here; the game refuses regeneration and poison for undead mobs and lets Forge's
     * Applicable event decide.
     */
    public boolean canBeAffected(MobEffectInstance instance) { return true; }
    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) onEffectRemoved(removed);
        return removed != null;
    }
    /** removeAllEffects */
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        List<MobEffectInstance> removed = new ArrayList<>(activeEffects.values());
        activeEffects.clear();
        removed.forEach(this::onEffectRemoved);
        return any;
    }
    /** getVisibilityPercent: how far a looker sees this entity (1 = normal range), as LivingVisibilityEvent listeners scale it */
    public double getVisibilityPercent(@javax.annotation.Nullable Entity looker) {
        // Starts at 1 whatever the state; the game first lowers it for sneaking, invisibility and
        // a worn matching mob head.
        double visibility = 1.0;
        LivingEvent.LivingVisibilityEvent event = new LivingEvent.LivingVisibilityEvent(this, looker, visibility);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getVisibilityModifier();
    }

    /** randomTeleport: drops from (x, y, z) to the first block that stops motion and moves there if the entity fits; false otherwise */
    public boolean m_20984_(double x, double y, double z, boolean broadcastTeleport) {
        Level level = m_9236_();
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        // The broadcastTeleport flag is ignored and a spot in liquid is accepted; the game rejects
        // liquid, moves back on failure and can broadcast the teleport.
        while (pos.m_123342_() > level.m_141937_() && !level.m_8055_(pos.m_7495_()).m_280555_())
            pos = pos.m_7495_();
        if (pos.m_123342_() <= level.m_141937_()) return false;
        double ny = pos.m_123342_();
        if (!level.m_45756_(this, m_20191_().m_82386_(x - m_20185_(), ny - m_20186_(), z - m_20189_()))) return false;
        m_6021_(x, ny, z);
        return true;
    }

    /** equipment as last seen, so that item attribute modifiers follow equipment changes */
    private final java.util.EnumMap<EquipmentSlot, ItemStack> lastEquipment = new java.util.EnumMap<>(EquipmentSlot.class);

    /** detectEquipmentUpdates: a changed slot takes the old stack's attribute modifiers (Forge's getAttributeModifiers) off and the new stack's on */
    private void detectEquipmentUpdates() {
        // No LivingEquipmentChangeEvent is posted for a changed slot, unlike Forge.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            if (last.m_41720_() == now.m_41720_() && last.getCount() == now.getCount() && java.util.Objects.equals(last.m_41783_(), now.m_41783_()))
                continue;
            if (!last.m_41619_())
                last.m_41720_().getAttributeModifiers(slot, last).forEach((attribute, modifier) -> {
                    AttributeInstance instance = m_21051_(attribute);
                    if (instance != null) instance.m_22120_(modifier.m_22209_());
                });
            if (!now.m_41619_())
                now.m_41720_().getAttributeModifiers(slot, now).forEach((attribute, modifier) -> {
                    AttributeInstance instance = m_21051_(attribute);
                    if (instance != null && instance.m_22111_(modifier.m_22209_()) == null) instance.m_22125_(modifier);
                });
            lastEquipment.put(slot, now.m_41777_());
            if (m_21223_() > m_21233_()) m_21153_(m_21233_());
        }
    }

    /** tickEffects: each effect runs through its class */
    protected void m_21217_() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(inst.m_19544_()) != inst) continue;
            if (!inst.tick(this) && activeEffects.remove(inst.m_19544_(), inst)) onEffectRemoved(inst);
        }
    }

    // ---- equipment
    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    /** getArmorSlots: feet to head */
    public Iterable<ItemStack> m_6168_() { return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD)); }
    /** getMainArm */
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    /** getMainHandItem */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack getMainHandItem() { return m_21205_(); }
    /** getOffhandItem */
    public ItemStack m_21206_() { return getOffhandItem(); }
    public ItemStack getOffhandItem() { return m_6844_(EquipmentSlot.OFFHAND); }
    /** broadcastBreakEvent */
    public void m_21190_(InteractionHand hand) { }
    /** swing */
    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }
    /** swing(hand, updateSelf) */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        swingingArm = hand;
        swingTime = 0;
        f_20911_ = true;
    }
    /** getAttackAnim */
    public float m_21324_(float partialTick) { return getAttackAnim(partialTick); }
    /**
     * The swing always lasts 6 ticks here; the game shortens it with haste and lengthens it with
     * mining fatigue.
     */
    public float getAttackAnim(float partialTick) { return f_20911_ ? Math.min(1.0F, (swingTime + partialTick) / 6.0F) : 0.0F; }
    /** isUsingItem */
    public boolean m_6117_() { return !useItem.m_41619_(); }
    /** getUseItem */
    public ItemStack m_21211_() { return useItem; }
    /** getUsedItemHand */
    public InteractionHand m_7655_() { return usedHand; }
    /** startUsingItem: the held stack is used for its use duration, then finishUsingItem runs */
    public void m_6672_(InteractionHand hand) {
        // No LivingEntityUseItemEvent (start, tick, stop, finish) is posted, so listeners can
        // neither change the duration nor cancel the use; Forge posts them.
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration();
    }
    /** releaseUsingItem: the use button let go early; the item's releaseUsing gets the ticks that were left */
    public void releaseUsingItem() {
        if (!m_6117_()) return;
        ItemStack stack = useItem;
        int left = useItemRemaining;
        stopUsingItem();
        stack.m_41720_().m_5551_(stack, m_9236_(), this, left);
    }
    /** stopUsingItem */
    public void stopUsingItem() { useItem = ItemStack.f_41583_; useItemRemaining = 0; }
    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) { stopUsingItem(); return; }
        // The item's onUseTick is never called while it is in use, unlike the game.
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_) {
            ItemStack result = useItem.finishUsingItem(m_9236_(), this);
            InteractionHand hand = usedHand;
            stopUsingItem();
            m_21008_(hand, result);
        }
    }

    // ---- combat
    /** getLastHurtByMob */
    public LivingEntity m_21188_() { return getLastHurtByMob(); }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    /** setLastHurtByMob */
    public void m_6703_(LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }
    /** getLastHurtByMobTimestamp */
    public int m_21213_() { return lastHurtByMobTimestamp; }
    /** getKillCredit */
    public LivingEntity m_21232_() {
        if (lastHurtByPlayer != null) return lastHurtByPlayer;
        return lastHurtByMob;
    }
    /** hasLineOfSight: no solid block between the eyes */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (from.m_82554_(to) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /** hurt: LivingAttackEvent, armor, LivingHurtEvent, health, attacker memory, death */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Missing here, unlike the game: fire-resistance immunity to fire, shield blocking, waking
        // a sleeper and the death-saving totem.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        boolean full = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            full = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity le) m_6703_(le);
        if (attacker instanceof Player p) {
            lastHurtByPlayer = p;
            lastHurtByPlayerTime = 100;
        }
        Entity direct = source.m_7640_();
        if (full && direct != null && direct != this) {
            double dx = direct.m_20185_() - m_20185_(), dz = direct.m_20189_() - m_20189_();
            if (dx * dx + dz * dz < 1.0E-4) dx = (Math.random() - Math.random()) * 0.01;
            m_147240_(0.4, dx, dz);
        }
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (death != null) m_5496_(death, 1.0F, 1.0F);
            m_6667_(source);
        } else if (full) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, 1.0F, 1.0F);
        }
        return true;
    }

    private void actuallyHurt(DamageSource source, float amount) {
        // Armor applies to every source here, ignoring the bypasses-armor tag, and is never worn
        // down; protection enchantments, absorption hearts and LivingDamageEvent are also absent,
        // unlike the game.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        float armor = m_21230_(), tough = (float) m_21133_(Attributes.f_22285_);
        float f = 2.0F + tough / 4.0F;
        float cover = Mth.m_14036_(armor - amount / f, armor * 0.2F, 20.0F);
        amount = amount * (1.0F - cover / 25.0F);
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null) amount = Math.max(amount * (25 - (res.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        if (amount != 0.0F) m_21153_(health - amount);
    }

    /** knockback */
    public void m_147240_(double strength, double xRatio, double zRatio) {
        // No LivingKnockBackEvent is posted here, unlike Forge, so listeners can't change or
        // cancel the push.
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 v = m_20184_();
        Vec3 push = new Vec3(xRatio, 0, zRatio).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - push.f_82481_);
    }

    /** causeFallDamage */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // No LivingFallEvent, jump-boost reduction or landing sound here, unlike the game.
        int dmg = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (dmg <= 0) return false;
        m_6469_(source, dmg);
        return true;
    }

    /** die: LivingDeathEvent, drops with LivingDropsEvent, experience */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || dead) return;
        dead = true;
        Entity killer = source.m_7639_();
        if (killer != null) killer.m_5993_(this, 0, source);
        if (m_9236_() instanceof ServerLevel level) {
            List<ItemEntity> drops = new ArrayList<>();
            ResourceLocation table = m_6095_().m_20677_();
            // The loot gets no killer or last-player parameters and the doMobLoot rule is not
            // checked; looting is always 0 in the drops event.
            LootTable loot = level.m_7654_().m_278653_().m_278676_(table);
            if (loot != null) {
                LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81455_, this)
                        .m_287286_(LootContextParams.f_81460_, m_20182_()).m_287286_(LootContextParams.f_81457_, source)
                        .m_287235_(LootContextParamSets.f_81415_);
                for (ItemStack stack : loot.m_287195_(params))
                    drops.add(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack));
            }
            dropEquipment(level, drops);
            LivingDropsEvent event = new LivingDropsEvent(this, source, drops, 0, lastHurtByPlayerTime > 0);
            if (!MinecraftForge.EVENT_BUS.post(event))
                for (ItemEntity item : event.getDrops()) level.m_7967_(item);
            m_21226_();
        }
        m_20124_(Pose.DYING);
    }

    /** dropEquipment: what the entity carries joins its death drops (players: their inventory) */
    protected void dropEquipment(ServerLevel level, List<ItemEntity> drops) { }

    /** dropExperience: once, for kills credited to a player */
    protected void m_21226_() { dropExperience(); }
    /**
     * No Forge experience-drop event can change the amount, and the doMobLoot rule is not checked,
     * unlike the game.
     */
    protected void dropExperience() {
        if (experienceDropped || !(m_9236_() instanceof ServerLevel level)) return;
        experienceDropped = true;
        int xp = lastHurtByPlayerTime > 0 ? m_213860_() : 0;
        if (xp > 0) ExperienceOrb.m_147082_(level, m_20182_(), xp);
    }
    /** getExperienceReward */
    public int m_213860_() { return 0; }
    /** The mod's mixin invoker (thedullingmixin.LivingEntityExperienceInvoker), applied here as the mixin would. */
    @Override public int thedulling$invokeGetExperienceReward() { return m_213860_(); }

    /** tickDeath */
    protected void m_6153_() { tickDeath(); }
    protected void tickDeath() {
        ++f_20919_;
        // The game also broadcasts the death-poof entity event before removal; this stub does not.
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    // ---- sounds
    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) { return getHurtSound(source); }
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    /** getDeathSound */
    protected SoundEvent m_5592_() { return getDeathSound(); }
    protected SoundEvent getDeathSound() { return null; }

    // ---- ticking and movement
    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        if (m_213877_()) return;
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (f_20911_ && ++swingTime >= 6) { swingTime = 0; f_20911_ = false; }
        if (fallFlying && m_20096_()) fallFlying = false;
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        if (m_21224_()) m_6153_();
        if (m_213877_()) return;
        if (!m_9236_().f_46443_) m_21217_();
        updateUsingItem();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        m_8107_();
        // rideTick: a passenger's fall distance is reset each tick (its vehicle carries it)
        if (m_20159_()) f_19789_ = fallDistance = 0.0F;
    }

    /** aiStep */
    public void m_8107_() { aiStep(); }
    public void aiStep() {
        if (m_21224_()) {
            f_20900_ = f_20901_ = f_20902_ = 0;
            jumping = false;
        } else if (!m_9236_().f_46443_) {
            serverAiStep();
        }
        // Jumps always give 0.42 here; the game adds jump boost, the block jump factor and a
        // sprint push, and posts LivingJumpEvent.
        if (jumping && m_20096_()) {
            m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
            f_19812_ = true;
        }
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        m_6138_();
    }

    protected void serverAiStep() { }

    /** travel: input along the body's yaw at getSpeed(), then move, gravity and friction */
    public void m_7023_(Vec3 input) { travel(input); }
    public void travel(Vec3 input) {
        boolean ground = m_20096_();
        // Ground acceleration is getSpeed unscaled and friction is fixed at 0.546; the game scales
        // both by the block's slipperiness, so ice behaves like stone here.
        float accel = ground ? m_6113_() : 0.02F;
        double len = input.m_82556_();
        Vec3 v = m_20184_();
        if (len > 1.0E-7) {
            Vec3 in = (len > 1.0 ? input.m_82541_() : input).m_82490_(accel);
            float s = Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), c = Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F));
            v = v.m_82520_(in.f_82479_ * c - in.f_82481_ * s, m_20068_() ? in.f_82480_ : 0.0, in.f_82481_ * c + in.f_82479_ * s);
        }
        m_20256_(v);
        m_6478_(MoverType.SELF, m_20184_());
        v = m_20184_();
        double friction = ground ? 0.546 : 0.91;
        double vy = v.f_82480_;
        // No slow-falling cap or Forge gravity attribute here; gravity is always 0.08, and water,
        // lava and elytra movement are absent.
        if (m_21023_(MobEffects.f_19620_)) vy += (0.05 * (m_21124_(MobEffects.f_19620_).m_19564_() + 1) - vy) * 0.2;
        else if (!m_20068_()) vy -= 0.08;
        m_20334_(v.f_82479_ * friction, vy * (m_20068_() ? 0.91 : 0.98), v.f_82481_ * friction);
    }

    /** pushEntities */
    protected void m_6138_() {
        for (Entity e : m_9236_().m_6249_(this, m_20191_(), Entity::m_6094_))
            m_7324_(e);
    }
    /** doPush */
    protected void m_7324_(Entity other) { other.m_7334_(this); }

    // ---- save / load
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Attributes store only their base value and effects are keyed by id in a compound, unlike
        // the game's lists with modifiers; absorption, hurt time and fall flying are not saved.
        tag.m_128350_("Health", health);
        tag.m_128405_("DeathTime", f_20919_);
        CompoundTag attrs = new CompoundTag();
        for (AttributeInstance i : attributes.all()) {
            ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ATTRIBUTES.getKey(i.m_22099_());
            if (id != null) attrs.m_128347_(id.toString(), i.m_22115_());
        }
        tag.m_128365_("Attributes", attrs);
        CompoundTag effects = new CompoundTag();
        for (MobEffectInstance e : activeEffects.values()) {
            ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_());
            if (id == null) continue;
            CompoundTag t = new CompoundTag();
            t.m_128405_("Duration", e.m_19557_());
            t.m_128405_("Amplifier", e.m_19564_());
            t.m_128379_("Ambient", e.m_19571_());
            t.m_128379_("ShowParticles", e.m_19572_());
            t.m_128379_("ShowIcon", e.m_19575_());
            effects.m_128365_(id.toString(), t);
        }
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.m_128441_("Attributes")) {
            CompoundTag attrs = tag.m_128469_("Attributes");
            for (String key : attrs.m_128431_()) {
                Attribute a = net.minecraftforge.registries.ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(key));
                AttributeInstance i = a == null ? null : attributes.m_22146_(a);
                if (i != null) i.m_22100_(attrs.m_128459_(key));
            }
        }
        if (tag.m_128441_("ActiveEffects")) {
            CompoundTag effects = tag.m_128469_("ActiveEffects");
            for (String key : effects.m_128431_()) {
                MobEffect e = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(key));
                CompoundTag t = effects.m_128469_(key);
                if (e == null) continue;
                MobEffectInstance loaded = new MobEffectInstance(e, t.m_128451_("Duration"), t.m_128451_("Amplifier"),
                        t.m_128471_("Ambient"), t.m_128471_("ShowParticles"), t.m_128471_("ShowIcon"));
                MobEffectInstance replaced = activeEffects.put(e, loaded);
                if (replaced != null) onEffectRemoved(replaced);
                e.addAttributeModifiers(this, attributes, loaded.m_19564_());
            }
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
