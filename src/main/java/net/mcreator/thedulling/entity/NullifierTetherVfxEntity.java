/*
 * A timed effect entity with no data of its own that removes itself once f_19797_ reaches LIFETIME
 * (100) on whichever side is ticking it.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class NullifierTetherVfxEntity extends Entity {
	private static final int LIFETIME = 100;

	/**
	 * Never reads the packet; the entity carries only its type and position.
	 */
	public NullifierTetherVfxEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.NULLIFIER_TETHER_VFX.get(), world);
	}

	public NullifierTetherVfxEntity(EntityType<? extends NullifierTetherVfxEntity> type, Level world) {
		super(type, world);
		this.f_19794_ = true;
		this.m_20242_(true);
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
		// The Forge spawning packet lets the receiving side build its copy through the packet
		// constructor.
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
