/*
 * An entity that shows a carried block state, moves up a little on every tick and removes itself
 * after LIFETIME ticks. It keeps no synced or saved data.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * A block that rises out of the ground and is gone after 20 ticks (drawn by RisingBlockRenderer
 * as the block it carries).
 */
public class RisingBlockEntity extends Entity {
	private static final int LIFETIME = 20;
	/**
	 * Starts as the default state of Blocks.f_50069_, and no method in this class reassigns it.
	 */
	private BlockState carried = Blocks.f_50069_.m_49966_();

	/**
	 * This constructor is used when the client creates the entity from a spawn message; it ignores
	 * the packet and builds the registered RISING_BLOCK type.
	 */
	public RisingBlockEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.RISING_BLOCK.get(), world);
	}

	public RisingBlockEntity(EntityType<? extends RisingBlockEntity> type, Level world) {
		super(type, world);
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	public BlockState getCarriedState() {
		return this.carried;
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
		// Forge's spawning packet is needed so that the client can create an entity of a modded
		// type.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Each tick raises it by 0.05, so over the 20-tick lifetime it climbs 1.0 block.
		this.m_6034_(this.m_20185_(), this.m_20186_() + 0.05D, this.m_20189_());
		if (this.f_19797_ >= LIFETIME)
			this.m_146870_();
	}
}
