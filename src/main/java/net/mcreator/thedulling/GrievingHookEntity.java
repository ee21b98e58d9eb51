/*
 * All hook state lives in fields. ownerId is set by the player constructor, latch and ropeLength
 * on the first block hit, and swingHeld only from outside through setSwingHeld. Each tick first
 * looks for the owner among the level's players and stops if there is none. Before latching it
 * traces one step of motion; after latching it changes only the owner's motion. The tag methods
 * are empty, so none of these fields survive being written out, and a hook without an ownerId
 * finds no owner.
 */
package net.mcreator.thedulling;

import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The Grieving Hook's hook: launched from its owner's eyes along the look, it latches onto the
 * first block it hits and then pulls the owner toward that point; while the owner holds the swing
 * input, the rope keeps its length instead, so the owner swings. It is gone after 48 blocks of
 * flight without a hit, or when its owner is.
 */
public class GrievingHookEntity extends Entity {
	/**
	 * Blocks moved per tick in flight; the launch direction is scaled by it.
	 */
	private static final double SPEED = 2.0D;
	private static final double MAX_RANGE = 48.0D;
	/**
	 * Added to the owner's motion every tick while reeling in, along the unit direction toward the
	 * hook.
	 */
	private static final double PULL = 0.35D;
	private UUID ownerId;
	private Vec3 latch;
	/**
	 * Set to the owner's distance from the hit point when latching, and only ever shortened after
	 * that.
	 */
	private double ropeLength;
	private boolean swingHeld;

	public GrievingHookEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.GRIEVING_HOOK.get(), world);
	}

	public GrievingHookEntity(EntityType<? extends GrievingHookEntity> type, Level world) {
		super(type, world);
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	public GrievingHookEntity(Level world, Player owner) {
		this(ThedullingModEntities.GRIEVING_HOOK.get(), world);
		this.ownerId = owner.m_20148_();
		this.m_6027_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
		this.m_20256_(owner.m_20154_().m_82490_(SPEED));
	}

	public boolean isOwnedBy(Player player) {
		// A null ownerId never equals a player's UUID, so a hook built without a player belongs to
		// nobody.
		return player != null && player.m_20148_().equals(this.ownerId);
	}

	public boolean isLatchedToBlock() {
		return this.latch != null;
	}

	public void setSwingHeld(boolean held) {
		this.swingHeld = held;
	}

	private Player owner() {
		// Only the players this level returns are searched, by UUID, on every tick.
		for (Player p : this.m_9236_().m_6907_())
			if (p.m_20148_().equals(this.ownerId))
				return p;
		return null;
	}

	@Override
	protected void m_8097_() {
	}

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

	@Override
	public void m_8119_() {
		Player owner = this.owner();
		if (owner == null || !owner.m_6084_()) {
			if (!this.m_9236_().f_46443_)
				this.m_146870_();
			return;
		}
		if (this.latch == null) {
			Vec3 from = this.m_20182_();
			Vec3 to = from.m_82549_(this.m_20184_());
			// The trace covers exactly this tick's step, from the position to the position plus
			// motion, so a fast hook cannot skip a thin block between ticks.
			BlockHitResult hit = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
			if (hit.m_6662_() == HitResult.Type.BLOCK) {
				this.latch = hit.m_82450_();
				// The rope is fixed at the owner's distance at the moment of the hit; latching 10
				// blocks away gives a length of 10.
				this.ropeLength = this.latch.m_82554_(owner.m_146892_());
				// Motion is zeroed and the hook is snapped onto the hit point, so it stays there
				// from now on.
				this.m_20256_(Vec3.f_82478_);
				this.m_6027_(this.latch.f_82479_, this.latch.f_82480_, this.latch.f_82481_);
			} else {
				this.m_6027_(to.f_82479_, to.f_82480_, to.f_82481_);
				// Range is measured from the owner's current point, not the launch point, so a
				// moving owner changes when 48 blocks (2304 squared) is reached.
				if (!this.m_9236_().f_46443_ && this.m_20238_(owner.m_146892_()) > MAX_RANGE * MAX_RANGE)
					this.m_146870_();
			}
			return;
		}
		Vec3 toHook = this.latch.m_82546_(owner.m_146892_());
		double dist = toHook.m_82553_();
		// Below a thousandth of a block the division below would blow up, so the tick does
		// nothing.
		if (dist < 1.0E-3)
			return;
		// The unit direction from the owner toward the hook.
		Vec3 dir = toHook.m_82490_(1.0D / dist);
		if (this.swingHeld) {
			// The rope does not stretch: motion away from the hook is cancelled past its length.
			Vec3 motion = owner.m_20184_();
			double outward = -motion.m_82526_(dir);
			// Nothing changes while the owner is inside the rope length or not moving outward, so
			// the rope acts only when it is taut.
			if (dist >= this.ropeLength && outward > 0.0D)
				owner.m_20256_(motion.m_82549_(dir.m_82490_(outward)));
		} else {
			owner.m_20256_(owner.m_20184_().m_82549_(dir.m_82490_(PULL)));
			// Reeling in shortens the stored length to the current distance, so a later swing
			// holds the owner at the closest point reached rather than at the latch-time length.
			this.ropeLength = Math.min(this.ropeLength, dist);
		}
		// Runs after either branch on every latched tick, even when the swing branch left motion
		// unchanged.
		owner.f_19864_ = true;
		owner.f_19789_ = 0.0F;
	}
}
