/*
 * Runs a three-way state machine in m_8024_: riding a Mob host, holding a remembered host UUID
 * while not riding, or seeking a host. While riding, it rewrites the host's lock time every tick.
 * The host's UUID is kept in hostUUID and saved under VeilHost, which lets the veil find and
 * remount the host after a reload. canLatch is the one eligibility test for both the current
 * target and nearby candidates. latch writes the host's keys before mounting.
 */
package net.mcreator.thedulling.entity;

import java.util.Comparator;
import java.util.UUID;

import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * A parasite that latches onto the nearest mob below half health that is not a Dulling unit and
 * rides it. While it holds on, the host is veiled (VeilMindControl reads the host's
 * dulling_veil_uuid and dulling_veil_lock_until) and fights for the Dulling; it cannot be parted
 * from a living host and dies with it. A host cleansed of the veil stays immune for a while.
 */
public class VeilEntity extends Monster {
	/**
	 * Used both as the distance the search box is grown by and as the f_22277_ value in
	 * createAttributes.
	 */
	private static final double SEEK_RANGE = 16.0D;
	/**
	 * The lock is always set to game time plus 20, so it lapses within 20 ticks once refreshing
	 * stops: refreshed at 5000, it holds until 5020.
	 */
	private static final int LOCK_REFRESH_TICKS = 20;
	private UUID hostUUID;

	public VeilEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.VEIL.get(), world);
	}

	public VeilEntity(EntityType<VeilEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		// Game time from m_46467_ is the clock that every dulling_veil_* time is compared against.
		long now = this.m_9236_().m_46467_();
		if (this.m_20202_() instanceof Mob host) {
			// A dead host takes the veil down at once, and the return skips seeking.
			if (!host.m_6084_()) {
				this.m_146870_();
				return;
			}
			// Nothing else happens while mounted, so the veil neither seeks nor walks on its own.
			host.getPersistentData().m_128356_("dulling_veil_lock_until", now + LOCK_REFRESH_TICKS);
			return;
		}
		if (this.hostUUID != null) {
			// After a reload it climbs back on; a host that is gone (dead or unloaded) takes the
			// veil with it.
			if (this.m_9236_() instanceof ServerLevel sl && sl.m_8791_(this.hostUUID) instanceof Mob m && m.m_6084_())
				this.m_7998_(m, true);
			else
				this.m_146870_();
			return;
		}
		// The current target wins if it qualifies. Otherwise the closest qualifying Mob by
		// m_20280_ within SEEK_RANGE is chosen. If there is none, the veil does nothing this tick.
		Mob host = this.m_5448_() instanceof Mob m && canLatch(m, now) ? m : this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(SEEK_RANGE), m -> canLatch(m, now)).stream().min(Comparator.comparingDouble(m -> m.m_20280_(this))).orElse(null);
		if (host == null)
			return;
		// It walks toward the host at speed 1.2 while m_20280_ is above 2.25 and latches on the
		// first tick it is not. A value of 4 keeps it walking; 2.0 latches.
		if (this.m_20280_(host) > 2.25D) {
			this.m_21573_().m_5624_(host, 1.2D);
			return;
		}
		latch(host, now);
	}

	private boolean canLatch(Mob m, long now) {
		// Identity and state checks run before the tag and health checks; any single failure rules
		// the mob out.
		if (m == this || m instanceof VeilEntity || !m.m_6084_() || m.m_20160_() || VeilMindControl.isVeiled(m) || !VeilMindControl.isNonDull(m))
			return false;
		// Only a strictly later immunity time blocks; an immunity time equal to now already allows
		// latching.
		if (m.getPersistentData().m_128454_("dulling_veil_immunity_until") > now)
			return false;
		// Health must be strictly below half of m_21233_: with a maximum of 20, 9.5 qualifies and
		// 10 does not.
		return m.m_21223_() < m.m_21233_() * 0.5F;
	}

	private void latch(Mob host, long now) {
		// The host's keys are written before mounting. dulling_veil_had_target_goals records
		// whether the host's f_21346_ set held any goals at latch time.
		CompoundTag pd = host.getPersistentData();
		pd.m_128362_("dulling_veil_uuid", this.m_20148_());
		pd.m_128356_("dulling_veil_lock_until", now + LOCK_REFRESH_TICKS);
		pd.m_128379_("dulling_veil_had_target_goals", !host.f_21346_.m_148105_().isEmpty());
		// Set here and cleared only when m_7378_ finds no VeilHost. The riding branch runs first,
		// so while mounted this field is never consulted.
		this.hostUUID = host.m_20148_();
		this.m_6710_(null);
		this.m_21573_().m_26573_();
		this.m_7998_(host, true);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Written only when a host exists. m_7378_ turns a missing VeilHost back into null, so an
		// unattached veil reloads still seeking.
		if (this.hostUUID != null)
			tag.m_128362_("VeilHost", this.hostUUID);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.hostUUID = tag.m_128403_("VeilHost") ? tag.m_128342_("VeilHost") : null;
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22277_, SEEK_RANGE);
		return builder;
	}
}
