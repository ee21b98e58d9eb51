/*
 * Runs the demigod boss each tick on the server. It starts with a short intro that holds the boss
 * still and turns it to face the nearest player. After that it keeps a target up to date and picks
 * attacks, spaced out by a cooldown. All state lives in the entity's persistent data under the dg_
 * keys, which the attack procedures called through runAttack can also reach. An attack in progress
 * is run again on every call until dg_attack reads 0 afterwards. Only then, with a valid target,
 * no melee flag, no slam lock and an expired cooldown, is a new attack rolled.
 */
package net.mcreator.thedulling.procedures;

import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.entity.DemigodEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class DemigodBossAttackDirectorProcedure {
	/**
	 * Ticks left before a new attack may be picked. It is counted down once per call after the
	 * intro, never below 0, and rerolled whenever an attack starts.
	 */
	private static final String K_NEXT = "dg_next_attack";
	/**
	 * Attack in progress, 1 to 8 as dispatched by runAttack, or 0 for none. The director treats
	 * the attack as finished once this reads 0 after a call.
	 */
	private static final String K_ATTACK = "dg_attack";
	/**
	 * Step count for the running attack: 0 before its first call and one higher before each later
	 * call, reset to 0 when the attack finishes.
	 */
	private static final String K_T = "dg_attack_t";
	/**
	 * Id of the attack started last, so the picker can avoid running the same one twice in a row.
	 */
	private static final String K_LAST = "dg_last_attack";

	/**
	 * Last known target position, written during the intro and on every call that has a valid
	 * target.
	 */
	private static final String K_LTX = "dg_ltx";
	private static final String K_LTY = "dg_lty";
	private static final String K_LTZ = "dg_ltz";

	/**
	 * Counts intro calls and is reset to 0 when the intro ends.
	 */
	private static final String K_INTRO_T = "dg_intro_t";

	// flag marking an ongoing melee attack
	private static final String K_MELEE_ACTIVE = "dg_melee_active";
	private static boolean isMeleeActive(Entity e) {
		return e.getPersistentData().m_128471_(K_MELEE_ACTIVE);
	}

	/**
	 * Returns a cooldown of 80 to 110 ticks, since the random bound of 31 yields 0 to 30.
	 */
	private static int rollInterval(RandomSource r) {
		return 80 + r.m_188503_(31);
	}

	/**
	 * Ids outside 1 to 8, including 0, do nothing.
	 */
	private static void runAttack(int atk, Entity entity) {
		switch (atk) {
			case 1 -> DemigodAttackRoarProcedure.execute(entity);
			case 2 -> DemigodAttackChargeProcedure.execute(entity);
			case 3 -> DemigodAttackGelbombProcedure.execute(entity);
			case 4 -> DemigodAttackSprayProcedure.execute(entity);
			case 5 -> DemigodAttackMeteorProcedure.execute(entity);
			case 6 -> DemigodAttackLightningLineProcedure.execute(entity);
			case 7 -> DemigodAttackTeleportBoomProcedure.execute(entity);
			case 8 -> DemigodAttackMeteorShowerProcedure.execute(entity);
		}
	}

	/**
	 * Keeps the player with the smallest squared distance strictly below maxDist squared; for
	 * example, 256 gives a limit of 65536. It skips dead players and players that fail the same
	 * two checks isValidDirectorTarget applies to players, and returns null if no player
	 * qualifies.
	 */
	private static ServerPlayer findNearestPlayablePlayer(ServerLevel level, Entity from, double maxDist) {
		double best = maxDist * maxDist;
		ServerPlayer bestP = null;
		for (ServerPlayer sp : level.m_6907_()) {
			if (sp == null || !sp.m_6084_() || sp.m_5833_() || sp.m_7500_())
				continue;
			double d = from.m_20280_(sp);
			if (d < best) {
				best = d;
				bestP = sp;
			}
		}
		return bestP;
	}

	/**
	 * Counts as an ally when the entity is a veiled mob, or carries the DULL attribute with a
	 * value above 0. A missing attribute map, registry entry or attribute gives false.
	 */
	private static boolean isDullAlly(LivingEntity entity) {
		if (entity == null)
			return false;
		if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob))
			return true;
		if (entity.m_21204_() == null)
			return false;
		if (ThedullingModAttributes.DULL == null || ThedullingModAttributes.DULL.get() == null)
			return false;
		if (!entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
			return false;
		AttributeInstance inst = entity.m_21051_(ThedullingModAttributes.DULL.get());
		return inst != null && inst.m_22135_() > 0.0;
	}

	/**
	 * Rejects the mob itself, dead or removed targets, the same entity type, excluded players,
	 * namespace-blocked entities, veiled mobs and dull allies, then anything outside follow range.
	 */
	private static boolean isValidDirectorTarget(Mob mob, LivingEntity target) {
		if (mob == null || target == null)
			return false;
		if (!target.m_6084_() || target.m_213877_())
			return false;
		if (target == mob)
			return false;
		if (target.m_6095_() == mob.m_6095_())
			return false; // no demigod infighting
		if (target instanceof Player player && (player.m_5833_() || player.m_7500_()))
			return false;
		if (NoTargetNamespaceData.isEntityBlocked(mob.m_9236_(), target))
			return false;
		if (target instanceof Mob m && VeilMindControl.isVeiled(m))
			return false;
		if (isDullAlly(target))
			return false;

		// A follow range of 0 or less falls back to 128. The check compares squared distances, so
		// 128 blocks is tested against 16384.
		double followRange = mob.m_21133_(Attributes.f_22277_);
		if (followRange <= 0.0)
			followRange = 128.0;
		if (mob.m_20280_(target) > followRange * followRange)
			return false;

		return true;
	}

	/**
	 * Scans a box grown by maxDist on each axis, but starting best at maxDist squared also drops
	 * candidates in the box corners that lie farther than maxDist.
	 */
	private static LivingEntity findNearestValidTarget(ServerLevel level, Mob mob, double maxDist) {
		double best = maxDist * maxDist;
		LivingEntity bestTarget = null;
		for (LivingEntity candidate : level.m_45976_(LivingEntity.class,
				mob.m_20191_().m_82377_(maxDist, maxDist, maxDist))) {
			if (!isValidDirectorTarget(mob, candidate))
				continue;
			double d = mob.m_20280_(candidate);
			if (d < best) {
				best = d;
				bestTarget = candidate;
			}
		}
		return bestTarget;
	}

	private static void snapFace(Entity self, Entity target) {
		double dx = target.m_20185_() - self.m_20185_();
		double dz = target.m_20189_() - self.m_20189_();

		// Skips targets within 0.001 blocks horizontally, where the angle has no meaning.
		if (dx * dx + dz * dz < 1.0e-6)
			return;

		// Converts atan2 to degrees and subtracts 90. A target straight along +z (dx 0, dz 1)
		// gives 90 - 90 = 0. The same yaw also goes to the LivingEntity and Mob rotation setters.
		float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0F / (float) Math.PI)) - 90.0F;

		self.m_146922_(yaw);
		if (self instanceof LivingEntity le)
			le.m_5616_(yaw);
		if (self instanceof Mob m)
			m.m_5618_(yaw);
	}

	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (!(entity.m_9236_() instanceof ServerLevel sLevel))
			return;
		if (!(entity instanceof Mob mob))
			return;

		CompoundTag pd = entity.getPersistentData();
		RandomSource rand = sLevel.m_213780_();

		// clear a stale melee flag unless the demigod is slam-locked
		if (isMeleeActive(entity)) {
			// Only a DemigodEntity that is slam-locked keeps the flag; any other entity, or an
			// unlocked demigod, has it cleared.
			if (!(entity instanceof DemigodEntity dg) || !dg.isSlamLocked()) {
				pd.m_128379_(K_MELEE_ACTIVE, false);
			}
		}

		// intro
		if (!pd.m_128471_("dg_intro_done")) {
			int it = pd.m_128451_(K_INTRO_T);

			// Every intro call stops pathing and zeroes velocity so the boss stays in place.
			mob.m_21573_().m_26573_();
			mob.m_20334_(0.0, 0.0, 0.0);

			ServerPlayer nearest = findNearestPlayablePlayer(sLevel, entity, 256.0);
			if (nearest != null) {
				mob.m_6710_(nearest);
				pd.m_128347_(K_LTX, nearest.m_20185_());
				pd.m_128347_(K_LTY, nearest.m_20186_());
				pd.m_128347_(K_LTZ, nearest.m_20189_());
				snapFace(entity, nearest);
			}

			// The counter reads 0 to 4 on the first five calls, so the sixth call ends the intro.
			if (it < 5) {
				pd.m_128405_(K_INTRO_T, it + 1);
				return;
			}

			pd.m_128379_("dg_intro_done", true);
			pd.m_128405_(K_INTRO_T, 0);

			pd.m_128405_(K_ATTACK, 1);
			pd.m_128405_(K_T, 0);
			pd.m_128405_(K_NEXT, rollInterval(rand));

			// The roar (id 1) starts at once; the step is set to 1 only if the roar did not finish
			// during this call.
			runAttack(1, entity);
			if (pd.m_128451_(K_ATTACK) != 0)
				pd.m_128405_(K_T, 1);
			else
				pd.m_128405_(K_T, 0);
			return;
		}

		LivingEntity target = mob.m_5448_();
		// An invalid current target is dropped, and the mob's target is cleared only when it had
		// one.
		if (!isValidDirectorTarget(mob, target)) {
			if (target != null)
				mob.m_6710_(null);
			target = null;
		}

		if (target == null) {
			double followRange = mob.m_21133_(Attributes.f_22277_);
			if (followRange <= 0.0)
				followRange = 128.0;

			// Searches for a replacement within follow range, using the same fallback of 128.
			target = findNearestValidTarget(sLevel, mob, followRange);
			if (target != null)
				mob.m_6710_(target);
		}

		// Checked again because the target may still be null after the search.
		boolean hasTarget = isValidDirectorTarget(mob, target);

		// remember the last known target position
		if (hasTarget) {
			pd.m_128347_(K_LTX, target.m_20185_());
			pd.m_128347_(K_LTY, target.m_20186_());
			pd.m_128347_(K_LTZ, target.m_20189_());
		}

		if (!pd.m_128441_(K_NEXT))
			pd.m_128405_(K_NEXT, rollInterval(rand));

		int next = pd.m_128451_(K_NEXT);
		// The cooldown keeps counting down while an attack is running.
		if (next > 0) pd.m_128405_(K_NEXT, next - 1);

		int atk = pd.m_128451_(K_ATTACK);
		if (atk != 0) {
			int t = pd.m_128451_(K_T);
			// A running attack goes on whether or not there is a target or the cooldown has
			// expired, and the call ends here.
			runAttack(atk, entity);
			if (pd.m_128451_(K_ATTACK) == 0)
				pd.m_128405_(K_T, 0);
			else
				pd.m_128405_(K_T, t + 1);
			return;
		}

		// no target -> Demigod doesn't attack
		if (!hasTarget)
			return;

		// The melee flag, the slam lock and a remaining cooldown each stop a new attack from being
		// picked.
		if (isMeleeActive(entity))
			return;
		if (entity instanceof DemigodEntity dg1 && dg1.isSlamLocked())
			return;

		if (pd.m_128451_(K_NEXT) > 0)
			return;

		int last = pd.m_128451_(K_LAST);
		// Picks 1 to 8. Up to 16 rerolls avoid the last attack, and also the meteor (5) when
		// canUse rejects it.
		int chosen = 1 + rand.m_188503_(8);

		for (int tries = 0; tries < 16; tries++) {
			if (chosen == last) {
				chosen = 1 + rand.m_188503_(8);
				continue;
			}
			if (chosen == 5 && !DemigodAttackMeteorProcedure.canUse(entity, target)) {
				chosen = 1 + rand.m_188503_(8);
				continue;
			}
			break;
		}
		// If the rolls still land on the last id, it moves to the next id in a cycle: last 3 gives
		// 4, and last 8 gives 1.
		if (chosen == last)
			chosen = (last % 8) + 1;

		pd.m_128405_(K_LAST, chosen);

		pd.m_128405_(K_ATTACK, chosen);
		pd.m_128405_(K_T, 0);
		// Starting an attack resets its step count and rolls a new cooldown of 80 to 110 ticks.
		pd.m_128405_(K_NEXT, rollInterval(rand));

		runAttack(chosen, entity);
		if (pd.m_128451_(K_ATTACK) != 0)
			pd.m_128405_(K_T, 1);
		else
			pd.m_128405_(K_T, 0);
	}
}
