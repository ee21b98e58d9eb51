/*
 * Defines a bare entity with no AI, no synced data and nothing to save. The constructor sets an
 * inherited flag and calls an inherited setter, both with true. Its spawn packet goes through
 * Forge so the client builds it with the packet constructor.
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

public class ActiveSecurityBlockEntity extends Entity {

	public ActiveSecurityBlockEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.ACTIVE_SECURITY_BLOCK.get(), world);
	}

	public ActiveSecurityBlockEntity(EntityType<? extends ActiveSecurityBlockEntity> type, Level world) {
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
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
