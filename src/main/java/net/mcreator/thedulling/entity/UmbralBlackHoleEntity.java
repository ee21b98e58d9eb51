/*
 * Moves an entity along a fixed vector each tick and, where f_46443_ is false, nudges every live,
 * non-owner living entity near it toward its centre until it expires after LIFETIME ticks. The
 * travel vector starts at zero, so a fresh hole stays where it was put until setTravelDirection is
 * called. setOwner decides the one entity the pull skips. Neither owner nor travel is written to
 * or read from a CompoundTag.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The Umbraphile's black hole: it waits where it was placed until setTravelDirection launches it,
 * then drifts along that direction at a fixed speed, drawing in living things nearby (not its
 * owner). It collapses after its lifetime.
 */
public class UmbralBlackHoleEntity extends Entity {
	/**
	 * Compared with f_19797_, so the hole is discarded 300 ticks after it starts ticking.
	 */
	private static final int LIFETIME = 300;
	private static final double TRAVEL_SPEED = 0.6D;
	private static final double PULL_RADIUS = 8.0D;
	/**
	 * A fixed velocity added per tick whatever the distance: a mob 2 blocks away and one 7 blocks
	 * away both gain 0.08 toward the centre.
	 */
	private static final double PULL_STRENGTH = 0.08D;
	/**
	 * Compared only by reference in the pull filter. While it is null, no entity is exempt.
	 */
	private Entity owner;
	private Vec3 travel = Vec3.f_82478_;

	public UmbralBlackHoleEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.UMBRAL_BLACK_HOLE.get(), world);
	}

	public UmbralBlackHoleEntity(EntityType<? extends UmbralBlackHoleEntity> type, Level world) {
		super(type, world);
		// Both flags are set once here and this class never changes them again.
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	@Override
	protected void m_8097_() {
	}

	/**
	 * Both tag methods are empty, so an owner or travel vector set at runtime is not carried
	 * through a save.
	 */
	@Override
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}

	/** Launches it: any non-zero length is scaled to the travel speed. */
	public void setTravelDirection(Vec3 direction) {
		// The 1.0E-8 cut-off keeps near-zero vectors from being normalized; for example, (3, 0, 4)
		// becomes (0.36, 0, 0.48), while (0, 0, 0) leaves the hole still.
		this.travel = direction.m_82556_() > 1.0E-8 ? direction.m_82541_().m_82490_(TRAVEL_SPEED) : Vec3.f_82478_;
	}

	@Override
	public void m_8119_() {
		// Motion is overwritten with travel before super.m_8119_() every tick, so any motion added
		// elsewhere is replaced; m_6478_ then moves the hole by that same vector.
		this.m_20256_(this.travel);
		super.m_8119_();
		this.m_6478_(MoverType.SELF, this.travel);
		// Pulling and expiry happen only where f_46443_ is false; on the other side the hole just
		// moves.
		if (this.m_9236_().f_46443_)
			return;
		Vec3 centre = this.m_20182_();
		for (Entity e : this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(PULL_RADIUS), e -> e instanceof LivingEntity && e != this.owner && e.m_6084_())) {
			Vec3 pull = centre.m_82546_(e.m_20182_());
			// The 1.0E-4 threshold skips an entity sitting almost on the centre, whose direction
			// would be too small to normalize.
			if (pull.m_82556_() > 1.0E-4) {
				e.m_20256_(e.m_20184_().m_82549_(pull.m_82541_().m_82490_(PULL_STRENGTH)));
				e.f_19864_ = true;
			}
		}
		// Checked after the pull, so the final tick still pulls before the hole is discarded.
		if (this.f_19797_ >= LIFETIME)
			this.m_146870_();
	}
}
