/*
 * A GeckoLib-animated melee guard. A texture name is kept as synced data and saved to NBT, its
 * goals chase and strike players, and one "movement" controller loops a walk or idle animation
 * depending on whether it is moving. The GeckoLib cache and the controller work together: the
 * library asks the entity for the cache and registers the controller once.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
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

/** An armoured Dulling guard: melee, and cover for Cursebringers, Gospelers and Ramparts. */
public class PraetorianEntity extends Monster implements GeoEntity {
	/**
	 * Holds a bare name rather than a resource path. m_8097_ gives it "praetorian1", and a loaded
	 * Texture tag replaces it.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(PraetorianEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * One GeckoLib cache per entity, handed back by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public PraetorianEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.PRAETORIAN.get(), world);
	}

	public PraetorianEntity(EntityType<PraetorianEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 40;
	}

	@Override
	protected void m_8097_() {
		// super runs first so the Monster's own synced entries are defined before TEXTURE is
		// added.
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "praetorian1");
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
		// FloatGoal at priority 0 outranks melee (1, speed modifier 1.1) and strolling (5,
		// modifier 0.8). With false, melee pursuit ends when its path runs out rather than
		// following an unseen target.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		// Retaliation outranks the nearest-player search, and true requires line of sight for that
		// search.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Overwritten only when the key is present, so a tag without it keeps the "praetorian1"
		// default.
		if (tag.m_128441_("Texture"))
			this.f_19804_.m_135381_(TEXTURE, tag.m_128461_("Texture"));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Six values, one more key than the other mobs' builders. Each m_22268_ returns the
		// builder, so the chain keeps every value.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 80).m_22268_(Attributes.f_22284_, 12)
				.m_22268_(Attributes.f_22281_, 9).m_22268_(Attributes.f_22277_, 32).m_22268_(Attributes.f_22278_, 0.6);
	}

	private PlayState movementPredicate(AnimationState<PraetorianEntity> event) {
		// Evaluated as the controller runs, this switches between the looping "walk" and "idle"
		// animations whenever isMoving changes.
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// 4 is the number of ticks spent blending when the animation switches.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
