/*
 * Defines a short-lived living entity that removes itself once its age reaches LIFETIME. The
 * constructor sets f_19794_ and calls m_20242_ and m_20331_ with true. The equipment overrides
 * report nothing and drop anything stored. Each tick runs the superclass tick first, then the age
 * check.
 */
package net.mcreator.thedulling.entity;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * A living entity, so that an enraged Root Reaper's spike can carry the Dulling charge. It is
 * invulnerable, holds nothing, and neither pushes nor is pushed.
 */
public class RootSpikeEntity extends LivingEntity {
	/**
	 * Age in ticks compared with f_19797_ using >=, so the spike is discarded on the tick its age
	 * reaches 40.
	 */
	private static final int LIFETIME = 40;

	public RootSpikeEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.ROOT_SPIKE.get(), world);
	}

	public RootSpikeEntity(EntityType<? extends RootSpikeEntity> type, Level world) {
		super(type, world);
		this.f_19794_ = true;
		this.m_20242_(true);
		this.m_20331_(true);
	}

	@Override
	public Iterable<ItemStack> m_6168_() {
		// Empty immutable list, so callers iterating these stacks see none.
		return List.of();
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		// Every slot reads as the shared empty stack, which matches the no-op setter below so
		// reads and writes always agree.
		return ItemStack.f_41583_;
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
	}

	@Override
	public HumanoidArm m_5737_() {
		// Fixed answer required by LivingEntity; nothing in this class reads it.
		return HumanoidArm.RIGHT;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	protected void m_6138_() {
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Removed on both sides once its lifetime is over.
		if (this.f_19797_ >= LIFETIME)
			this.m_146870_();
	}
}
