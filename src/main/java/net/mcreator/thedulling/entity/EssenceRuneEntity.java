/*
 * Implements a stationary rune that, on the server, clears effects from the first living,
 * non-spectator player overlapping its box grown by 0.18, then emits particles, plays a sound and
 * removes itself. Every update it zeroes its velocity and re-sets the m_20242_ flag, and it
 * expires once its age passes 6000 if nobody collects it. It holds no synched or saved state of
 * its own. It refuses damage and reports false from both m_6087_ and m_6094_.
 */
package net.mcreator.thedulling.entity;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.mcreator.thedulling.init.ThedullingModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class EssenceRuneEntity extends Entity {
	/**
	 * Checked with a strict greater-than, so removal happens on the update where f_19797_ first
	 * exceeds 6000.
	 */
	private static final int MAX_AGE = 6000;

	public EssenceRuneEntity(EntityType<? extends EssenceRuneEntity> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
		m_20242_(true);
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
	public void m_8119_() {
		super.m_8119_();
		// Zeroing the velocity every update keeps the rune fixed where it spawned.
		m_20256_(Vec3.f_82478_);
		m_20242_(true);

		// Expiry and collection run only on the server. The client just keeps the rune still.
		if (m_9236_().f_46443_) {
			return;
		}

		if (f_19797_ > MAX_AGE) {
			m_146870_();
			return;
		}

		// Collected by the first living, non-spectator player touching the rune
		List<Player> players = m_9236_().m_6443_(Player.class,
				m_20191_().m_82400_(0.18D),
				candidate -> candidate.m_6084_() && !candidate.m_5833_());
		if (players.isEmpty()) {
			return;
		}

		// Only one player is cleansed even when several overlap. Which one depends on the order
		// the query returns.
		Player player = players.get(0);
		cleanseNegativeEffects(player);
		if (m_9236_() instanceof ServerLevel serverLevel) {
			emitCollectionParticles(serverLevel);
		}

		// The pitch falls between 0.5 and 0.6.
		float pitch = 0.5f + (f_19796_.m_188501_() * 0.1f);
		m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ThedullingModSounds.DRIFTERTELEPORT.get(), SoundSource.PLAYERS, 0.85f, pitch);
		m_146870_();
	}

	private void emitCollectionParticles(ServerLevel level) {
		double x = m_20185_();
		double y = m_20186_() + 0.55D;
		double z = m_20189_();
		// Both bursts start 0.55 above the base, with 18 RIPPLE and 28 DRIFTERWARP particles.
		level.m_8767_(ThedullingModParticleTypes.RIPPLE.get(), x, y, z, 18, 0.32D, 0.28D, 0.32D, 0.025D);
		level.m_8767_(ThedullingModParticleTypes.DRIFTERWARP.get(), x, y, z, 28, 0.42D, 0.38D, 0.42D, 0.035D);
	}

	private static void cleanseNegativeEffects(Player player) {
		// Effects are gathered into a separate list first so that removing them does not modify
		// the collection while it is being iterated. Each effect for which m_19486_ returns false
		// is removed.
		List<MobEffect> toRemove = new ArrayList<>();
		for (MobEffectInstance instance : player.m_21220_()) {
			MobEffect effect = instance.m_19544_();
			if (!effect.m_19486_()) {
				toRemove.add(effect);
			}
		}
		for (MobEffect effect : toRemove) {
			player.m_21195_(effect);
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	@Override
	public boolean m_6087_() {
		return false;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public boolean m_20068_() {
		return true;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
