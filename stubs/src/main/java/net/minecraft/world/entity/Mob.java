// Stand-in for Minecraft 1.20.1's Mob: goals, navigation, controls, target, server AI step, finalizeSpawn.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    public final GoalSelector goalSelector, targetSelector; // official names of f_21345_ / f_21346_ (same objects)
    protected int f_21364_;
    protected int xpReward;
    protected MoveControl f_21342_;
    protected LookControl f_21365_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    private final Brain<?> brain = new Brain<>();
    private LivingEntity target;
    private boolean noAi, persistenceRequired, aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector(() -> null);
        this.f_21346_ = new GoalSelector(() -> null);
        this.goalSelector = f_21345_;
        this.targetSelector = f_21346_;
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() { return createMobAttributes(); }
    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    /** checkMobSpawnRules */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) { return m_217057_(type, level, reason, pos, random); }
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        BlockPos below = pos.m_7495_();
        // Only a property of the block state below is checked, without level, position or type,
        // unlike Minecraft, which asks that state isValidSpawn with all three.
        return reason == MobSpawnType.SPAWNER || level.m_8055_(below).m_280296_();
    }

    /** registerGoals */
    protected void m_8099_() { registerGoals(); }
    protected void registerGoals() { }
    /** createNavigation */
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation m_21573_() { return f_21344_; }
    public PathNavigation getNavigation() { return f_21344_; }
    public MoveControl m_21566_() { return f_21342_; }
    public LookControl m_21563_() { return f_21365_; }
    public JumpControl m_21569_() { return f_21343_; }
    public Sensing m_21574_() { return sensing; }
    /** getBrain */
    public Brain<?> m_6274_() { return brain; }

    /** getTarget */
    public LivingEntity m_5448_() { return target; }
    public LivingEntity getTarget() { return target; }
    /** setTarget: LivingChangeTargetEvent may change or cancel it */
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }
    public void setTarget(LivingEntity target) { m_6710_(target); }

    /** setNoAi */
    public void m_21557_(boolean noAi) { setNoAi(noAi); }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    /** isNoAi */
    public boolean m_21525_() { return noAi; }
    /** setPersistenceRequired */
    public void m_21530_() { persistenceRequired = true; }
    /** setAggressive */
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    /** isAggressive */
    public boolean m_5912_() { return aggressive; }
    /** interact: a mob answers through mobInteract */
    @Override public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return m_6071_(player, hand); }
    /** mobInteract */
    protected net.minecraft.world.InteractionResult m_6071_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResult.PASS; }
    /** removeWhenFarAway */
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }
    /**
     * No bonus for equipment, unlike Minecraft, which adds a random amount per equipped item to a
     * positive reward.
     */
    @Override public int m_213860_() { return f_21364_ != 0 ? f_21364_ : xpReward; }
    /** getAmbientSound */
    protected SoundEvent m_7515_() { return getAmbientSound(); }
    protected SoundEvent getAmbientSound() { return null; }

    /** finalizeSpawn */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
        // The group data comes back untouched, unlike Minecraft, which first adds a random
        // follow-range bonus and may make the mob left-handed.
        return spawnData;
    }

    /** doHurtTarget: melee with ATTACK_DAMAGE and ATTACK_KNOCKBACK */
    public boolean m_7327_(Entity target) { return doHurtTarget(target); }
    public boolean doHurtTarget(Entity target) {
        // Enchantment damage and knockback bonuses, fire aspect and shield disabling, all applied
        // by Minecraft, are absent here.
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = m_21204_().m_22171_(Attributes.f_22282_) ? (float) m_21133_(Attributes.f_22282_) : 0.0F;
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hit && knockback > 0.0F && target instanceof LivingEntity le) {
            float r = m_146908_() * ((float) Math.PI / 180F);
            le.m_147240_(knockback * 0.5F, Math.sin(r), -Math.cos(r));
            m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
        }
        return hit;
    }

    /** serverAiStep: sensing, target goals, goals, navigation, customServerAiStep, controls */
    @Override
    protected void serverAiStep() {
        if (noAi) return;
        sensing.tick();
        // Both selectors tick fully on every call, unlike Minecraft, which on alternate ticks only
        // updates goals already running.
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.tick();
        f_21343_.tick();
    }

    /** customServerAiStep */
    protected void m_8024_() { }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only these two flags are saved and read, unlike Minecraft, which also stores equipment,
        // leash, handedness and more.
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        noAi = tag.m_128471_("NoAI");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }

    /**
     * Null here, where Minecraft's LivingEntity gives the generic hurt sound.
     */
    @Override protected SoundEvent getHurtSound(DamageSource source) { return null; }
}
