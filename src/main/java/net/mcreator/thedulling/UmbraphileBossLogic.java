/*
 * Runs one server tick of the boss's combat. It counts both cooldowns down, then either advances a
 * black-hole charge already in progress or starts a new one, and otherwise tries to teleport. The
 * charge state is stored on the entity, so it carries over between calls: the remaining telegraph
 * ticks, the spawned-this-cast flag and the active black hole id. During a charge the boss is held
 * in place, the black hole is created once 40 ticks have elapsed, and on the last tick it is found
 * again by its stored id and aimed. Teleporting is skipped for the whole charge.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.UmbralBlackHoleEntity;
import net.mcreator.thedulling.entity.UmbraphileEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Umbraphile boss brain:
 * - Charges a black hole (telegraph) and launches it at the target.
 * - Teleports towards the target when it is far away or out of sight.
 */
public final class UmbraphileBossLogic {

	private UmbraphileBossLogic() {}

	/**
	 * Every timing here counts calls, so this must run exactly once per server tick; both
	 * cooldowns fall by one per call and stop at zero.
	 */
	public static void tick(UmbraphileEntity self, ServerLevel serverLevel) {
		if (self.getBlackHoleCooldown() > 0) {
			self.setBlackHoleCooldown(self.getBlackHoleCooldown() - 1);
		}
		if (self.getTeleportCooldown() > 0) {
			self.setTeleportCooldown(self.getTeleportCooldown() - 1);
		}

		LivingEntity target = self.m_5448_();

		// Handle black hole charge animation first (takes priority)
		if (self.getBlackHoleTelegraphTicks() > 0) {
			// The 100-tick total matches the value set when a cast starts, so elapsed is 0 on the
			// first charge tick; for example, remaining 60 gives elapsed 40, which triggers the
			// spawn.
			int total = 5 * 20;
			int remaining = self.getBlackHoleTelegraphTicks();
			int elapsed = total - remaining;

			// Freeze movement during charge
			self.m_21573_().m_26573_();
			// The velocity is replaced with x and z set to zero and the y component halved, so the
			// boss stops moving sideways but still settles vertically.
			self.m_20334_(0, self.m_20184_().f_82480_ * 0.5, 0);

			// Spawn the black hole after 2 seconds
			if (!self.isBlackHoleSpawnedThisCast() && elapsed >= 40) {
				spawnChargingBlackHole(self, serverLevel);
			}

			// Advance telegraph
			remaining -= 1;
			self.setBlackHoleTelegraphTicks(remaining);
			// Whether or not the black hole could be found and launched, the cast always ends here
			// with a 600-tick cooldown and a cleared id and flag.
			if (remaining <= 0) {
				// Launch the black hole at the target
				Entity e = serverLevel.m_6815_(self.getActiveBlackHoleId());
				if (e instanceof UmbralBlackHoleEntity bh && bh.m_6084_()) {
					launchBlackHole(self, bh, target);
					// Visual-only lightning around the black hole
					for (int i = 0; i < 5; i++) {
						LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
						if (bolt != null) {
							// Each random value in [0, 1) minus 0.5, times 6, places each of the
							// five bolts up to 3 blocks from the black hole on x and z.
							double ox = (self.m_217043_().m_188500_() - 0.5) * 6.0;
							double oz = (self.m_217043_().m_188500_() - 0.5) * 6.0;
							bolt.m_6027_(bh.m_20185_() + ox, bh.m_20186_(), bh.m_20189_() + oz);
							bolt.m_20874_(true);
							serverLevel.m_7967_(bolt);
						}
					}
				}
				// Cooldown and reset state
				self.setBlackHoleCooldown(20 * 30);
				self.setBlackHoleSpawnedThisCast(false);
				self.setActiveBlackHoleId(-1);
			}
		} else {
			// Consider casting a black hole only if target is within (native) sight
			if (target != null && target.m_6084_() && self.getBlackHoleCooldown() <= 0) {
				if (self.m_142582_(target)) {
					double distSqr = self.m_20280_(target);
					// 1024 is 32 squared, compared against the squared distance, so no square root
					// is needed.
					if (distSqr <= 1024.0) { // within ~32 blocks
						self.resetBlackHoleCastState();
						self.setBlackHoleTelegraphTicks(5 * 20);
						Component msg = Component.m_237113_("JUDGEMENT.").m_130940_(ChatFormatting.AQUA);
						// The chat line goes to every player in this level, not only those near
						// the boss.
						for (ServerPlayer player : serverLevel.m_6907_()) {
							player.m_213846_(msg);
						}
						SoundEvent judgementSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "judgement"));
						// If the sound id is not registered, the cast still starts, just without
						// the sound.
						if (judgementSound != null) {
							serverLevel.m_6263_(null, self.m_20185_(), self.m_20186_(), self.m_20189_(), judgementSound, SoundSource.HOSTILE, 5.0F, 1.0F);
						}
					}
				}
			}
		}

		// While charging, don't teleport
		if (self.getBlackHoleTelegraphTicks() > 0) {
			return;
		}

		// Teleport logic
		if (target != null && target.m_6084_()) {
			double distSqr = self.m_20280_(target);
			boolean canSeeTarget = self.m_142582_(target);
			// If target is far away or sight is lost, teleport
			if (self.getTeleportCooldown() <= 0 && (distSqr > 16.0 * 16.0 || !canSeeTarget)) {
				if (teleportTowards(self, target)) {
					self.setTeleportCooldown(20 * 2);
				}
			}
		} else {
			// Occasional idle teleport
			if (self.getTeleportCooldown() <= 0 && self.m_217043_().m_188503_(200) == 0) {
				randomTeleportAroundSelf(self);
				self.setTeleportCooldown(20 * 3);
			}
		}
	}

	/**
	 * Places the black hole 2 blocks along the boss's look vector, starting from its x/z and from
	 * the height given by m_20227_(1.0). It has zero velocity and its entity id is stored so the
	 * launch tick can look it up again.
	 */
	private static void spawnChargingBlackHole(UmbraphileEntity self, ServerLevel serverLevel) {
		EntityType<UmbralBlackHoleEntity> blackHoleType = ThedullingModEntities.UMBRAL_BLACK_HOLE.get();
		UmbralBlackHoleEntity bh = blackHoleType.m_20615_(serverLevel);
		if (bh == null) {
			self.setBlackHoleSpawnedThisCast(true);
			return;
		}
		// Spawn a bit in front of it, at the top of its bounding box
		Vec3 look = self.m_20252_(1.0F);
		double spawnDistance = 2.0;
		double sx = self.m_20185_() + look.f_82479_ * spawnDistance;
		double sy = self.m_20227_(1.0) + look.f_82480_ * spawnDistance;
		double sz = self.m_20189_() + look.f_82481_ * spawnDistance;
		bh.m_7678_(sx, sy, sz, self.m_146908_(), self.m_146909_());
		bh.setOwner(self);
		bh.m_20256_(Vec3.f_82478_);
		serverLevel.m_7967_(bh);
		self.setActiveBlackHoleId(bh.m_19879_());
		self.setBlackHoleSpawnedThisCast(true);
	}

	/**
	 * The direction runs from the black hole to the target's m_146892_ point and is passed on
	 * without normalising. It falls back to the boss's look vector when there is no live target,
	 * or when the squared length is at most 1e-6, for example when the black hole sits on that
	 * point.
	 */
	private static void launchBlackHole(UmbraphileEntity self, UmbralBlackHoleEntity bh, LivingEntity target) {
		Vec3 direction;
		if (target != null && target.m_6084_()) {
			Vec3 from = bh.m_20182_();
			Vec3 to = target.m_146892_();
			direction = to.m_82546_(from);
		} else {
			direction = self.m_20252_(1.0F);
		}
		if (direction.m_82556_() <= 1.0E-6) {
			direction = self.m_20252_(1.0F);
		}
		bh.setTravelDirection(direction);
	}

	private static void randomTeleportAroundSelf(UmbraphileEntity self) {
		// Picks a point up to 16 blocks away on x and z at the boss's current y; the sound plays
		// only if the teleport reports success.
		double dx = self.m_20185_() + (self.m_217043_().m_188500_() - 0.5) * 32.0;
		double dz = self.m_20189_() + (self.m_217043_().m_188500_() - 0.5) * 32.0;
		double dy = self.m_20186_();
		if (self.m_20984_(dx, dy, dz, true)) {
			playTeleportSound(self);
		}
	}

	private static boolean teleportTowards(UmbraphileEntity self, LivingEntity target) {
		// Try up to 8 random locations near the target
		double tx = target.m_20185_();
		double ty = target.m_20186_();
		double tz = target.m_20189_();
		// Tries up to 8 points within 4 blocks of the target on x and z at the target's feet
		// height, and stops at the first one that succeeds.
		for (int i = 0; i < 8; i++) {
			double dx = tx + (self.m_217043_().m_188500_() - 0.5) * 8.0;
			double dz = tz + (self.m_217043_().m_188500_() - 0.5) * 8.0;
			double dy = ty;
			if (self.m_20984_(dx, dy, dz, true)) {
				playTeleportSound(self);
				return true;
			}
		}
		return false;
	}

	private static void playTeleportSound(UmbraphileEntity self) {
		self.m_9236_().m_6263_(null, self.m_20185_(), self.m_20186_(), self.m_20189_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 0.4F);
	}
}
