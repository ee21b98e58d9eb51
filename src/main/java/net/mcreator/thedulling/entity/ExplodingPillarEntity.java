/*
 * A stationary, stateless entity that explodes at its own position once its tick counter reaches
 * FUSE_TICKS, then removes itself. The explosion is made only where the level's f_46443_ is false,
 * using ExplosionInteraction.NONE. Clients get the entity from the Forge spawn packet.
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

public class ExplodingPillarEntity extends Entity {
	/** The pillar stands for this many ticks, then bursts where it stands. */
	private static final int FUSE_TICKS = 40;
	/**
	 * Strength passed to the explosion call.
	 */
	private static final float EXPLOSION_POWER = 2.0F;

	public ExplodingPillarEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.EXPLODING_PILLAR.get(), world);
	}

	public ExplodingPillarEntity(EntityType<? extends ExplodingPillarEntity> type, Level world) {
		super(type, world);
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

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.f_19797_ >= FUSE_TICKS && !this.m_9236_().f_46443_) {
			// Passes this entity as the source and NONE as the interaction, so the blast is not
			// set to break blocks.
			this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), EXPLOSION_POWER, Level.ExplosionInteraction.NONE);
			// Removed right after exploding, so each pillar bursts only once.
			this.m_146870_();
		}
	}
}
