/*
 * Defines an AbstractArrow-based projectile whose behaviour is chosen by a DullshotVariant, kept
 * in synched entity data as its lowercase id string. ROCK is the one variant for which m_20068_
 * returns false and the m_20242_ flag is cleared; it also takes a downward pull each update,
 * scaled dimensions and 1.5x damage. Every other variant records its first non-zero speed in
 * lockedSpeed and is rescaled back to it after each update. The shoot overloads funnel into two
 * builders, which set the variant first and then direction, damage and knockback before adding the
 * entity to the world.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.mcreator.thedulling.procedures.DullshotProjectileHitsBlockProcedure;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class DullshotEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * One shared static stack is returned by both m_7846_ and m_7941_, so every shot hands back
	 * the same instance.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(ThedullingModBlocks.NUTRIENT_CASING.get());

	/**
	 * Holds the variant as its id string rather than an ordinal. Every read goes through byId, so
	 * an unknown string falls back to NORMAL.
	 */
	public static final EntityDataAccessor<String> VARIANT = SynchedEntityData.m_135353_(DullshotEntity.class, EntityDataSerializers.f_135030_);
	private static final String NBT_VARIANT = "DullshotVariant";
	
	/**
	 * Compared against f_19797_ on the server only, so a shot lives for at most 100 updates.
	 */
	private static final int MAX_LIFETIME_TICKS = 100;
	
	/**
	 * Built in the "minecraft" namespace with path "dull". Targets whose entity type carries this
	 * tag are never damaged or given variant effects.
	 */
	private static final TagKey<EntityType<?>> DULL_TAG =
	TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));
	
	/**
	 * A negative value means no speed has been captured yet. It is set once to the first positive
	 * speed seen by a non-ROCK shot and is never reset or written by this class's save code.
	 */
	private double lockedSpeed = -1.0;

	public enum DullshotVariant {
		NORMAL("normal"),
		ICE("ice"),
		FIRE("fire"),
		PLAGUE("plague"),
		SHADOW("shadow"),
		ROCK("rock"),
		BLOOD("blood"),
		CURSE("curse"),
		EXOTIC("exotic");

		private final String id;

		DullshotVariant(String id) {
			this.id = id;
		}

		public String id() {
			return id;
		}

		/**
		 * Null or empty input gives NORMAL. Otherwise the input is matched case-insensitively
		 * against both the id and the constant name, so "fire", "Fire" and "FIRE" all give FIRE,
		 * and anything unmatched gives NORMAL instead of throwing.
		 */
		public static DullshotVariant byId(String id) {
			if (id == null || id.isEmpty()) {
				return NORMAL;
			}
			for (DullshotVariant v : values()) {
				if (v.id.equalsIgnoreCase(id) || v.name().equalsIgnoreCase(id)) {
					return v;
				}
			}
			return NORMAL;
		}
	}

	/**
	 * The packet contents are ignored, and the entity type always comes from the registered
	 * DULLSHOT.
	 */
	public DullshotEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ThedullingModEntities.DULLSHOT.get(), world);
		this.m_20242_(true);
	}

	public DullshotEntity(EntityType<? extends DullshotEntity> type, Level world) {
		super(type, world);
		this.m_20242_(true);
	}

	public DullshotEntity(EntityType<? extends DullshotEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
		this.m_20242_(true);
	}

	public DullshotEntity(EntityType<? extends DullshotEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
		this.m_20242_(true);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();

		// Registers NORMAL as the default id, so getVariant has a value to read before setVariant
		// is ever called.
		this.f_19804_.m_135372_(VARIANT, DullshotVariant.NORMAL.id());
	}

	public DullshotVariant getVariant() {
		return DullshotVariant.byId(this.f_19804_.m_135370_(VARIANT));
	}

	public void setVariant(DullshotVariant variant) {
		// A null variant is treated as NORMAL, so the synched id is never null.
		if (variant == null) {
			variant = DullshotVariant.NORMAL;
		}
		this.f_19804_.m_135381_(VARIANT, variant.id());
		// Clears the m_20242_ flag only for ROCK, keeping it consistent with what m_20068_
		// reports.
		this.m_20242_(variant != DullshotVariant.ROCK);
		this.m_6210_();
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_(NBT_VARIANT, getVariant().id());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// When the key is absent, the variant is explicitly reset to NORMAL rather than keeping
		// whatever it was before.
		if (compound.m_128441_(NBT_VARIANT)) {
			setVariant(DullshotVariant.byId(compound.m_128461_(NBT_VARIANT)));
		} else {
			setVariant(DullshotVariant.NORMAL);
		}
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@OnlyIn(Dist.CLIENT)
	public ItemStack m_7846_() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected ItemStack m_7941_() {
		return PROJECTILE_ITEM;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		EntityDimensions base = super.m_6972_(pose);
		if (getVariant() == DullshotVariant.ROCK) {
			// Only ROCK changes the dimensions, through m_20388_ with a factor of 1.35. Every
			// other variant keeps the result from super.
			return base.m_20388_(1.35F);
		}
		return base;
	}

	@Override
	protected void m_7761_(LivingEntity entity) {
		super.m_7761_(entity);
		// Lowers the value read from m_21234_ by one and writes it back through m_21317_, after
		// super has run.
		entity.m_21317_(entity.m_21234_() - 1);
	}

	@Override
	public void m_8060_(BlockHitResult blockHitResult) {
		super.m_8060_(blockHitResult);
		// The procedure runs after super, so it sees the shot in its post-impact state.
		DullshotProjectileHitsBlockProcedure.execute(this);
	}
	
	@Override
	protected void m_5790_(EntityHitResult hit) {
		Entity target = hit.m_82443_();
		
		// Entities tagged "dull" are not damaged; the shot just vanishes
		if (target.m_6095_().m_204039_(DULL_TAG)) {
			// Discarding happens only on the server. The client also returns here, so super is
			// never called for tagged targets on either side.
			if (!m_9236_().f_46443_) {
				this.m_146870_();
			}
			return;
		}
		
		super.m_5790_(hit);

		// Variant effects go only to living targets and only on the server. A non-living target is
		// still hit by super and then discarded below.
		if (!m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
			applyVariantHitEffect(livingTarget);
		}

		if (!m_9236_().f_46443_) {
			this.m_146870_();
		}
	}

	/**
	 * Durations are in updates. For example, ICE gives 200 of f_19597_ at amplifier 0, and CURSE
	 * stacks two effects lasting 100 and 400. ROCK and BLOOD pass three false flags, FIRE calls
	 * m_20254_ with 5, and NORMAL adds nothing.
	 */
	private void applyVariantHitEffect(LivingEntity target) {
		switch (getVariant()) {
		case ICE -> {
			target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 200, 0), this);
		}
		case FIRE -> {
			target.m_20254_(5);
		}
		case PLAGUE -> {
			target.m_147207_(new MobEffectInstance(ThedullingModMobEffects.VIRAL_PLAGUE.get(), 300, 0), this);
		}
		case SHADOW -> {
			target.m_147207_(new MobEffectInstance(ThedullingModMobEffects.SHADOWCREEP.get(), 200, 1), this);
		}
		case ROCK -> {
			target.m_147207_(new MobEffectInstance(ThedullingModMobEffects.ARMOR_CRUSH.get(), 100, 0, false, false, false), this);
		}
		case BLOOD -> {
			target.m_147207_(new MobEffectInstance(ThedullingModMobEffects.BLEEDING.get(), 200, 0, false, false, false), this);
		}
		case CURSE -> {
			target.m_147207_(new MobEffectInstance(ThedullingModMobEffects.HERETIC.get(), 100, 0), this);
			target.m_147207_(new MobEffectInstance(ThedullingModMobEffects.PERSECUTED.get(), 400, 0), this);
		}
		case EXOTIC -> {
			target.m_147207_(new MobEffectInstance(MobEffects.f_19620_, 100, 0), this);
		}
		default -> {
		}
		}
	}

	@Override
	public boolean m_20068_() {
		return getVariant() != DullshotVariant.ROCK;
	}

	@Override
	public void m_8119_() {
		DullshotVariant variant = getVariant();
		boolean rock = (variant == DullshotVariant.ROCK);
		
		// Re-sets the m_20242_ flag each update for non-ROCK shots in case anything cleared it.
		if (!rock && !m_20068_()) {
			this.m_20242_(true);
		}
		
		// Non-rock shots keep their initial speed for the whole flight
		if(!rock) {
			Vec3 v = this.m_20184_();
			double speed = v.m_82553_();
			// The speed is captured only once, from the first update with non-zero motion. A shot
			// spawned with zero velocity keeps waiting until it moves.
			if (lockedSpeed < 0 && speed > 0) {
				lockedSpeed = speed;
			}
		}
		
		// super runs before the lifetime check and the speed correction, so both act on the motion
		// it produced.
		super.m_8119_();
		
		if (!this.m_9236_().f_46443_) {
			if (this.f_19797_ >= MAX_LIFETIME_TICKS) {
				this.m_146870_();
				return;
			}
		}

		// Once f_36703_ is set after super, the shot is discarded on both sides instead of staying
		// stuck in place.
		if (this.f_36703_) {
			this.m_146870_();
			return;
		}
		
		
		if (rock) {
			// ROCK loses 0.035 of vertical velocity each update on top of whatever super applied.
			// After 10 updates that adds up to an extra 0.35 downward.
			this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.035D, 0.0D));
		} else {
			Vec3 v = this.m_20184_();
			double len = v.m_82553_();
			// Rescales the motion to lockedSpeed while keeping its direction. For example, a
			// locked speed of 2.0 and a current length of 1.6 give a factor of 1.25, restoring a
			// length of 2.0. A zero length is skipped to avoid dividing by zero.
			if (lockedSpeed > 0 && len > 0) {
				this.m_20256_(v.m_82490_(lockedSpeed / len));
			}
		}
		
		// On the server, a trail particle is spawned every even update from update 2 onward, so
		// the first two updates spawn none.
		if (!this.m_9236_().f_46443_ && this.f_19797_ > 1 && (this.f_19797_ % 2 == 0)) {
			spawnVariantTrail(variant);
		}
	}

	private void spawnVariantTrail(DullshotVariant variant) {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
		
		ParticleOptions particle = getTrailParticle(variant);
		if (particle == null) return;

		double x = this.m_20185_();
		// The particle starts at half the entity's height above its base.
		double y = this.m_20186_() + this.m_20206_() * 0.5;
		double z = this.m_20189_();
		
		double speed = 0.005;
		double spread = 0.035;

		// Spawns one particle with a spread of 0.035 on each axis and a speed of 0.005.
		serverLevel.m_8767_(particle, x, y, z, 1, spread, spread, spread, speed);
	}

	/**
	 * NORMAL yields null, so it has no trail. Custom particles can also yield null, in which case
	 * spawnVariantTrail returns without spawning anything.
	 */
	private static ParticleOptions getTrailParticle(DullshotVariant variant) {
		return switch (variant) {
			case ICE -> ParticleTypes.f_175821_;
			case FIRE -> ParticleTypes.f_123744_;
			case PLAGUE -> getCustomSimpleParticle("plague_spore");
			case SHADOW -> ParticleTypes.f_123765_;
			case ROCK -> getCustomSimpleParticle("rubble");
			case BLOOD -> getCustomSimpleParticle("blood");
			case CURSE -> getCustomSimpleParticle("eye");
			case EXOTIC -> getCustomSimpleParticle("ripple");
			default -> null;
		};
	}

	/**
	 * Returns null when the registry lookup misses or the registered type is not a
	 * SimpleParticleType.
	 */
	private static SimpleParticleType getCustomSimpleParticle(String path) {
		ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("thedulling", path));
		if (type instanceof SimpleParticleType simple) {
			return simple;
		}
		return null;
	}

	public static DullshotEntity shoot(Level world, LivingEntity shooter, RandomSource rng) {
		return shoot(world, shooter, rng, DullshotVariant.NORMAL);
	}

	public static DullshotEntity shoot(Level world, LivingEntity shooter, RandomSource rng, DullshotVariant variant) {
		// The defaults are a power of 1.0, damage of 5 and knockback of 5.
		return shoot(world, shooter, rng, 1.0F, 5, 5, variant);
	}

	public static DullshotEntity shoot(Level world, LivingEntity shooter, RandomSource rng, float pullingPower) {
		return shoot(world, shooter, rng, pullingPower, DullshotVariant.NORMAL);
	}

	public static DullshotEntity shoot(Level world, LivingEntity shooter, RandomSource rng, float pullingPower, DullshotVariant variant) {
		return shoot(world, shooter, rng, pullingPower * 1f, 5, 5, variant);
	}

	public static DullshotEntity shoot(Level world, LivingEntity shooter, RandomSource rng, float power, double damage, int knockback) {
		return shoot(world, shooter, rng, power, damage, knockback, DullshotVariant.NORMAL);
	}

	/**
	 * Only ROCK is boosted, for example 5 becomes 7.5. The same adjustment applies in both
	 * builders.
	 */
	private static double adjustDamageForVariant(double damage, DullshotVariant variant) {
		if(variant == DullshotVariant.ROCK) {
			return damage * 1.5D;
		}
		return damage;
	}
	
	public static DullshotEntity shoot(Level world, LivingEntity shooter, RandomSource rng, float power, double damage, int knockback, DullshotVariant variant) {
		if (variant == null) {
			variant = DullshotVariant.NORMAL;
		}
		DullshotEntity arrow = new DullshotEntity(ThedullingModEntities.DULLSHOT.get(), shooter, world);
		arrow.setVariant(variant);
		
		Vec3 dir = shooter.m_20252_(1.0F).m_82541_();
		// Velocity is twice the power, so a power of 1.0 launches at 2.0. The inaccuracy passed to
		// m_6686_ is 0.
		float vel = power * 2.0F;
		arrow.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, vel, 0);
		arrow.m_20225_(true);
		arrow.m_36762_(false);
		arrow.m_36781_(adjustDamageForVariant(damage, variant));
		arrow.m_36735_(knockback);
		world.m_7967_(arrow);
		// The pitch is 1/(r*0.5+1) + power/2. For example, r = 0.5 and power = 1.0 give 0.8 + 0.5
		// = 1.3.
		world.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullingshoot")),
				SoundSource.PLAYERS, 1, 1f / (rng.m_188501_() * 0.5f + 1) + power / 2);
		return arrow;
	}

	public static DullshotEntity shoot(LivingEntity shooter, LivingEntity target) {
		return shoot(shooter, target, DullshotVariant.NORMAL);
	}

	/**
	 * Aims from the shooter's m_146892_ point toward the target's x and z at its m_20188_ height.
	 * The speed is fixed at 2.0, damage starts at 5 and knockback is 5. It uses a different sound
	 * from the power-based builder, and the pitch has no power term.
	 */
	public static DullshotEntity shoot(LivingEntity shooter, LivingEntity target, DullshotVariant variant) {
		if (variant == null) {
			variant = DullshotVariant.NORMAL;
		}

		Level world = shooter.m_9236_();
		DullshotEntity arrow = new DullshotEntity(ThedullingModEntities.DULLSHOT.get(), shooter, world);
		arrow.setVariant(variant);
		Vec3 from = shooter.m_146892_();
		Vec3 to = new Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_());
		Vec3 dir = to.m_82546_(from).m_82541_();
		// The spawn point is placed 0.1 below the m_146892_ point.
		arrow.m_7678_(from.f_82479_, from.f_82480_ - 0.1, from.f_82481_, shooter.m_146908_(), shooter.m_146909_());
		arrow.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 2.0F, 0.0F);
		arrow.m_20225_(true);
		arrow.m_36781_(adjustDamageForVariant(5, variant));
		arrow.m_36735_(5);
		arrow.m_36762_(false);
		world.m_7967_(arrow);
		world.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullshot")),
				SoundSource.PLAYERS, 1, 1f / (RandomSource.m_216327_().m_188501_() * 0.5f + 1));
		return arrow;
	}
}
