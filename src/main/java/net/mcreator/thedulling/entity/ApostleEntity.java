/*
 * Drives a GeckoLib mob whose size and maximum health grow with a synced count of merge points.
 * Points are read and written through the IMergeSizeEntity methods, which MergeWithSameTypeGoal
 * uses. The setter clamps them at zero, and onMergeSizeChanged then rescales health and hitbox.
 * The count is saved to and reloaded from the entity tag, and a client that sees the synced value
 * change refreshes its hitbox, so both sides agree on size.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.IMergeSizeEntity;
import net.mcreator.thedulling.MergeWithSameTypeGoal;
import net.mcreator.thedulling.init.ThedullingModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Apostle: what two Dullhovers become.
 * Two of the same type and size merge into a bigger one (MergeWithSameTypeGoal): each size point adds
 * a quarter to its size and half of its base health.
 */
public class ApostleEntity extends Monster implements IMergeSizeEntity, GeoEntity {
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(ApostleEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Synced merge count, starting at 0 in m_8097_ and never below 0 through setMergeSizePoints.
	 */
	public static final EntityDataAccessor<Integer> SIZE_POINTS = SynchedEntityData.m_135353_(ApostleEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Must match the health of 50 given in createAttributes; onMergeSizeChanged scales from this
	 * constant, not from the attribute.
	 */
	private static final double BASE_HEALTH = 50;

	public ApostleEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.APOSTLE.get(), world);
	}

	public ApostleEntity(EntityType<ApostleEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 20;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "apostle1");
		this.f_19804_.m_135372_(SIZE_POINTS, 0);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Priority 0 puts floating above every other goal, then melee (1), merging (3), strolling
		// (5) and looking (6), so a fight interrupts a merge.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(3, new MergeWithSameTypeGoal<>(this, 1.0D));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public int getMergeSizePoints() {
		return this.f_19804_.m_135370_(SIZE_POINTS);
	}

	@Override
	public void setMergeSizePoints(int points) {
		// Negative input becomes 0, so size and health never shrink below base: -3 gives 0 points.
		this.f_19804_.m_135381_(SIZE_POINTS, Math.max(0, points));
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		// The hitbox is recomputed on both sides when SIZE_POINTS changes, because the size
		// formula reads the synced value; other keys only get the parent's handling.
		super.m_7350_(key);
		if (SIZE_POINTS.equals(key)) {
			this.m_6210_();
		}
	}

	@Override
	public void onMergeSizeChanged() {
		// Sets only the base maximum-health value: 50 × (1 + 0.5 × points). With 2 points that is
		// 50 × 2 = 100, with 3 points 125.
		this.m_21051_(Attributes.f_22276_).m_22100_(BASE_HEALTH * (1.0D + 0.5D * this.getMergeSizePoints()));
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The hitbox scales by 1 + 0.25 × points; 2 points give 1.5 times the default size.
		return super.m_6972_(pose).m_20388_(1.0F + 0.25F * this.getMergeSizePoints());
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// The parent writes its data first; the count is stored under "MergeSizePoints".
		tag.m_128405_("MergeSizePoints", this.getMergeSizePoints());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// The points must be set before onMergeSizeChanged, which reads them to rebuild health and
		// size. An old tag without the key reads as 0, which leaves base health and size.
		this.setMergeSizePoints(tag.m_128451_("MergeSizePoints"));
		this.onMergeSizeChanged();
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 50).m_22268_(Attributes.f_22284_, 2).m_22268_(Attributes.f_22281_, 4).m_22268_(Attributes.f_22277_, 32);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
	}

	private PlayState movementPredicate(AnimationState<ApostleEntity> event) {
		// Unlike the other mobs, only isMoving decides: walk while moving, otherwise idle, with no
		// limb-swing threshold.
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
