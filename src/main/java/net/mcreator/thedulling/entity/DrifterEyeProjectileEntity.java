/*
 * Implements a thrown eye projectile. When it hits an entity other than its thrower, it moves that
 * entity to the thrower's position. When it hits a block, it instead gives the eye item back to
 * the thrower or drops it. On the server, each tick leaves warp particles behind it, and each hit
 * plays particle bursts and a teleport sound at the impact point and at both ends of any move. The
 * two flags set before launch decide whether the eye comes back and into which hand, and they are
 * saved and reloaded with the entity.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

public class DrifterEyeProjectileEntity extends ThrowableItemProjectile {
	private static final ResourceLocation DRIFTER_WARP_PARTICLE_ID = new ResourceLocation("thedulling", "drifterwarp");
	private static final ResourceLocation DRIFTER_TELEPORT_SOUND_ID = new ResourceLocation("thedulling", "drifterteleport");
	/**
	 * Read only when the projectile hits a block; when false, the eye item is consumed instead of
	 * being returned or dropped.
	 */
	private boolean returnToOwner = true;
	private boolean thrownFromOffhand = false;

	public DrifterEyeProjectileEntity(EntityType<? extends DrifterEyeProjectileEntity> type, Level world) {
		super(type, world);
	}

	public DrifterEyeProjectileEntity(Level world, LivingEntity shooter) {
		super(ThedullingModEntities.DRIFTER_EYE_PROJECTILE.get(), shooter, world);
	}

	public DrifterEyeProjectileEntity(Level world, double x, double y, double z) {
		super(ThedullingModEntities.DRIFTER_EYE_PROJECTILE.get(), x, y, z, world);
	}

	public void setReturnToOwner(boolean returnToOwner) {
		this.returnToOwner = returnToOwner;
	}

	public void setThrownFromOffhand(boolean thrownFromOffhand) {
		this.thrownFromOffhand = thrownFromOffhand;
	}

	@Override
	protected Item m_7881_() {
		return ThedullingModItems.DRIFTER_EYE.get();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Particles are sent from the server level, which broadcasts them to clients, so the
		// client copy of the projectile spawns none itself.
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			this.spawnTrailParticles(serverLevel);
		}
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		super.m_5790_(result);
		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
			return;
		}

		Entity owner = this.m_19749_();
		Entity target = result.m_82443_();
		// A hit on the thrower returns before discard, so this method neither moves it nor removes
		// the projectile.
		if (target == owner) {
			return;
		}

		this.spawnBurstParticles(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_(), 32);
		this.playTeleportSound(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_());

		// The target is moved only if the owner is known and still in the world; otherwise just
		// the impact burst and sound play and the projectile is discarded. The old coordinates are
		// captured first so the departure effects appear where the target stood.
		if (owner != null && !owner.m_213877_()) {
			double oldX = target.m_20185_();
			double oldY = target.m_20186_();
			double oldZ = target.m_20189_();
			// Dismounting the target and ejecting its passengers makes the teleport move only the
			// target itself.
			target.m_8127_();
			target.m_20153_();

			// Server players are moved through their network connection so their client gets the
			// new position with yaw and pitch unchanged; other entities use a plain teleport.
			if (target instanceof ServerPlayer serverPlayer) {
				serverPlayer.f_8906_.m_9774_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), target.m_146908_(), target.m_146909_());
			} else {
				target.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
			}
			// Velocity is zeroed and the impulse flag set so the target arrives at rest and
			// clients learn of the velocity change.
			target.m_20256_(Vec3.f_82478_);
			target.f_19812_ = true;

			// Bursts are centred at half the entity's height: a 1.8-block-tall target standing at
			// y=64 gets its burst at y=64.9.
			this.spawnBurstParticles(serverLevel, oldX, oldY + target.m_20206_() * 0.5D, oldZ, 32);
			this.spawnBurstParticles(serverLevel, owner.m_20185_(), owner.m_20186_() + owner.m_20206_() * 0.5D, owner.m_20189_(), 48);
			this.playTeleportSound(serverLevel, oldX, oldY, oldZ);
			this.playTeleportSound(serverLevel, owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
		}

		this.m_146870_();
	}

	@Override
	protected void m_6532_(HitResult result) {
		// Non-block results go to the default handling, which routes entity hits to the method
		// above.
		if (result.m_6662_() != HitResult.Type.BLOCK) {
			super.m_6532_(result);
			return;
		}

		// Only the server spawns effects, returns the eye and discards the projectile on a block
		// hit.
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			this.spawnBurstParticles(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_(), 48);
			this.playTeleportSound(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_());
			this.returnEyeToOwnerOrDrop(serverLevel);

			Entity owner = this.m_19749_();
			if (owner != null) {
				this.spawnBurstParticles(serverLevel, owner.m_20185_(), owner.m_20186_() + owner.m_20206_() * 0.5D, owner.m_20189_(), 24);
				this.playTeleportSound(serverLevel, owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
			}

			this.m_146870_();
		}
	}

	private void returnEyeToOwnerOrDrop(ServerLevel level) {
		if (!this.returnToOwner) {
			return;
		}

		ItemStack returned = new ItemStack(ThedullingModItems.DRIFTER_EYE.get());
		Entity owner = this.m_19749_();
		// A thrower that is a present player gets the eye in the hand it was thrown from if that
		// hand is empty, else in its inventory, else dropped from the player. Any other owner, or
		// no owner, gets an item entity at the impact point with the default pickup delay.
		if (owner instanceof Player player && !player.m_213877_()) {
			InteractionHand preferredHand = this.thrownFromOffhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
			if (player.m_21120_(preferredHand).m_41619_()) {
				player.m_21008_(preferredHand, returned);
				return;
			}
			if (player.m_36356_(returned)) {
				return;
			}
			player.m_36176_(returned, false);
			return;
		}

		ItemEntity item = new ItemEntity(level, this.m_20185_(), this.m_20186_(), this.m_20189_(), returned);
		item.m_32060_();
		level.m_7967_(item);
	}

	private void spawnTrailParticles(ServerLevel level) {
		SimpleParticleType particle = getDrifterWarpParticle();
		if (particle == null) {
			return;
		}

		Vec3 velocity = this.m_20184_();
		level.m_8767_(particle,
				this.m_20185_(), this.m_20186_(), this.m_20189_(),
				2, 0.04D, 0.04D, 0.04D, 0.01D);
		// This second puff sits half a tick's motion behind the projectile; at x=10 with velocity
		// (1,0,0), it spawns at x=9.5 and fills the gap between positions.
		level.m_8767_(particle,
				this.m_20185_() - velocity.f_82479_ * 0.5D,
				this.m_20186_() - velocity.f_82480_ * 0.5D,
				this.m_20189_() - velocity.f_82481_ * 0.5D,
				1, 0.025D, 0.025D, 0.025D, 0.005D);
	}

	private void spawnBurstParticles(ServerLevel level, double x, double y, double z, int count) {
		SimpleParticleType particle = getDrifterWarpParticle();
		// If the particle id is not registered as a simple particle type, the effect is skipped
		// silently; the sound helper below does the same for a missing sound.
		if (particle == null) {
			return;
		}

		level.m_8767_(particle, x, y, z, count, 0.55D, 0.55D, 0.55D, 0.16D);
	}

	private void playTeleportSound(ServerLevel level, double x, double y, double z) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(DRIFTER_TELEPORT_SOUND_ID);
		if (sound == null) {
			return;
		}

		// The pitch is random in the range from 0.75 up to, but not including, 1.30.
		float pitch = 0.75F + this.f_19796_.m_188501_() * 0.55F;
		level.m_6263_(null, x, y, z, sound, SoundSource.PLAYERS, 0.9F, pitch);
	}

	private static SimpleParticleType getDrifterWarpParticle() {
		ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(DRIFTER_WARP_PARTICLE_ID);
		if (type instanceof SimpleParticleType simpleParticleType) {
			return simpleParticleType;
		}
		return null;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128379_("ReturnToOwner", this.returnToOwner);
		tag.m_128379_("ThrownFromOffhand", this.thrownFromOffhand);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A tag lacking these keys reads as false, so returnToOwner then becomes false rather than
		// its field default of true.
		this.returnToOwner = tag.m_128471_("ReturnToOwner");
		this.thrownFromOffhand = tag.m_128471_("ThrownFromOffhand");
	}
}
