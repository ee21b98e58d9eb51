/*
 * Stationary pylon mob that keeps its type and a stored experience count in synced data, so
 * clients can read both, and also keeps beam target ids. The type and the experience are written
 * to the save tag and read back, with experience floored at 0. The beam target ids are not saved.
 * The synced type integer maps onto the PylonType enum from HealingPylonNetworkManager.
 */
package net.mcreator.thedulling.entity;

import java.util.Optional;
import java.util.UUID;

import net.mcreator.thedulling.HealingPylonNetworkManager;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/** A network pylon: its type, its stored experience, and the targets its beams point at. */
public class HealingPylonEntity extends Mob {
	/**
	 * Holds PylonType.ordinal() rather than the enum itself, so reordering the PylonType constants
	 * changes what both saved and synced numbers mean.
	 */
	public static final EntityDataAccessor<Integer> PYLON_TYPE = SynchedEntityData.m_135353_(HealingPylonEntity.class, EntityDataSerializers.f_135028_);
	public static final EntityDataAccessor<Integer> STORED_XP = SynchedEntityData.m_135353_(HealingPylonEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Three beam slots. An empty slot holds null and is returned by getHealTargetUUID as an empty
	 * Optional.
	 */
	private final UUID[] healTargets = new UUID[3];
	private UUID networkTarget;

	public HealingPylonEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.HEALING_PYLON.get(), world);
	}

	public HealingPylonEntity(EntityType<HealingPylonEntity> type, Level world) {
		super(type, world);
		// Passes true here, whereas the monsters in this package pass false.
		this.m_21557_(true);
		this.m_21530_();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Both values start at 0 until setPylonType, subtractStoredExperience or a loaded save tag
		// changes them.
		this.f_19804_.m_135372_(PYLON_TYPE, 0);
		this.f_19804_.m_135372_(STORED_XP, 0);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22278_, 1.0);
	}

	public HealingPylonNetworkManager.PylonType getPylonType() {
		return HealingPylonNetworkManager.PylonType.byId(getPylonTypeId());
	}

	public int getPylonTypeId() {
		return this.f_19804_.m_135370_(PYLON_TYPE);
	}

	public void setPylonType(HealingPylonNetworkManager.PylonType type) {
		this.f_19804_.m_135381_(PYLON_TYPE, type.ordinal());
	}

	public int getStoredExperience() {
		return this.f_19804_.m_135370_(STORED_XP);
	}

	/** Removes up to amount (never below 0) and returns what was removed. */
	public int subtractStoredExperience(int amount) {
		// For example, with 30 stored, a request of 50 removes 30 and leaves 0, and a request of
		// -5 removes 0. Both getStoredExperience reads happen before the write, so they see the
		// same value.
		int removed = Mth.m_14045_(amount, 0, getStoredExperience());
		this.f_19804_.m_135381_(STORED_XP, getStoredExperience() - removed);
		return removed;
	}

	/** Beam slot 0..2 of this pylon; empty when the slot has no target. */
	public Optional<UUID> getHealTargetUUID(int slot) {
		// A slot outside 0 to 2, such as -1 or 3, returns empty instead of throwing.
		return slot >= 0 && slot < healTargets.length ? Optional.ofNullable(healTargets[slot]) : Optional.empty();
	}

	public Optional<UUID> getNetworkTargetUUID() {
		return Optional.ofNullable(networkTarget);
	}

	/** The orb floats at 85% of the pylon's height above its interpolated position. */
	public Vec3 getHealingOrbWorldPos(float partialTick) {
		// For example, a pylon 2.0 tall standing at y 64 puts the orb at y 65.7. partialTick
		// places it between ticks for smooth rendering.
		return this.m_20318_(partialTick).m_82520_(0.0D, this.m_20206_() * 0.85D, 0.0D);
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// The keys "PylonType" and "StoredExperience" must match the ones read in m_7378_.
		tag.m_128405_("PylonType", getPylonTypeId());
		tag.m_128405_("StoredExperience", getStoredExperience());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.f_19804_.m_135381_(PYLON_TYPE, tag.m_128451_("PylonType"));
		// Math.max keeps a negative saved count from coming back, so the experience stays at 0 or
		// above after loading.
		this.f_19804_.m_135381_(STORED_XP, Math.max(0, tag.m_128451_("StoredExperience")));
	}
}
