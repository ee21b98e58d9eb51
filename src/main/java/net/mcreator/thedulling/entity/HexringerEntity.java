/*
 * Defines a hostile GeckoLib-animated monster that, besides melee, lays delayed "hex" zones under
 * nearby valid targets. Once it can see its attack target within 16 blocks and its cooldown has
 * run out, castHexes queues up to four ActiveHex records at the closest candidates' positions and
 * shows a particle ring at each. Every server tick, tickActiveHexes advances those records through
 * three stages: a 40-tick warning, then 100 ticks in which a cloud appears and one effect is
 * reapplied to anyone inside, then removal. One shared predicate decides who may be targeted,
 * hexed or affected, and three animation controllers read the swing state and the
 * animationprocedure field.
 */
package net.mcreator.thedulling.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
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

public class HexringerEntity extends Monster implements GeoEntity {

    /* ───────── Sync keys ───────── */
    public static final EntityDataAccessor<Boolean> SHOOT =
            SynchedEntityData.m_135353_(HexringerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced string key whose default is "undefined"; getSyncedAnimation and setAnimation are its
     * only readers and writers here.
     */
    public static final EntityDataAccessor<String>  ANIMATION =
            SynchedEntityData.m_135353_(HexringerEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Synced texture name; m_7380_ and m_7378_ also persist it under the "Texture" tag so it
     * survives reloads.
     */
    public static final EntityDataAccessor<String>  TEXTURE =
            SynchedEntityData.m_135353_(HexringerEntity.class, EntityDataSerializers.f_135030_);

    /* ───────── Animation plumbing ───────── */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Swing state owned by attackingPredicate: swinging latches when an attack swing starts, and
     * lastSwing holds the game time it started so the latch clears five ticks later.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Name of a one-shot animation to play; "empty" means none, which lets the movement controller
     * run. procedurePredicate resets it to "empty" when the clip finishes.
     */
    public  String animationprocedure = "empty";
    /**
     * Value of animationprocedure on the previous procedure-controller pass, used to notice that a
     * new clip was requested.
     */
    String prevAnim = "empty";

    /* ───────── Attribute bridge ───────── */
    private static final ResourceLocation DULL_ATTR_ID = new ResourceLocation("thedulling", "dull");
    /**
     * Looks the attribute up by id on each call and may return null when nothing is registered
     * under that id.
     */
    private static Attribute getDullAttribute() {
        return ForgeRegistries.ATTRIBUTES.getValue(DULL_ATTR_ID);
    }
    /**
     * An entity counts as Dull only if the attribute is registered, the entity has an instance of
     * it, and its value is strictly positive; any missing piece yields false.
     */
    private static boolean hasDullAttribute(LivingEntity e) {
        Attribute attr = getDullAttribute();
        if (attr == null) return false;
        AttributeInstance inst = e.m_21051_(attr);
        return inst != null && inst.m_22135_() > 0.0;
    }

    /** Non-Dull, non-blocked, non-veiled living targets. */
    private Predicate<LivingEntity> targetPredicateNonDull() {
        // One filter serves three uses: the target goal, candidate selection in castHexes and
        // victim selection in applyHexEffects. It rejects null entities, the entity itself,
        // entities that fail m_6084_, others of this entity's type, block-listed entities, veiled
        // mobs and Dull holders. As a result, hex zones never affect other Hexringers.
        return (LivingEntity entity) -> {
            if (entity == null) return false;
            if (entity == this) return false;
            if (!entity.m_6084_()) return false;
            // Skip entities of the same type
            if (entity.m_6095_() == this.m_6095_()) return false;
            // Block list / veiled mobs / holders of the dull attribute
            if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity)) return false;
            if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob)) return false;
            if (hasDullAttribute(entity)) return false;
            return true;
        };
    }

    /* ───────── Hex casting config ───────── */
    private static final int HEX_COOLDOWN_TICKS = 140; // ~7s
    /**
     * Worked timing: a cast at game time 1000 shows the ring at once, the cloud arms at 1040,
     * effects apply through 1139, and the record is dropped at 1140. The next cast is allowed from
     * 1140 (1000 + 140), right as the previous zones end.
     */
    private static final int TELEGRAPH_TICKS     = 40;  // 2s
    private static final int AURA_TICKS          = 100; // 5s
    private static final float AURA_RADIUS       = 2.0f;
    /**
     * Caps how many of the sorted candidates receive a zone per cast; fewer candidates means fewer
     * zones.
     */
    private static final int MAX_TARGETS_PER_CAST = 4;  // affect up to 4 targets per volley

    /**
     * Starting at minus the cooldown makes (now - lastHexCastTime) at least 140 for any
     * non-negative game time, so a fresh entity can cast immediately.
     */
    private long lastHexCastTime = -HEX_COOLDOWN_TICKS;

    private enum HexType {
        WEAKNESS,          // Weakness I
        SLOWNESS,          // Slowness I
        ARMOR_CRUSH,       // Custom effect
        HERETIC            // Custom effect
    }

    /** Data for a queued/live hex circle. */
    private static class ActiveHex {
        /**
         * Position is fixed at cast time, so a target that moves during the warning stage can step
         * out of its own zone.
         */
        final HexType type;
        final double x, y, z;
        final long startGameTime;   // when telegraph began
        long cloudStartTime;        // when cloud appears & effect arms
        long cloudEndTime;          // when cloud + effect end
        int color;                  // RGB color (no alpha) for the cloud
        UUID cloudUUID;             // UUID of the spawned cloud

        /**
         * Derives both deadlines from the cast time: with now = 500, cloudStartTime = 540 and
         * cloudEndTime = 640.
         */
        ActiveHex(HexType type, double x, double y, double z, long now, int color) {
            this.type = type;
            this.x = x; this.y = y; this.z = z;
            this.startGameTime = now;
            this.cloudStartTime = now + TELEGRAPH_TICKS;
            this.cloudEndTime   = this.cloudStartTime + AURA_TICKS;
            this.color = color;
        }
    }

    /**
     * Pending and live hexes exist only in this list; m_7380_ saves just the texture and last cast
     * time.
     */
    private final List<ActiveHex> activeHexes = new ArrayList<>();


    /* ───────── Combat control ───────── */
    private static final double HEX_SEARCH_RANGE = 16.0;

    /* ───────── Construction ───────── */
    public HexringerEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Network spawn path: ignores the packet contents and builds the entity with the
        // registered HEXRINGER type.
        this(ThedullingModEntities.HEXRINGER.get(), world);
    }

    public HexringerEntity(EntityType<HexringerEntity> type, Level world) {
        super(type, world);
        f_21364_ = 90;
        m_21557_(false);
        m_274367_(3.6f);
    }

    /* ───────── Sync data ───────── */
    @Override
    protected void m_8097_() {
        // Registers defaults for the three synced keys; set and get calls on these keys rely on
        // this registration having happened.
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "darkslateprotector1");
    }

    /**
     * Writes go through synced data, so client copies receive the new texture name.
     */
    public void setTexture(String texture) { this.f_19804_.m_135381_(TEXTURE, texture); }
    public String getTexture() { return this.f_19804_.m_135370_(TEXTURE); }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet, which the client side answers through the
        // PlayMessages.SpawnEntity constructor above.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /* ───────── AI goals ───────── */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Melee at speed 1.2; the overridden reach method returns a fixed 4.0 for every target,
        // ignoring target size.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            @Override protected double m_6639_(LivingEntity entity) {
                return 4.0;
            }
        });
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
        // Scans for any LivingEntity passing the shared filter, with arguments 10, true, false, at
        // a higher priority (2) than retaliation (3).
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this, LivingEntity.class, 10,
                true, false, targetPredicateNonDull()));
    }

    /**
     * Reports the MobType.f_21640_ category for this entity.
     */
    @Override public MobType m_6336_() { return MobType.f_21640_; }

    /* ───────── Sounds ───────── */
    @Override public SoundEvent m_7515_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullgrowl"));
    }
    @Override public void m_7355_(BlockPos pos, BlockState blockIn) {
        // Footsteps play the custom stomp at volume 0.15 and pitch 1.0, ignoring the block stepped
        // on.
        this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15f, 1.0f);
    }
    @Override public SoundEvent m_7975_(DamageSource ds) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
    }
    @Override public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
    }

    /* ───────── Damage filters: immune to potions, clouds, and suffocation ───────── */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Potions (including lingering) — immune
        if (source.m_7640_() instanceof ThrownPotion) return false;
        // Also covers the hex clouds this entity spawns itself, so standing in its own zone never
        // hurts it.
        if (source.m_7640_() instanceof AreaEffectCloud) return false;

        // Immune damage types & suffocation
        if (source.m_276093_(DamageTypes.f_268722_)) return false;
        if (source.m_276093_(DamageTypes.f_268565_)) return false;
        // Matches the damage message id "inWall" as a string, in addition to the two type checks
        // above.
        if ("inWall".equals(source.m_19385_())) return false;

        // Any source not filtered above goes through the normal damage handling.
        return super.m_6469_(source, amount);
    }

    /* ───────── NBT ───────── */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Texture", this.getTexture());
        // Stores the absolute game time, so after a reload the cooldown is measured against the
        // same world clock.
        tag.m_128356_("LastHex", lastHexCastTime);
    }
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is read only if present, so older tags without them keep the synced default and
        // the initial cooldown value.
        if (tag.m_128441_("Texture")) this.setTexture(tag.m_128461_("Texture"));
        if (tag.m_128441_("LastHex")) this.lastHexCastTime = tag.m_128454_("LastHex");
    }

    /* ───────── Tick loop ───────── */
    @Override
    public void m_6075_() {
        super.m_6075_();
        this.m_6210_();
        // Client copies stop here; hex timing, particles and casting run only on the server, which
        // is what lets later code cast the level to ServerLevel.
        if (this.m_9236_().f_46443_) return;

        long now = this.m_9236_().m_46467_();

        // 1) Service LIVE + telegraph hexes (effect application & cloud & timing)
        tickActiveHexes(now);

        // 2) Choose new targets if off cooldown
        LivingEntity attackTarget = this.m_5448_();
        // Needs a current target in line of sight, within 16 blocks, with the 140-tick cooldown
        // elapsed. The target only gates the cast; castHexes then picks its own victims.
        if (attackTarget != null
                && this.m_21574_().m_148306_(attackTarget)
                && this.m_20270_(attackTarget) <= HEX_SEARCH_RANGE
                && (now - lastHexCastTime) >= HEX_COOLDOWN_TICKS) {
            // Runs after tickActiveHexes, so new zones are first serviced on the next tick.
            castHexes(now);
        }
    }

    /* ───────── Hex logic ───────── */

    private void castHexes(long now) {
        // Find all valid living targets within the search range
        Level lvl = this.m_9236_();
        // Inflating a zero-size box at the entity's position by 16 gives a 32-block cube centred
        // on it, filtered by the shared predicate.
        List<LivingEntity> candidates = lvl.m_142425_(
                EntityTypeTest.m_156916_(LivingEntity.class),
                new AABB(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_20185_(), this.m_20186_(), this.m_20189_()).m_82400_(HEX_SEARCH_RANGE),
                targetPredicateNonDull()
        );

        // Prefer closer units first
        candidates.sort(Comparator.comparingDouble(this::m_20280_));

        // Example: 7 candidates cast 4 zones and 2 cast 2. With none, no zones are made, but the
        // cooldown still restarts at now.
        int count = Math.min(MAX_TARGETS_PER_CAST, candidates.size());
        RandomSource rng = this.m_217043_();

        for (int i = 0; i < count; i++) {
            LivingEntity t = candidates.get(i);
            double cx = t.m_20185_(), cy = t.m_20186_(), cz = t.m_20189_();

            // nextInt(4) returns 0 to 3, so each type has a one-in-four chance; the default branch
            // handles 3.
            HexType type = switch (rng.m_188503_(4)) {
                case 0 -> HexType.WEAKNESS;
                case 1 -> HexType.SLOWNESS;
                case 2 -> HexType.ARMOR_CRUSH;
                default -> HexType.HERETIC;
            };

            // Telegraph ring
            spawnTelegraphRing(cx, cy + 0.05, cz, AURA_RADIUS, 28);

            // Cloud color per hex type
            int color = switch (type) {
                case WEAKNESS   -> 0xAA00AA; // purple
                case SLOWNESS   -> 0x6688FF; // iceish
                case ARMOR_CRUSH-> 0x00A0A0; // teal
                case HERETIC    -> 0xFF9900; // orange
            };

            // Anchored at the target's feet as they stood at cast time, with the cast time as its
            // start.
            activeHexes.add(new ActiveHex(type, cx, cy, cz, now, color));
        }

        // Start cooldown from cast time
        lastHexCastTime = now;
    }


    /**
     * Places points evenly around a horizontal circle: with 28 points each step is 2π/28, about
     * 0.224 radians, and radius 2 puts every particle 2 blocks from the centre. Each point spawns
     * one particle with no spread and zero speed.
     */
    private void spawnTelegraphRing(double cx, double cy, double cz, double radius, int points) {
        Level lvl = this.m_9236_();
        for (int i = 0; i < points; i++) {
            double a = (Math.PI * 2.0) * i / points;
            double x = cx + Math.cos(a) * radius;
            double z = cz + Math.sin(a) * radius;
            ((ServerLevel) lvl).m_8767_(
                    ParticleTypes.f_123810_,
                    x, cy, z, 1, 0, 0, 0, 0
            );
        }
    }

    /**
     * Walks the list with an explicit iterator so expired records can be removed during the loop.
     */
    private void tickActiveHexes(long now) {
        if (activeHexes.isEmpty()) return;
        Iterator<ActiveHex> it = activeHexes.iterator();
        while (it.hasNext()) {
            ActiveHex hex = it.next();

            // Spawn visual cloud + play bell at the exact frame we arm the effect
            if (now == hex.cloudStartTime) {
                // Cloud and bell fire only on the tick whose game time equals cloudStartTime
                // exactly; effects use a range check and do not depend on this tick.
                spawnVisualCloud(hex);
                playBell(hex);
            }

            // While within active window, apply lingering effect
            if (now >= hex.cloudStartTime && now < hex.cloudEndTime) {
                // Half-open window: with cloudStartTime 1040 and cloudEndTime 1140, effects apply
                // on ticks 1040 to 1139.
                applyHexEffects(hex);
            }

            // End condition
            if (now >= hex.cloudEndTime) {
                // Removal happens on the first tick at or after cloudEndTime.
                it.remove();
            }
        }
    }

    /**
     * The cloud carries no effects of its own; it only shows the zone, while applyHexEffects
     * grants the effects. It lasts AURA_TICKS, matching the live window, and is owned by this
     * entity.
     */
    private void spawnVisualCloud(ActiveHex hex) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        AreaEffectCloud cloud = new AreaEffectCloud(sl, hex.x, hex.y + 0.05, hex.z);
        cloud.m_19718_(this);
        cloud.m_19712_(AURA_RADIUS);
        cloud.m_19738_(0.0F);
        cloud.m_19740_(0);
        cloud.m_19734_(AURA_TICKS);
        cloud.m_19714_(hex.color);
        sl.m_7967_(cloud);
        // Keeps the spawned cloud's UUID on the record.
        hex.cloudUUID = cloud.m_20148_();
    }

    /**
     * nextFloat() is in [0, 1), so pitch lies in [0.9, 1.0); a null player argument means every
     * nearby player hears it.
     */
    private void playBell(ActiveHex hex) {
        // Local bell sound for nearby players
        float pitch = 0.9f + this.m_217043_().m_188501_() * 0.1f;
        this.m_9236_().m_6263_(
                null, hex.x, hex.y, hex.z,
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:hexring")),
                SoundSource.HOSTILE, 1.0f, pitch
        );
    }

    /**
     * The search volume is a square box 4 blocks wide, from 1 below to 2 above the anchor point,
     * not a circle.
     */
    private void applyHexEffects(ActiveHex hex) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;

        // Live area around the hex (2-block radius ring)
        List<LivingEntity> list = sl.m_142425_(
                EntityTypeTest.m_156916_(LivingEntity.class),
                new AABB(
                        hex.x - AURA_RADIUS, hex.y - 1, hex.z - AURA_RADIUS,
                        hex.x + AURA_RADIUS, hex.y + 2, hex.z + AURA_RADIUS
                ),
                targetPredicateNonDull()
        );

        // Runs every live tick, so each pass gives the effect a fresh 100 ticks. A victim who
        // leaves the box keeps it for up to 100 more ticks.
        for (LivingEntity le : list) {
            switch (hex.type) {
                case WEAKNESS    -> le.m_7292_(new MobEffectInstance(MobEffects.f_19613_,  AURA_TICKS, 0, false, true, true));
                case SLOWNESS    -> le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, AURA_TICKS, 0, false, true, true));

                case ARMOR_CRUSH -> {
                    // Registry objects are null-checked, so an unavailable custom effect is
                    // skipped and no effect is applied for that type.
                    if (ThedullingModMobEffects.ARMOR_CRUSH.get() != null)
                        le.m_7292_(new MobEffectInstance(ThedullingModMobEffects.ARMOR_CRUSH.get(), AURA_TICKS, 0, false, true, true));
                }

                case HERETIC     -> {
                    MobEffect heretic = ThedullingModMobEffects.HERETIC.get();

                    if (heretic != null) {
                        le.m_7292_(new MobEffectInstance(heretic, AURA_TICKS, 0, false, true, true));
                    }
                }

            }
        }
    }



    /* ───────── Animations ───────── */
    private PlayState movementPredicate(AnimationState event) {
        // Runs only while no one-shot clip is requested; returning STOP otherwise leaves the model
        // to the procedure controller. Limb swing within ±0.15 while not moving counts as idle,
        // and anything else plays walk.
        if (this.animationprocedure.equals("empty")) {
            if (!event.isMoving() && event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.STOP;
    }

    private PlayState attackingPredicate(AnimationState event) {
        // m_21324_ above zero at the render partial tick starts one latch. While latched and the
        // controller has stopped, the attack clip is reset and played once.
        if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }
        if (this.swinging && this.lastSwing + 5 <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }
        if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Plays the requested clip when the controller is stopped or the name has changed from
     * prevAnim. A changed name forces a reset first. A stopped controller after setAnimation means
     * the clip ended, so the field returns to "empty".
     */
    private PlayState procedurePredicate(AnimationState event) {
        if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
                || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
            if (!this.animationprocedure.equals(prevAnim)) event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                event.getController().forceAnimationReset();
            }
        } else if (this.animationprocedure.equals("empty")) {
            prevAnim = "empty";
            return PlayState.STOP;
        }
        prevAnim = this.animationprocedure;
        return PlayState.CONTINUE;
    }

    @Override
    protected void m_6153_() {
        // Counts death ticks; on the 20th the entity is removed as KILLED and m_21226_ is called.
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }
    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // All three controllers run in parallel with a 4-tick transition.
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /* ───────── Spawn & Attributes ───────── */
    public static void init() {
        // Ground spawns use the no-leaves motion-blocking heightmap. The placement is refused on
        // Peaceful and must pass both Monster's and Mob's spawn checks.
        SpawnPlacements.m_21754_(
                ThedullingModEntities.HEXRINGER.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random))
                        && Mob.m_217057_(entityType, world, reason, pos, random)
        );
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Mob's default attribute set and sets seven base values on it, one per
        // m_22268_ call.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3D);
        builder = builder.m_22268_(Attributes.f_22276_, 50.0D);
        builder = builder.m_22268_(Attributes.f_22284_, 6.0D);
        builder = builder.m_22268_(Attributes.f_22281_, 7.0D);
        builder = builder.m_22268_(Attributes.f_22277_, 24.0D);
        builder = builder.m_22268_(Attributes.f_22278_, 0.5D);
        builder = builder.m_22268_(Attributes.f_22282_, 2.0D);
        return builder;
    }

}
