/*
 * Defines a homing projectile with no synced data and one looping "idle" GeckoLib animation. A
 * shooter calls initFromShooter to set owner, target and launch velocity. Each m_8119_ then
 * steers, runs the superclass tick, moves, and, with the level's f_46443_ flag clear, checks for a
 * hit, a collision or old age. The target lives only in a plain field, so an instance built from
 * the spawn packet has none and flies straight.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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
 * A slow orb of dimensional energy fired by the Skycaller and the Missionary: it flies at the speed
 * it was launched with, bending gently toward its target, and hurts the first living thing it
 * touches other than its shooter, as its shooter's indirect magic (a kill is the shooter's). Blocks
 * and old age end it.
 */
public class DimensionalEnergyEntity extends Projectile implements GeoEntity {
	/**
	 * Age limit in ticks, compared with f_19797_ after each move.
	 */
	private static final int LIFETIME = 200;
	private static final float DAMAGE = 6.0F;
	/**
	 * Fraction of the gap between the current and the wanted velocity closed each tick.
	 */
	private static final double TURN_RATE = 0.1D;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private LivingEntity target;

	public DimensionalEnergyEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.DIMENSIONAL_ENERGY.get(), world);
	}

	public DimensionalEnergyEntity(EntityType<? extends DimensionalEnergyEntity> type, Level world) {
		super(type, world);
		this.m_20242_(true);
	}

	/**
	 * Empty: this projectile registers no synced data.
	 */
	@Override
	protected void m_8097_() {
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public String getTexture() {
		return "dimensionalenergy";
	}

	/**
	 * The length of velocity becomes the fixed speed, since steering only ever changes its
	 * direction.
	 */
	public void initFromShooter(LivingEntity shooter, LivingEntity target, Vec3 velocity) {
		this.m_5602_(shooter);
		this.target = target;
		this.m_20256_(velocity);
	}

	@Override
	public void m_8119_() {
		Vec3 motion = this.m_20184_();
		// Steers only toward a living target while moving; the 1.0E-8 squared-length floors keep a
		// zero vector from being normalised.
		if (this.target != null && this.target.m_6084_() && motion.m_82556_() > 1.0E-8) {
			double speed = motion.m_82553_();
			Vec3 wanted = this.target.m_20182_().m_82520_(0.0D, this.target.m_20206_() * 0.5D, 0.0D).m_82546_(this.m_20182_());
			if (wanted.m_82556_() > 1.0E-8) {
				// Closes 10% of the gap to a same-speed vector aimed at the target's mid-height,
				// then rescales. Example: speed 1 along +x with the target along +z gives (0.9, 0,
				// 0.1), rescaled to length 1, a turn of about 6.3 degrees per tick.
				Vec3 steered = motion.m_82549_(wanted.m_82541_().m_82490_(speed).m_82546_(motion).m_82490_(TURN_RATE));
				this.m_20256_(steered.m_82541_().m_82490_(speed));
			}
		}
		super.m_8119_();
		// Moves by the steered velocity after the superclass tick.
		this.m_6478_(MoverType.SELF, this.m_20184_());
		if (this.m_9236_().f_46443_)
			return;
		Entity owner = this.m_19749_();
		// Searches the bounding box grown by 0.3 for living entities other than the owner; with no
		// owner, any living entity qualifies. Only the first match is hit before removal, so one
		// orb hurts at most one entity.
		for (Entity e : this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(0.3D), e -> e instanceof LivingEntity && e != owner && e.m_6084_())) {
			e.m_6469_(this.m_269291_().m_269104_(this, owner), DAMAGE);
			this.m_146870_();
			return;
		}
		// With no hit, f_19862_, f_19863_ or reaching 200 ticks removes it.
		if (this.f_19862_ || this.f_19863_ || this.f_19797_ >= LIFETIME)
			this.m_146870_();
	}

	/**
	 * Loops "idle" whatever the motion.
	 */
	private PlayState idlePredicate(AnimationState event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 4, this::idlePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
