/*
 * Defines a hostile boss mob that fades out while it is chasing a live target and fades back in
 * while it attacks. Server code keeps the synced HOSTILE_INVIS flag in step with the target and
 * with two attack states, the delayed melee flags and the special-attack type/remaining pair, and
 * the client smooths that flag into a render alpha. On first spawn a short intro freezes the mob,
 * hides it, and ends with a screech and a screen shake. After the intro the server tick counts
 * down the aura timer, runs the special-attack controller and recomputes invisibility, in that
 * order. Three GeckoLib controllers drive the animations: movement, swing-based "slice", and
 * one-shot animations named by animationprocedure.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.DelayedMeleeState;
import net.mcreator.thedulling.DestroyerDelayedMeleeGoal;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.PraefectusSpecialController;
import net.mcreator.thedulling.ScreenShakeS2CPacket;
import net.mcreator.thedulling.ThedullingMod;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * - Invisible while it has a live target and is not attacking (delayed melee or special).
 * <p>
 * - Spawn intro:
 * * On spawn: no AI and no movement for 20 ticks, rendered invisible.
 * * Afterwards: play "screech" sound, screen-shake players in radius 16 for 50 ticks.
 * <p>
 * - Shadowcreep aura:
 * * Every 300 ticks: applies Shadowcreep to all players within 16 blocks:
 * effect amplifier 5, duration 305 ticks.
 */
public class PraefectusEntity extends Monster implements GeoEntity, DelayedMeleeState {
    // ---- SynchedEntityData ----
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(PraefectusEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced entity data slots; each is given its default in m_8097_, and the server sets and
     * clients read them.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(PraefectusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(PraefectusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<Boolean> PRAEFECTUS_ATTACKING = SynchedEntityData.m_135353_(PraefectusEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Integer> PRAEFECTUS_ATTACK_TICK = SynchedEntityData.m_135353_(PraefectusEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Boolean> HOSTILE_INVIS = SynchedEntityData.m_135353_(PraefectusEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Integer> SPECIAL_ATTACK_TYPE = SynchedEntityData.m_135353_(PraefectusEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> SPECIAL_ATTACK_REMAIN = SynchedEntityData.m_135353_(PraefectusEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds per-instance GeckoLib animation state, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * White, 20-notch boss bar; players are added or removed as they start or stop tracking the
     * mob, and its progress follows health.
     */
    private final ServerBossEvent bossInfo;
    /**
     * Client-side swing tracking for the "slice" animation; lastSwing holds the game time at which
     * the current swing was first seen.
     */
    private boolean swinging;
    private boolean lastloop;
    private long lastSwing;
    /**
     * Render alpha for this tick and the previous tick, kept only on the client; getFadeAlpha
     * interpolates between them.
     */
    private float fadeAlpha = 1.0F;
    private float fadeAlphaO = 1.0F;
    // ---- Spawn intro ----
    private static final int SPAWN_INTRO_TICKS = 20; // 1s
    /**
     * Intro countdown and flag; both are saved to NBT so a reload during the intro resumes it with
     * the remaining ticks.
     */
    private int spawnIntroTicks = 0;
    private boolean spawnIntroActive = false;
    // ---- Shadowcreep aura ----
    private static final double AURA_RADIUS = 16.0;
    /**
     * Aura timer in server ticks; it is decremented once per post-intro tick, and the aura fires
     * when it reaches zero or below.
     */
    private static final int AURA_PERIOD_TICKS = 300;
    private int auraCooldown = AURA_PERIOD_TICKS;
    // ---- Screen shake ----
    private static final int SCREENSHAKE_TICKS = 50;
    /**
     * Shake length in ticks and strength, sent to clients when the intro ends.
     */
    private static final float SCREENSHAKE_INTENSITY = 2.35F;
    /**
     * Created with this entity and ticked from the server tick once the intro is over.
     */
    private final PraefectusSpecialController specials = new PraefectusSpecialController(this);
    /**
     * Name of a one-shot animation to play; "empty" means none, and procedurePredicate resets it
     * to "empty" once that animation has stopped.
     */
    public String animationprocedure = "empty";

    /**
     * Client spawn constructor; it ignores the packet contents and builds the entity from the
     * registered type.
     */
    public PraefectusEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ThedullingModEntities.PRAEFECTUS.get(), world);
    }

    /**
     * Sets 185 experience reward, AI enabled, a 2.6-block step height and required persistence;
     * the boss bar takes the display name the entity has at construction.
     */
    public PraefectusEntity(EntityType<PraefectusEntity> type, Level world) {
        super(type, world);
        f_21364_ = 185;
        m_21557_(false);
        m_274367_(2.6F);
        bossInfo = new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.NOTCHED_20);
        m_21530_();
    }

    /**
     * Registers every synced slot with its default, so the texture starts as "praefectus1" and all
     * attack and invisibility state starts as off or zero.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "praefectus1");
        this.f_19804_.m_135372_(PRAEFECTUS_ATTACKING, false);
        this.f_19804_.m_135372_(PRAEFECTUS_ATTACK_TICK, 0);
        this.f_19804_.m_135372_(HOSTILE_INVIS, false);
        this.f_19804_.m_135372_(SPECIAL_ATTACK_TYPE, 0);
        this.f_19804_.m_135372_(SPECIAL_ATTACK_REMAIN, 0);
    }

    // ----------------- Textures -----------------
    public void setTexture(String texture) {
        // Synced, so a texture set on the server reaches clients, and it is written to NBT under
        // "Texture".
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    // ----------------- Delayed melee API -----------------
    public boolean isPraefectusAttacking() {
        // True while a delayed melee attack is in progress; this counts as attacking for
        // invisibility purposes.
        return this.f_19804_.m_135370_(PRAEFECTUS_ATTACKING);
    }

    public int getPraefectusAttackTick() {
        return this.f_19804_.m_135370_(PRAEFECTUS_ATTACK_TICK);
    }

    /**
     * Resets the attack tick to 0 and then recomputes invisibility, so the mob becomes visible as
     * soon as the swing starts.
     */
    public void startPraefectusAttack() {
        this.f_19804_.m_135381_(PRAEFECTUS_ATTACKING, true);
        this.f_19804_.m_135381_(PRAEFECTUS_ATTACK_TICK, 0);
        updateHostileInvisServer();
    }

    /**
     * Clears both melee slots and recomputes invisibility, so a mob that still has a live target
     * fades out again.
     */
    public void stopPraefectusAttack() {
        this.f_19804_.m_135381_(PRAEFECTUS_ATTACKING, false);
        this.f_19804_.m_135381_(PRAEFECTUS_ATTACK_TICK, 0);
        updateHostileInvisServer();
    }

    public void setPraefectusAttackTick(int tick) {
        this.f_19804_.m_135381_(PRAEFECTUS_ATTACK_TICK, tick);
    }

    // ----------------- Special attack state -----------------
    public int getSpecialType() {
        return this.f_19804_.m_135370_(SPECIAL_ATTACK_TYPE);
    }

    public int getSpecialRemain() {
        return this.f_19804_.m_135370_(SPECIAL_ATTACK_REMAIN);
    }

    /**
     * Both conditions are needed, so a type left nonzero with 0 remaining counts as inactive.
     */
    public boolean isSpecialActive() {
        return getSpecialType() != 0 && getSpecialRemain() > 0;
    }

    public void setSpecialRemain(int remain) {
        this.f_19804_.m_135381_(SPECIAL_ATTACK_REMAIN, remain);
    }

    /**
     * Remaining time is clamped to at least 1; for example durationTicks 0 stores 1, so
     * isSpecialActive is true straight away and the mob turns visible.
     */
    public void beginSpecial(int type, int durationTicks) {
        this.f_19804_.m_135381_(SPECIAL_ATTACK_TYPE, type);
        this.f_19804_.m_135381_(SPECIAL_ATTACK_REMAIN, Math.max(1, durationTicks));
        updateHostileInvisServer();
    }

    /**
     * Clears type and remaining time, then recomputes invisibility.
     */
    public void endSpecial(int typeJustEnded) {
        this.f_19804_.m_135381_(SPECIAL_ATTACK_TYPE, 0);
        this.f_19804_.m_135381_(SPECIAL_ATTACK_REMAIN, 0);
        updateHostileInvisServer();
    }

    // ---- DelayedMeleeState impl (hooks used by the delayed melee goal) ----
    @Override
    public void startDelayedMelee() {
        // The DelayedMeleeState hooks just forward to the Praefectus attack methods, so the goal
        // and this class share the same synced slots.
        startPraefectusAttack();
    }

    @Override
    public void stopDelayedMelee() {
        stopPraefectusAttack();
    }

    @Override
    public void setDelayedMeleeTick(int tick) {
        setPraefectusAttackTick(tick);
    }

    @Override
    public boolean isDelayedMeleeAttacking() {
        return isPraefectusAttacking();
    }

    // ----------------- Invis / fade -----------------
    public boolean isHostileInvisible() {
        // Read on the client by tickFadeClient, which turns it into the target alpha.
        return this.f_19804_.m_135370_(HOSTILE_INVIS);
    }

    /**
     * 0..1 alpha for renderer (spawn intro uses this too).
     */
    public float getFadeAlpha(float partialTick) {
        // Linear interpolation between the last two client ticks, clamped to 0..1; for example
        // fadeAlphaO 0.6, fadeAlpha 0.55 and partialTick 0.5 give 0.575.
        float a = this.fadeAlphaO + (this.fadeAlpha - this.fadeAlphaO) * partialTick;
        if (a < 0.0F) return 0.0F;
        return a > 1.0F ? 1.0F : a;
    }

    /**
     * Runs each client tick and moves alpha toward 0 when the flag is set and toward 1 when it is
     * clear.
     */
    private void tickFadeClient() {
        boolean invis = isHostileInvisible();
        float target = invis ? 0.0F : 1.0F;
        // Initialize on first client tick we see.
        if (this.f_19797_ <= 1) {
            // Snaps straight to the target on the first ticks, so a mob that arrives already
            // invisible does not fade out from the default 1.0.
            this.fadeAlpha = target;
            this.fadeAlphaO = target;
            return;
        }
        // Saves the old value before stepping, so getFadeAlpha always has two consecutive ticks to
        // blend.
        this.fadeAlphaO = this.fadeAlpha;
        // A step of 0.05 per tick gives a full fade in 20 ticks, about one second; the min/max
        // stop it from overshooting the target.
        float speed = 0.05F;
        if (this.fadeAlpha < target) this.fadeAlpha = Math.min(target, this.fadeAlpha + speed);
        else if (this.fadeAlpha > target) this.fadeAlpha = Math.max(target, this.fadeAlpha - speed);
    }

    /**
     * Server only, since the synced value must come from the server; on the client the method
     * returns at once.
     */
    private void updateHostileInvisServer() {
        if (this.m_9236_().f_46443_) return;
        // A target counts only while it is alive, so a dead target leaves the mob visible.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        boolean attacking = this.isPraefectusAttacking() || this.isSpecialActive();
        boolean hostileInvis = hasTarget && !attacking;
        // Writes only on a change, to avoid redundant writes to the synced flag.
        if (hostileInvis != this.f_19804_.m_135370_(HOSTILE_INVIS)) {
            this.f_19804_.m_135381_(HOSTILE_INVIS, hostileInvis);
        }
    }

    /**
     * Uses Forge's spawn packet so the client builds the entity through the
     * PlayMessages.SpawnEntity constructor.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Goals are ordered by priority number: delayed melee first, then stroll and looking around;
     * targeting picks the nearest valid living entity, then falls back to whatever hurt the mob.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Attack animation length, hit frame and cooldown, in ticks
        final int ANIM_TICKS = 40;
        // A 40-tick attack animation with the hit on tick 20 and a 44-tick cooldown, passed to the
        // delayed melee goal together with a speed of 0.6.
        final int HIT_TICK = 20;
        final int COOLDOWN_TICKS = 44;
        this.f_21345_.m_25352_(1, new DestroyerDelayedMeleeGoal(this, 0.6D, false, ANIM_TICKS, HIT_TICK, COOLDOWN_TICKS));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        // Rechecks targets on a random interval of 10 and requires sight but not a reachable path.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                entity -> {if (entity == null) return false;
                    if (entity.m_6095_() == this.m_6095_()) return false;
                    if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity)) return false;
                    if (entity instanceof Mob m && VeilMindControl.isVeiled(m)) return false;
                    // Entities that have the DULL attribute are targeted only when its value is 0
                    // or less; entities without it pass, unless the earlier checks reject them for
                    // being the same type, blocked by NoTargetNamespaceData or veiled.
                    if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
                    return true;
                }));
        // Retaliates against attackers; the empty class array excludes no types.
        this.f_21346_.m_25352_(4, new HurtByTargetGoal(this, new Class[0]));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Always returns false, so the mob never despawns because of player distance.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Quiet stomp sound at volume 0.15 on each footstep; the hit and death sounds below are looked
     * up by id on every call.
     */
    @Override
    public void m_7355_(BlockPos pos, BlockState blockIn) {
        this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15F, 1.0F);
    }

    public SoundEvent m_7975_(DamageSource ds) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
    }

    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
    }

    // ----------------- Damage rules -----------------
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Four damage types are refused outright, and returning false means the hit is ignored.
        if (source.m_276093_(DamageTypes.f_268631_)) return false;
        if (source.m_276093_(DamageTypes.f_268671_)) return false;
        if (source.m_276093_(DamageTypes.f_268722_)) return false;
        if (source.m_276093_(DamageTypes.f_268450_)) return false;
        // Suffocation is also refused by matching its message id, so the 2.6-block step height and
        // a large body can clip blocks without harm.
        if ("inWall".equals(source.m_19385_())) return false;
        return super.m_6469_(source, amount);
    }

    /**
     * Saves texture, intro state and aura timer; animation and attack flags are not saved, so they
     * restart at their defaults.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
        compound.m_128379_("PraefectusIntroActive", spawnIntroActive);
        compound.m_128405_("PraefectusIntroTicks", spawnIntroTicks);
        compound.m_128405_("PraefectusAuraCD", auraCooldown);
    }

    /**
     * Each key is read only when present, so older saves without these keys keep the field
     * defaults.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Texture")) this.setTexture(compound.m_128461_("Texture"));
        if (compound.m_128441_("PraefectusIntroActive")) spawnIntroActive = compound.m_128471_("PraefectusIntroActive");
        if (compound.m_128441_("PraefectusIntroTicks")) spawnIntroTicks = compound.m_128451_("PraefectusIntroTicks");
        if (compound.m_128441_("PraefectusAuraCD")) auraCooldown = compound.m_128451_("PraefectusAuraCD");
    }

    /**
     * Clients only update the fade; everything below runs on the server.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            tickFadeClient(); // interpolate visuals
            return;
        }
        ServerLevel level = (ServerLevel) this.m_9236_();
        // Spawn intro: no movement, invisible.
        if (spawnIntroActive) {
            // Repeated every intro tick, because gravity or knockback could otherwise move the
            // mob: navigation is stopped and only vertical motion is kept.
            this.m_21573_().m_26573_();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D); // kill horizontal motion; keep vertical
            // Re-forced each tick in case something else cleared the flag during the intro.
            if (!this.f_19804_.m_135370_(HOSTILE_INVIS)) this.f_19804_.m_135381_(HOSTILE_INVIS, true);
            // Counts down from 20, so the intro ends on the 20th server tick after spawn.
            spawnIntroTicks--;
            if (spawnIntroTicks <= 0) {
                finishSpawnIntro(level);
            }
            return;
        }
        // Shadowcreep aura every AURA_PERIOD_TICKS
        auraCooldown--;
        // With the timer at 0 after the intro, the first decrement makes it -1 and the aura fires
        // on that tick; after that it fires every 300 ticks.
        if (auraCooldown <= 0) {
            applyShadowcreepAura(level);
            auraCooldown = AURA_PERIOD_TICKS;
        }
        // Specials tick
        specials.tickServer();
        // Invis management
        updateHostileInvisServer();
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        m_6210_();
    }

    /**
     * Silently does nothing if the effect id is not registered.
     */
    private void applyShadowcreepAura(ServerLevel level) {
        MobEffect eff = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("thedulling:shadowcreep"));
        if (eff == null) return;
        // The box is the hitbox grown by 16 blocks on every side, so it reaches further than 16 at
        // the corners; the squared-distance check trims it to a sphere of radius 16 (256).
        AABB aabb = this.m_20191_().m_82400_(AURA_RADIUS);
        int ampVal = 5;
        int durTicks = 305;
        // Spectators are skipped, so they never get the effect.
        for (net.minecraft.server.level.ServerPlayer sp : level.m_45976_(net.minecraft.server.level.ServerPlayer.class, aabb)) {
            if (sp.m_5833_()) continue;
            if (sp.m_20280_(this) <= AURA_RADIUS * AURA_RADIUS) {
                // ambient, visible, show icon
                sp.m_7292_(new MobEffectInstance(eff, durTicks, ampVal, true, true, true));
            }
        }
    }

    /**
     * A scale of 1.0 leaves the default size for every pose unchanged.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(1.0F);
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    /**
     * Adds each player that starts tracking the mob to the boss bar and removes it when tracking
     * stops, so only nearby players see the bar.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossInfo.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossInfo.m_6539_(player);
    }

    @Override
    public void m_8024_() {
        super.m_8024_();
        // The bar shows the health fraction; for example 130 of 260 health gives 0.5.
        this.bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
    }

    /**
     * Runs when the mob is spawned, not when it is loaded from disk, so saved entities do not
     * replay the intro.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(world, difficulty, reason, spawnData, dataTag);
        if (!this.m_9236_().f_46443_) {
            startSpawnIntro();
        }
        return data;
    }

    /**
     * Disables AI and halts motion at once so the mob does not act during its first tick.
     */
    private void startSpawnIntro() {
        spawnIntroActive = true;
        spawnIntroTicks = SPAWN_INTRO_TICKS;
        // no AI
        this.m_21557_(true);
        this.m_21573_().m_26573_();
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        // render 0% alpha (client reads HOSTILE_INVIS)
        stopPraefectusAttack();
        // The stop and end calls each recompute invisibility and might write false, so the flag is
        // forced to true only after them.
        if (isSpecialActive()) endSpecial(getSpecialType());
        this.f_19804_.m_135381_(HOSTILE_INVIS, true);
    }

    /**
     * Turns AI back on and clears invisibility; after this the regular tick decides visibility
     * from target and attack state.
     */
    private void finishSpawnIntro(ServerLevel level) {
        spawnIntroActive = false;
        spawnIntroTicks = 0;
        // Allow combat
        this.m_21557_(false);
        // Visible by default; specials/attacks will control invis
        this.f_19804_.m_135381_(HOSTILE_INVIS, false);
        // Intro extra: screech + screen shake.
        SoundEvent screech = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:screech"));
        // A null player makes every nearby player hear the sound, played at volume 2.0 and pitch
        // 0.5; it is skipped if the id is not registered.
        if (screech != null) {
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), screech, SoundSource.HOSTILE, 2.0F, 0.5F);
        }
        // Sent only to players within 16 blocks in this dimension.
        sendScreenShake(level, 16.0D, SCREENSHAKE_TICKS, SCREENSHAKE_INTENSITY);
        // Apply the first aura on the next tick
        auraCooldown = 0;
    }

    /**
     * Packet goes through the mod's channel to players near the current position.
     */
    private void sendScreenShake(ServerLevel level, double radius, int durationTicks, float intensity) {
        ThedullingMod.PACKET_HANDLER.send(PacketDistributor.NEAR.with(() ->
                new PacketDistributor.TargetPoint(this.m_20185_(), this.m_20186_(), this.m_20189_(), radius, level.m_46472_())), new ScreenShakeS2CPacket(durationTicks, intensity));
    }

    public static void init() {
    }

    /**
     * Base stats: speed 0.3, 260 max health, 13 armor, 18 attack damage, 16 follow range, full
     * knockback resistance and 3 attack knockback.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 260);
        builder = builder.m_22268_(Attributes.f_22284_, 13);
        builder = builder.m_22268_(Attributes.f_22281_, 18);
        builder = builder.m_22268_(Attributes.f_22277_, 16);
        builder = builder.m_22268_(Attributes.f_22278_, 1);
        builder = builder.m_22268_(Attributes.f_22282_, 3);
        return builder;
    }

    /**
     * Returns STOP whenever a procedure animation is named, which leaves that animation to the
     * procedure controller.
     */
    private PlayState movementPredicate(AnimationState event) {
        if (this.animationprocedure.equals("empty")) {
            // Limb swing of 0.15 or more in either direction counts as walking even if isMoving is
            // false.
            if ((event.isMoving() || event.getLimbSwingAmount() <= -0.15F || event.getLimbSwingAmount() >= 0.15F) && !this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            } else {
                // An aggressive mob that is moving uses the aggressive walk; an aggressive mob
                // that is not moving falls through to idle.
                if (this.m_5912_() && event.isMoving()) return event.setAndContinue(RawAnimation.begin().thenLoop("walk_aggressive"));
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
        }
        return PlayState.STOP;
    }

    /**
     * Swing detection runs on the rendering side, using the attack animation progress at the given
     * partial tick.
     */
    private PlayState attackingPredicate(AnimationState event) {
        double d1 = this.m_20185_() - this.f_19790_;
        double d0 = this.m_20189_() - this.f_19792_;
        float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
        // The first frame with attack progress above 0 starts a swing and records the game time.
        if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }
        // A swing lasts 40 game ticks; for example one started at time 1000 ends at 1040.
        if (this.swinging && this.lastSwing + 40L <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }
        // Starts "slice" only once the controller has stopped, so a running slice is not restarted
        // mid-swing.
        if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("slice"));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Last procedure animation seen; comparing against it shows when animationprocedure has
     * changed to a new name.
     */
    String prevAnim = "empty";

    private PlayState procedurePredicate(AnimationState event) {
        // Plays when a name is set and the controller has stopped, or when the name differs from
        // the last one seen.
        if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!this.animationprocedure.equals(prevAnim)) && !this.animationprocedure.equals("empty")) {
            // A new name forces a reset so it starts from its first frame instead of blending from
            // the previous one.
            if (!this.animationprocedure.equals(prevAnim)) event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            // If the controller is already stopped after setting the animation, the name is
            // cleared back to "empty" so it is not replayed.
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                event.getController().forceAnimationReset();
            }
        } else if (this.animationprocedure.equals("empty")) {
            prevAnim = "empty";
            return PlayState.STOP;
        }
        // Updated on every CONTINUE path so the next call can detect a change.
        prevAnim = this.animationprocedure;
        return PlayState.CONTINUE;
    }

    /**
     * Death lasts 20 ticks; the equality check makes removal happen only on the 20th tick.
     */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    /**
     * Synced animation name, separate from animationprocedure, which is kept only on this side.
     */
    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    /**
     * Three controllers, each with a 4-tick transition, registered in the order movement,
     * attacking, procedure.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController[]{new AnimationController(this, "movement", 4, this::movementPredicate)});
        data.add(new AnimationController[]{new AnimationController(this, "attacking", 4, this::attackingPredicate)});
        data.add(new AnimationController[]{new AnimationController(this, "procedure", 4, this::procedurePredicate)});
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
