/*
 * A timed visual whose whole state comes from f_19797_. getVisualState picks a phase, and the
 * radius and alpha getters turn age plus a partial tick into sizes for the renderer. It removes
 * itself after the last phase wherever it ticks, and nothing is synced or saved.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * A Nullifier's collapse, as NullifierCollapseVfxRenderer draws it: state 0 the core swells, state 1
 * it collapses to nothing, state 2 it bursts outward and fades. The state follows the entity's age,
 * so both sides agree without synced data.
 */
public class NullifierCollapseVfxEntity extends Entity {
	private static final int SWELL_TICKS = 20;
	private static final int COLLAPSE_TICKS = 10;
	private static final int BURST_TICKS = 15;
	private static final float CORE_RADIUS = 1.5F;
	private static final float BURST_RADIUS = 6.0F;

	public NullifierCollapseVfxEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.NULLIFIER_COLLAPSE_VFX.get(), world);
	}

	public NullifierCollapseVfxEntity(EntityType<? extends NullifierCollapseVfxEntity> type, Level world) {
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

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The sum 20 + 10 + 15 = 45 marks the end of the burst phase.
		if (this.f_19797_ >= SWELL_TICKS + COLLAPSE_TICKS + BURST_TICKS)
			this.m_146870_();
	}

	public int getVisualState() {
		// Age 0–19 gives 0, 20–29 gives 1, and 30 onward gives 2.
		if (this.f_19797_ < SWELL_TICKS)
			return 0;
		if (this.f_19797_ < SWELL_TICKS + COLLAPSE_TICKS)
			return 1;
		return 2;
	}

	public float getCoreVisualRadius(float partialTick) {
		// partialTick smooths the size between ticks. Age 10 gives 1.5 × 10 / 20 = 0.75, age 25
		// gives 1.5 × (1 − 5/10) = 0.75, and from age 30 the clamp holds it at 0.
		float age = this.f_19797_ + partialTick;
		if (age < SWELL_TICKS)
			return CORE_RADIUS * age / SWELL_TICKS;
		return CORE_RADIUS * Mth.m_14036_(1.0F - (age - SWELL_TICKS) / COLLAPSE_TICKS, 0.0F, 1.0F);
	}

	private float burstProgress(float partialTick) {
		// Clamped to 0–1, it is 0 before age 30, 0.5 at age 37.5 and 1 from age 45 on.
		return Mth.m_14036_((this.f_19797_ + partialTick - SWELL_TICKS - COLLAPSE_TICKS) / BURST_TICKS, 0.0F, 1.0F);
	}

	public float getExplosionVisualRadius(float partialTick) {
		// Grows to BURST_RADIUS, e.g. 3 at progress 0.5.
		return BURST_RADIUS * burstProgress(partialTick);
	}

	public float getExplosionVisualAlpha(float partialTick) {
		// Runs opposite to the radius: fully opaque when the burst starts and transparent at its
		// end.
		return 1.0F - burstProgress(partialTick);
	}
}
