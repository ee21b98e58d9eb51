/*
 * All behaviour runs on the server. Each tick either advances the burst counter in
 * DATA_EXPLOSION_TICKS, or moves the orb and scales its velocity by DRAG. The synced counter is -1
 * in flight and 0 to EXPLOSION_TICKS - 1 while bursting; isActiveOrb, isExplodingVisual and
 * getExplosionRadius read it on either side. shoot is the only place that sets the owner and the
 * starting velocity.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The Abyssabre's lightning orb: it drifts along the look direction, slowing until it hangs in the
 * air, and while active LightningOrbLinkManager chains it to nearby orbs. When its life runs out, or
 * it strikes a block, it bursts: an expanding shell for EXPLOSION_TICKS, then it is gone. The centre
 * sits 0.75 above the entity's position, where LightningOrbRenderer draws it.
 */
public class LightningOrbEntity extends Entity {
	private static final EntityDataAccessor<Integer> DATA_EXPLOSION_TICKS = SynchedEntityData.m_135353_(LightningOrbEntity.class, EntityDataSerializers.f_135028_);
	private static final double SPEED = 0.9D;
	private static final double DRAG = 0.9D;
	private static final int LIFETIME_TICKS = 200;
	private static final int EXPLOSION_TICKS = 20;
	private static final double MAX_EXPLOSION_RADIUS = 3.5D;

	private java.util.UUID ownerId;
	private Entity cachedOwner;

	public LightningOrbEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.LIGHTNING_ORB.get(), world);
	}

	public LightningOrbEntity(EntityType<? extends LightningOrbEntity> type, Level world) {
		super(type, world);
		this.m_20242_(true);
	}

	/** Fires an orb whose centre starts at {@code start}, moving along the unit vector {@code dir}. */
	public static LightningOrbEntity shoot(Level level, Player owner, Vec3 start, Vec3 dir) {
		LightningOrbEntity orb = new LightningOrbEntity(ThedullingModEntities.LIGHTNING_ORB.get(), level);
		// Lowers the entity by 0.75 so that getCenterPosition, which adds 0.75 back, lands exactly
		// on start.
		orb.m_7678_(start.f_82479_, start.f_82480_ - 0.75D, start.f_82481_, owner.m_146908_(), 0.0F);
		orb.ownerId = owner.m_20148_();
		orb.cachedOwner = owner;
		// With a unit dir the first step is 0.9 blocks. DRAG then scales later steps to 0.81,
		// 0.729 and so on, so total travel approaches 0.9 / (1 - 0.9) = 9 blocks.
		orb.m_20256_(dir.m_82490_(SPEED));
		level.m_7967_(orb);
		return orb;
	}

	@Override
	protected void m_8097_() {
		// -1 marks flight; any value of 0 or more means the burst has begun.
		this.f_19804_.m_135372_(DATA_EXPLOSION_TICKS, -1);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_)
			return;
		int explosion = getExplosionTicks();
		if (explosion >= 0) {
			// The counter runs from 0 to 19, and the orb is removed on the tick it would reach 20,
			// so the burst spans EXPLOSION_TICKS ticks.
			if (explosion + 1 >= EXPLOSION_TICKS)
				this.m_146870_();
			else
				this.f_19804_.m_135381_(DATA_EXPLOSION_TICKS, explosion + 1);
			return;
		}
		this.m_6478_(MoverType.SELF, this.m_20184_());
		this.m_20256_(this.m_20184_().m_82490_(DRAG));
		// The flags are checked after the move. Reaching LIFETIME_TICKS also starts the burst, and
		// velocity is zeroed so the shell stays where it began.
		if (this.f_19862_ || this.f_19863_ || this.f_19797_ >= LIFETIME_TICKS) {
			this.m_20256_(Vec3.f_82478_);
			this.f_19804_.m_135381_(DATA_EXPLOSION_TICKS, 0);
		}
	}

	public boolean isActiveOrb() {
		return !this.m_213877_() && !isExplodingVisual();
	}

	public boolean isExplodingVisual() {
		return getExplosionTicks() >= 0;
	}

	public int getExplosionTicks() {
		return this.f_19804_.m_135370_(DATA_EXPLOSION_TICKS);
	}

	/** The burst shell grows quickly at first and reaches its full size at EXPLOSION_TICKS. */
	public static double getExplosionRadius(int explosionTicks) {
		// The fraction is clamped to 0..1 and square-rooted. At tick 5 the radius is 3.5 *
		// sqrt(0.25) = 1.75, half the full size after a quarter of the time. The -1 used in flight
		// gives 0.
		double t = Math.max(0.0D, Math.min(1.0D, explosionTicks / (double) EXPLOSION_TICKS));
		return MAX_EXPLOSION_RADIUS * Math.sqrt(t);
	}

	public Vec3 getCenterPosition() {
		return this.m_20182_().m_82520_(0.0D, 0.75D, 0.0D);
	}

	/** The player who fired the orb, looked up on the server; null when unknown or gone. */
	public Entity getOwnerServer() {
		// Uses the cached entity while it has not been removed, and otherwise looks up ownerId
		// again. On a client, or with no id, it returns whatever is cached, which may be a removed
		// entity or null.
		if (cachedOwner != null && !cachedOwner.m_213877_())
			return cachedOwner;
		if (ownerId != null && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level)
			cachedOwner = level.m_8791_(ownerId);
		return cachedOwner;
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		if (ownerId != null)
			tag.m_128362_("Owner", ownerId);
		// The age is saved so that LIFETIME_TICKS keeps counting across a reload instead of
		// restarting.
		tag.m_128405_("Age", this.f_19797_);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128403_("Owner"))
			ownerId = tag.m_128342_("Owner");
		this.f_19797_ = tag.m_128451_("Age");
	}
}
