/*
 * Defines a hostile GeckoLib-animated mob that melees, follows a leader, strolls and picks targets
 * through walls, unless it holds a pylon-network tunnel duty. A duty is a from/to block pair plus
 * a beam key set by assignPylonNetworkTunnelDuty. While a duty holds, the melee, follow, stroll
 * and targeting goals stand down, and each server tick clears the mob's target and aggression.
 * Texture and duty state persist in save data, and the texture and an animation name are synced to
 * clients through entity data. Two animation controllers keep looping idle/walk separate from
 * one-shot named animations chosen through animationprocedure.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.DrillerTunnelGoal;
import net.mcreator.thedulling.EnragementAttributeHelper;
import net.mcreator.thedulling.FollowYourLeaderGoal;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.ThroughWallsNearestTargetGoal;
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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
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

public class DrillerEntity extends Monster implements GeoEntity {
	/**
	 * These synced keys get their defaults in defineSynchedData; they must be defined there before
	 * any get or set.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(DrillerEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(DrillerEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(DrillerEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the procedure controller; "empty" means none, and
	 * procedurePredicate sets it back to "empty" when the animation finishes.
	 */
	public String animationprocedure = "empty";
	private boolean pylonNetworkTunnelDuty = false;
	private BlockPos pylonNetworkTunnelFrom = null;
	private BlockPos pylonNetworkTunnelTo = null;
	private String pylonNetworkTunnelBeamKey = "";

	public DrillerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.DRILLER.get(), world);
	}

	public boolean hasPylonNetworkTunnelDuty() {
		// A duty counts only when the flag and both endpoints are set, so a flag left on with a
		// missing endpoint is treated as no duty.
		return this.pylonNetworkTunnelDuty && this.pylonNetworkTunnelFrom != null && this.pylonNetworkTunnelTo != null;
	}

	public void assignPylonNetworkTunnelDuty(BlockPos from, BlockPos to, String beamKey) {
		// A null endpoint clears the duty instead of storing a half-formed one.
		if (from == null || to == null) {
			this.clearPylonNetworkTunnelDuty();
			return;
		}
		this.pylonNetworkTunnelDuty = true;
		// Immutable copies keep the stored endpoints fixed even if the caller later mutates a
		// mutable position it passed in.
		this.pylonNetworkTunnelFrom = from.m_7949_();
		this.pylonNetworkTunnelTo = to.m_7949_();
		this.pylonNetworkTunnelBeamKey = beamKey == null ? "" : beamKey;
		// Dropping the target, the last attacker and aggression, and stopping navigation, keeps an
		// ongoing chase from carrying into the duty.
		this.m_6710_(null);
		this.m_6703_(null);
		this.m_21561_(false);
		this.m_21573_().m_26573_();
	}

	public void clearPylonNetworkTunnelDuty() {
		this.pylonNetworkTunnelDuty = false;
		this.pylonNetworkTunnelFrom = null;
		this.pylonNetworkTunnelTo = null;
		this.pylonNetworkTunnelBeamKey = "";
		this.m_6710_(null);
		this.m_6703_(null);
		this.m_21561_(false);
		this.m_21573_().m_26573_();
	}

	public BlockPos getPylonNetworkTunnelFrom() {
		return this.pylonNetworkTunnelFrom;
	}

	public BlockPos getPylonNetworkTunnelTo() {
		return this.pylonNetworkTunnelTo;
	}

	public String getPylonNetworkTunnelBeamKey() {
		return this.pylonNetworkTunnelBeamKey;
	}

	public Vec3 getPylonNetworkTunnelTargetCenter() {
		if (this.pylonNetworkTunnelTo == null) {
			// With no destination, the mob's own position is returned.
			return this.m_20182_();
		}
		// This is the centre of the destination block raised by one; a destination of (10,64,-5)
		// gives (10.5,65.5,-4.5).
		return Vec3.m_82539_(this.pylonNetworkTunnelTo).m_82520_(0.0, 1.0, 0.0);
	}

	public DrillerEntity(EntityType<DrillerEntity> type, Level world) {
		super(type, world);
		// The mob gives no experience, has AI enabled, and can step up 1.6 blocks.
		this.f_21364_ = 0;
		this.m_21557_(false);
		this.m_274367_(1.6F);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DrillerEntity.SHOOT, false);
		this.f_19804_.m_135372_(DrillerEntity.ANIMATION, "undefined");
		this.f_19804_.m_135372_(DrillerEntity.TEXTURE, "drillerfinal");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(DrillerEntity.TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(DrillerEntity.TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// The tunnel goal has no duty check, so it can run while the guarded goals below refuse.
		this.f_21345_.m_25352_(1, new DrillerTunnelGoal(this, 1.0));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false) {
			@Override
			public boolean m_8036_() {
				return !DrillerEntity.this.hasPylonNetworkTunnelDuty() && super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return !DrillerEntity.this.hasPylonNetworkTunnelDuty() && super.m_8045_();
			}

			@Override
			protected double m_6639_(LivingEntity entity) {
				// The attack reach is a fixed squared distance of 2.0, about 1.41 blocks, whatever
				// the size of the target.
				return 2.0;
			}
		});
		this.f_21345_.m_25352_(3, new FollowYourLeaderGoal(this, 1.0) {
			@Override
			public boolean m_8036_() {
				return !DrillerEntity.this.hasPylonNetworkTunnelDuty() && super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return !DrillerEntity.this.hasPylonNetworkTunnelDuty() && super.m_8045_();
			}
		});
		this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 1.0) {
			@Override
			public boolean m_8036_() {
				return !DrillerEntity.this.hasPylonNetworkTunnelDuty() && super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return !DrillerEntity.this.hasPylonNetworkTunnelDuty() && super.m_8045_();
			}
		});
		// Candidates are rejected while on duty, when null, when of this mob's own entity type,
		// when blocked by NoTargetNamespaceData, or when they are a veiled mob.
		this.f_21346_.m_25352_(5, new ThroughWallsNearestTargetGoal<LivingEntity>(this, LivingEntity.class, 10, false, false, entity -> {
			if (this.hasPylonNetworkTunnelDuty()) {
				return false;
			}
			if (entity == null) {
				return false;
			}
			if (entity.m_6095_() == this.m_6095_()) {
				return false;
			}
			if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity)) {
				return false;
			}
			if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob)) {
				return false;
			}
			// An entity carrying the DULL attribute is targeted only if its value is zero or less;
			// an entity without the attribute is targeted.
			if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
				return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
			}
			return true;
		}));
		// At target priority 4, retaliation runs ahead of the nearest-target goal at 5. Only its
		// start is guarded, since the per-tick clearing in baseTick drops any target during a
		// duty.
		this.f_21346_.m_25352_(4, new HurtByTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return !DrillerEntity.this.hasPylonNetworkTunnelDuty() && super.m_8036_();
			}
		});
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		// Sounds are looked up by id on each call, so an unregistered id yields null.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dull_growl_guttural"));
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15f, 1);
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean m_6469_(DamageSource damagesource, float amount) {
		// One damage type is rejected outright, and suffocation is rejected by its "inWall"
		// message id, so standing inside blocks does not hurt this mob.
		if (damagesource.m_276093_(DamageTypes.f_268722_))
			return false;
		if ("inWall".equals(damagesource.m_19385_()))
			return false;
		return super.m_6469_(damagesource, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128379_("PylonNetworkTunnelDuty", this.pylonNetworkTunnelDuty);
		// Endpoints are stored as packed longs and written only when set; the beam key is written
		// only when non-empty.
		if (this.pylonNetworkTunnelFrom != null) {
			compound.m_128356_("PylonNetworkTunnelFrom", this.pylonNetworkTunnelFrom.m_121878_());
		}
		if (this.pylonNetworkTunnelTo != null) {
			compound.m_128356_("PylonNetworkTunnelTo", this.pylonNetworkTunnelTo.m_121878_());
		}
		if (this.pylonNetworkTunnelBeamKey != null && !this.pylonNetworkTunnelBeamKey.isEmpty()) {
			compound.m_128359_("PylonNetworkTunnelBeamKey", this.pylonNetworkTunnelBeamKey);
		}
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		this.pylonNetworkTunnelDuty = compound.m_128471_("PylonNetworkTunnelDuty");
		this.pylonNetworkTunnelFrom = compound.m_128441_("PylonNetworkTunnelFrom") ? BlockPos.m_122022_(compound.m_128454_("PylonNetworkTunnelFrom")) : null;
		this.pylonNetworkTunnelTo = compound.m_128441_("PylonNetworkTunnelTo") ? BlockPos.m_122022_(compound.m_128454_("PylonNetworkTunnelTo")) : null;
		this.pylonNetworkTunnelBeamKey = compound.m_128441_("PylonNetworkTunnelBeamKey") ? compound.m_128461_("PylonNetworkTunnelBeamKey") : "";
		// A loaded state without a full duty is reset through clearPylonNetworkTunnelDuty, which
		// also clears the flag and the combat state.
		if (!this.hasPylonNetworkTunnelDuty()) {
			this.clearPylonNetworkTunnelDuty();
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		EnragementAttributeHelper.applyFodderMeleeBoost(this);
		// Dimensions are recomputed every tick.
		this.m_6210_();
		// Only on the server, and on every tick while a duty holds, any target or aggression set
		// elsewhere, such as by taking damage, is cleared again.
		if (!this.m_9236_().f_46443_ && this.hasPylonNetworkTunnelDuty()) {
			this.m_6710_(null);
			this.m_6703_(null);
			this.m_21561_(false);
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// A scale factor of 1 leaves the base dimensions unchanged.
		return super.m_6972_(pose).m_20388_(1f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// Movement speed 0.25, max health 30, armor 2, attack damage 5, follow range 32, knockback
		// resistance 0.2, attack knockback 0.5.
		builder = builder.m_22268_(Attributes.f_22279_, 0.25);
		builder = builder.m_22268_(Attributes.f_22276_, 30);
		builder = builder.m_22268_(Attributes.f_22284_, 2);
		builder = builder.m_22268_(Attributes.f_22281_, 5);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		builder = builder.m_22268_(Attributes.f_22278_, 0.2);
		builder = builder.m_22268_(Attributes.f_22282_, 0.5);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			// With no procedure animation, the idle loop plays when the mob is not moving and limb
			// swing is within ±0.15, and the walk loop plays otherwise. While a procedure
			// animation is set, this controller stops.
			if (!(event.isMoving()) && (event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	/**
	 * Holds the last name procedurePredicate saw, so a change of animationprocedure forces the
	 * controller to restart.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// The animation starts when the name differs from prevAnim, or replays when the controller
		// has stopped. For example, setting "dig" after "empty" resets the controller and plays
		// "dig"; once that play reports STOPPED, the name returns to "empty" and the next call
		// stops the controller.
		if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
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
		// The death phase lasts 20 ticks, after which the entity is removed as killed.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	/**
	 * This synced animation string is separate from animationprocedure; nothing in this class
	 * copies one into the other.
	 */
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers blend changes over 4 ticks.
		data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
