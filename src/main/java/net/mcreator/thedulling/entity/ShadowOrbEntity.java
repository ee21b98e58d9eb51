/*
 * A server-driven orb entity that absorbs projectiles while it lives and then deals their summed
 * damage in one blast. Four synced settings (max radius, lifetime, explosion ticks and explosion
 * radius) get defaults in the data definition, are clamped by their setters, and are saved to and
 * restored from NBT along with the owner id, stored damage and age. Each server update compares
 * the age with the lifetime to pick a phase: capture, then a single explosion, then self-removal.
 * The owner is persisted only as a UUID and resolved lazily, so the exemption still holds after a
 * reload.
 */
package net.mcreator.thedulling.entity;

import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.util.ShadowOrbDamageHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The Rod of Shadows' orb: it swells to its maximum radius and swallows every projectile that enters
 * it (except its owner's), storing each one's capture damage (ShadowOrbDamageHelper). When its
 * lifetime ends it explodes for explosionTicks; at the start of the explosion every living entity
 * but the owner within the explosion radius takes the stored damage.
 */
public class ShadowOrbEntity extends Entity {
	/**
	 * Kept in synced data so clients see the same settings; getCurrentRadius reads the max radius
	 * with a partial tick.
	 */
	private static final EntityDataAccessor<Float> DATA_MAX_RADIUS = SynchedEntityData.m_135353_(ShadowOrbEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Integer> DATA_LIFETIME = SynchedEntityData.m_135353_(ShadowOrbEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> DATA_EXPLOSION_TICKS = SynchedEntityData.m_135353_(ShadowOrbEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> DATA_EXPLOSION_RADIUS = SynchedEntityData.m_135353_(ShadowOrbEntity.class, EntityDataSerializers.f_135029_);
	private static final int GROW_TICKS = 20;

	/**
	 * The only owner data written to NBT.
	 */
	private UUID ownerId;
	/**
	 * Filled by setOwnerEntity, or on demand from ownerId; after a load it starts null until
	 * getOwnerEntity looks it up.
	 */
	private Entity cachedOwner;
	/**
	 * Running total of capture damage from every swallowed projectile; the blast deals this whole
	 * amount to each entity hit, not a share of it.
	 */
	private float storedDamage;

	public ShadowOrbEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.SHADOW_ORB.get(), world);
	}

	public ShadowOrbEntity(EntityType<? extends ShadowOrbEntity> type, Level world) {
		super(type, world);
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(DATA_MAX_RADIUS, 1.85F);
		this.f_19804_.m_135372_(DATA_LIFETIME, 200);
		this.f_19804_.m_135372_(DATA_EXPLOSION_TICKS, 12);
		this.f_19804_.m_135372_(DATA_EXPLOSION_RADIUS, 12.0F);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public void setOwnerEntity(Entity owner) {
		this.cachedOwner = owner;
		// A null owner clears the id, so no projectile is exempt from capture and the blast spares
		// nobody.
		this.ownerId = owner == null ? null : owner.m_20148_();
	}

	private Entity getOwnerEntity() {
		// The lookup happens only on a server level and only while nothing is cached; otherwise
		// this returns null, which capture and explosion treat as having no owner.
		if (cachedOwner == null && ownerId != null && this.m_9236_() instanceof ServerLevel level)
			cachedOwner = level.m_8791_(ownerId);
		return cachedOwner;
	}

	public void setMaxRadius(float radius) {
		// Clamped to at least 0.1 so the orb never has zero size; the next setters clamp lifetime
		// and explosion ticks to at least 1 and the explosion radius to at least 0.
		this.f_19804_.m_135381_(DATA_MAX_RADIUS, Math.max(0.1F, radius));
	}

	public void setLifetimeTicks(int ticks) {
		this.f_19804_.m_135381_(DATA_LIFETIME, Math.max(1, ticks));
	}

	public void setExplosionTicks(int ticks) {
		this.f_19804_.m_135381_(DATA_EXPLOSION_TICKS, Math.max(1, ticks));
	}

	public void setExplosionRadius(float radius) {
		this.f_19804_.m_135381_(DATA_EXPLOSION_RADIUS, Math.max(0.0F, radius));
	}

	/** The orb's radius now: growing over the first 20 ticks, then the maximum. */
	public float getCurrentRadius(float partialTick) {
		// Linear growth: with the default 1.85 max, age 5 and partial tick 0 give 1.85 × 5/20 ≈
		// 0.46; from age 20 on, the factor is capped at 1.
		return this.f_19804_.m_135370_(DATA_MAX_RADIUS) * Math.min(1.0F, (this.f_19797_ + partialTick) / GROW_TICKS);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Capture, damage and removal run only on a server level; other sides only see the synced
		// state.
		if (!(this.m_9236_() instanceof ServerLevel level))
			return;
		int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
		// The age grows by one per update, so the branches run in order: capture below the
		// lifetime, explode on the one update equal to it, do nothing through the explosion
		// window, and remove at lifetime plus explosion ticks. With the defaults it explodes at
		// 200 and is removed at 212.
		if (this.f_19797_ < lifetime) {
			Entity owner = getOwnerEntity();
			double r = getCurrentRadius(0.0F);
			// The box query narrows the search, and the squared-distance test then keeps only live
			// projectiles inside the sphere of radius r, skipping those whose owner is the orb's
			// owner.
			for (Projectile p : level.m_6443_(Projectile.class, this.m_20191_().m_82400_(r),
					p -> p.m_6084_() && (owner == null || p.m_19749_() != owner) && p.m_20182_().m_82557_(this.m_20182_()) <= r * r)) {
				// Damage is resolved before the projectile is discarded, so the helper reads it
				// while it is still live.
				storedDamage += ShadowOrbDamageHelper.resolveDamage(p);
				p.m_146870_();
			}
		} else if (this.f_19797_ == lifetime) {
			explode(level);
		} else if (this.f_19797_ >= lifetime + this.f_19804_.m_135370_(DATA_EXPLOSION_TICKS)) {
			this.m_146870_();
		}
	}

	private void explode(ServerLevel level) {
		// If nothing was absorbed there is no blast at all, whatever the radius.
		if (storedDamage <= 0.0F)
			return;
		Entity owner = getOwnerEntity();
		double r = this.f_19804_.m_135370_(DATA_EXPLOSION_RADIUS);
		// Same box-then-sphere filter as the capture, using the explosion radius; with radius 12,
		// an entity 11.9 blocks away is hit and one 12.1 away is not.
		for (LivingEntity e : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(r),
				e -> e.m_6084_() && e != owner && e.m_20182_().m_82557_(this.m_20182_()) <= r * r))
			e.m_6469_(this.m_269291_().m_269036_(this, owner), storedDamage);
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		if (ownerId != null)
			tag.m_128362_("Owner", ownerId);
		tag.m_128350_("StoredDamage", storedDamage);
		tag.m_128350_("MaxRadius", this.f_19804_.m_135370_(DATA_MAX_RADIUS));
		tag.m_128405_("Lifetime", this.f_19804_.m_135370_(DATA_LIFETIME));
		tag.m_128405_("ExplosionTicks", this.f_19804_.m_135370_(DATA_EXPLOSION_TICKS));
		tag.m_128350_("ExplosionRadius", this.f_19804_.m_135370_(DATA_EXPLOSION_RADIUS));
		// Saving the age lets a reloaded orb resume at the same point of its capture and explosion
		// timeline.
		tag.m_128405_("Age", this.f_19797_);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128403_("Owner"))
			ownerId = tag.m_128342_("Owner");
		storedDamage = tag.m_128457_("StoredDamage");
		// Loaded values pass through the setters, so a missing key (read as 0) is clamped: max
		// radius 0.1, lifetime and explosion ticks 1.
		setMaxRadius(tag.m_128457_("MaxRadius"));
		setLifetimeTicks(tag.m_128451_("Lifetime"));
		setExplosionTicks(tag.m_128451_("ExplosionTicks"));
		setExplosionRadius(tag.m_128457_("ExplosionRadius"));
		this.f_19797_ = tag.m_128451_("Age");
	}
}
