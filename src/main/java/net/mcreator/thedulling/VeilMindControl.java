/*
 * Drives veil mind control of mobs and keeps its bookkeeping in each mob's persistent NBT.
 * tickVeiledHost is the per-tick entry point. While the host holds a veil UUID and an unexpired
 * lock, it refreshes a 20-tick grace deadline, installs one of two custom goals chosen by
 * HOST_HAD_TARGET_GOALS_TAG, and prefixes the name with "Veiled ". While control lasts it re-picks
 * the nearest valid target on a countdown, and once control lapses it restores the name.
 * cleanseVeil discards the veil entity, strips the goals and keys, and writes an immunity
 * deadline. Both goals read the same VEIL_UNTIL_TAG deadline, so they go idle by themselves once
 * it is no longer refreshed.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.mcreator.thedulling.entity.VeilEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public final class VeilMindControl {

    // --- Persistent NBT keys ---
    private static final String VEIL_GOALS_TAG = "dulling_veil_goals_added"; // boolean: goals injected
    /**
     * Rewritten as now + 20 on every tick the host counts as veiled. Control lasts while this lies
     * ahead of now, so it lingers up to 20 ticks after the lock ends.
     */
    private static final String VEIL_UNTIL_TAG = "dulling_veil_until";       // long: per-tick control window (grace)
    /**
     * Drops by one on each controlled tick and is reloaded to 10 after a check. Checks run when it
     * is 0, so they happen once every 11 ticks: 10 decrementing ticks, then the check.
     */
    private static final String VEIL_REPATH_CD_TAG = "dulling_veil_repath_cd"; // int: repath cooldown ticks
    private static final String HOST_VEIL_UUID_TAG = "dulling_veil_uuid";   // UUID: our summoned VeilEntity id
    /**
     * isVeiled only holds while this end tick is still ahead of now.
     */
    private static final String HOST_VEIL_LOCK_UNTIL_TAG = "dulling_veil_lock_until"; // long: end tick of lifetime lock
    /**
     * Together with the three PREV keys below it forms a snapshot of the earlier name, so
     * restoreVeiledName can undo exactly what ensureVeiledName changed.
     */
    private static final String VEIL_NAME_APPLIED_TAG = "dulling_veil_name_applied"; // boolean
    private static final String VEIL_PREV_HAD_CUSTOM_TAG = "dulling_veil_prev_had_custom"; // boolean
    private static final String VEIL_PREV_NAME_JSON_TAG = "dulling_veil_prev_name_json"; // string (serialized)
    private static final String VEIL_PREV_NAME_VISIBLE_TAG = "dulling_veil_prev_name_visible"; // boolean
    private static final int VEIL_CONTROL_GRACE_TICKS = 20; // time window to keep the control active after seeing veil
    /**
     * Reload value for the countdown in tickVeiledHost.
     */
    private static final int REPATH_INTERVAL_TICKS = 10;
    /**
     * ensureGoals reads this to choose the goal set: true selects the target override, while false
     * or absent treats the host as passive.
     */
    private static final String HOST_HAD_TARGET_GOALS_TAG = "dulling_veil_had_target_goals";

    private static final double PASSIVE_RANGED_STOP_DIST = 10.0; // stay ~10 blocks away
    /**
     * Speed argument given to m_5624_ both in tickVeiledHost and in the ranged approach goal.
     */
    private static final double PASSIVE_MOVE_SPEED = 1.2;

    /**
     * Used only by VeilRangedApproachGoal's own field counter, separate from VEIL_REPATH_CD_TAG.
     */
    private static final int PASSIVE_REPATH_INTERVAL_TICKS = 10;
    private static final String VEIL_IMMUNITY_UNTIL_TAG = "dulling_veil_immunity_until"; // long (server time)
    private static final int VEIL_POST_CLEANSE_IMMUNITY_TICKS = 20 * 30; // 30 seconds immunity after cleanse

    private VeilMindControl() {}

    /** Apply veil mind control to host mobs this tick. */
    public static void tickVeiledHost(Mob host) {
        // Returns before any NBT write for a null host or when m_9236_().f_46443_ is set.
        if (host == null || host.m_9236_().f_46443_) return;
        long now = host.m_9236_().m_46467_();
        // Only an active lock pushes the deadline forward; once the lock is gone the old deadline
        // is left to run out, which gives the grace tail.
        if (isVeiled(host)) {
            host.getPersistentData().m_128356_(VEIL_UNTIL_TAG, now + VEIL_CONTROL_GRACE_TICKS);
            // ensure goals are present whenever veiled
            ensureGoals(host);
        }
        // Checked after the refresh, so a freshly veiled host is already controlled on this tick.
        boolean underControl = isUnderVeilControl(host, now);
        // restoreVeiledName does nothing when no name was applied, so repeated calls here change
        // nothing.
        if (!underControl) { restoreVeiledName(host); return; }
        ensureVeiledName(host);
        host.m_21561_(true);
        // While the countdown is positive, only the decrement happens and target checks are
        // skipped.
        int cd = host.getPersistentData().m_128451_(VEIL_REPATH_CD_TAG);
        if (cd > 0) { host.getPersistentData().m_128405_(VEIL_REPATH_CD_TAG, cd - 1); return; }
        // If forced veiled target is invalid, find a new nearest non-dull mob
        LivingEntity cur = host.m_5448_();
        // A target that still passes isValidTarget is kept, so the host does not switch to a
        // closer mob at every check.
        if (!isValidTarget(host, cur)) {
            LivingEntity pick = findNearestNonDull(host);
            // A found target is set through both m_6710_ and m_6703_, and navigation heads to it.
            // With none, the target is cleared and navigation stopped.
            if (pick != null) {
                host.m_6710_(pick);
                host.m_6703_(pick);
                host.m_21561_(true);
                host.m_21573_().m_5624_(pick, PASSIVE_MOVE_SPEED);
            } else {
                host.m_6710_(null);
                host.m_21573_().m_26573_();
            }
        }
        // Reloaded whether or not a new target was chosen.
        host.getPersistentData().m_128405_(VEIL_REPATH_CD_TAG, REPATH_INTERVAL_TICKS);
    }

    /** True if host has a veil UUID and its lock has not expired. */
    public static boolean isVeiled(Mob host) {
        if (host == null) return false;
        long now = host.m_9236_().m_46467_();
        CompoundTag pd = host.getPersistentData();
        // A stored UUID alone is not enough; the lock end must also be ahead of now.
        return pd.m_128403_(HOST_VEIL_UUID_TAG) && pd.m_128454_(HOST_VEIL_LOCK_UNTIL_TAG) > now;
    }

    /** True if host is currently under veil control window (grace). */
    private static boolean isUnderVeilControl(Mob host, long now) {
        // Unlike isVeiled this ignores the UUID, which is how control survives into the grace tail
        // after the lock lapses.
        return host.getPersistentData().m_128454_(VEIL_UNTIL_TAG) > now;
    }


    // ---------- Goal injection ----------

    private static void ensureGoals(Mob host) {
        CompoundTag pd = host.getPersistentData();
        boolean passiveHost = !pd.m_128471_(HOST_HAD_TARGET_GOALS_TAG);
        if (passiveHost) {
            // No targeting; remove target override and ensure ranged approach exists
            removeGoalsOfType(host.f_21346_, VeilTargetOverrideGoal.class);
            if (!hasGoalOfType(host.f_21345_, VeilRangedApproachGoal.class)) {
                host.f_21345_.m_25352_(0, new VeilRangedApproachGoal(host));
            }
        } else {
            // Targeting mob: remove ranged approach, ensure override target first
            removeGoalsOfType(host.f_21345_, VeilRangedApproachGoal.class);
            if (!hasGoalOfType(host.f_21346_, VeilTargetOverrideGoal.class)) {
                host.f_21346_.m_25352_(0, new VeilTargetOverrideGoal(host));
            }
        }
        pd.m_128379_(VEIL_GOALS_TAG, true);
    }

    /**
     * Runs once per veiling, guarded by the applied flag. It snapshots whether a custom name
     * existed, the name as JSON, and the m_20151_ value. It then sets the name to "Veiled "
     * followed by the old custom name or the type's m_20676_ component, and calls m_20340_(false).
     */
    private static void ensureVeiledName(Mob host) {
        CompoundTag pd = host.getPersistentData();
        if (pd.m_128471_(VEIL_NAME_APPLIED_TAG)) return;
        boolean hadCustom = host.m_8077_() && host.m_7770_() != null;
        pd.m_128379_(VEIL_PREV_HAD_CUSTOM_TAG, hadCustom);
        pd.m_128379_(VEIL_PREV_NAME_VISIBLE_TAG, host.m_20151_());
        if (hadCustom) {
            // If serialization throws, the snapshot falls back to "no custom name", so a later
            // restore clears the name rather than failing.
            try {
                pd.m_128359_(VEIL_PREV_NAME_JSON_TAG, Component.Serializer.m_130703_(host.m_7770_()));
            } catch (Throwable ignored) {
                // Fallback: if serialization fails, treat as no previous custom name
                pd.m_128379_(VEIL_PREV_HAD_CUSTOM_TAG, false);
                pd.m_128473_(VEIL_PREV_NAME_JSON_TAG);
                hadCustom = false;
            }
        }
        // The old name is read again here, before m_6593_ overwrites it.
        Component base = hadCustom ? host.m_7770_() : host.m_6095_().m_20676_();
        Component veiled = Component.m_237113_("Veiled ").m_7220_(base);
        host.m_6593_(veiled);
        host.m_20340_(false);
        pd.m_128379_(VEIL_NAME_APPLIED_TAG, true);
    }

    /**
     * Undoes ensureVeiledName from the snapshot keys, then removes them so the next veiling takes
     * a fresh snapshot. JSON that fails to parse leaves prev null, which ends the same way as the
     * no-custom-name branch.
     */
    private static void restoreVeiledName(Mob host) {
        CompoundTag pd = host.getPersistentData();
        if (!pd.m_128471_(VEIL_NAME_APPLIED_TAG)) return;
        boolean hadCustom = pd.m_128471_(VEIL_PREV_HAD_CUSTOM_TAG);
        boolean prevVisible = pd.m_128471_(VEIL_PREV_NAME_VISIBLE_TAG);
        if (hadCustom) {
            String json = pd.m_128461_(VEIL_PREV_NAME_JSON_TAG);
            Component prev = null;
            try { prev = Component.Serializer.m_130701_(json); } catch (Throwable ignored) {}
            host.m_6593_(prev);
        } else {
            host.m_6593_(null);
        }
        // The visibility value is put back in both branches.
        host.m_20340_(prevVisible);
        // cleanup
        pd.m_128473_(VEIL_NAME_APPLIED_TAG);
        pd.m_128473_(VEIL_PREV_HAD_CUSTOM_TAG);
        pd.m_128473_(VEIL_PREV_NAME_JSON_TAG);
        pd.m_128473_(VEIL_PREV_NAME_VISIBLE_TAG);
    }

    // ---------- Cleanse API ----------

    /** Cleanse a veiled host: remove attached veil, restore AI/goals, and fully reset timers. */
    public static boolean cleanseVeil(Mob host) {
        // Returns false without changes for a null host, when f_46443_ is set, or when there is
        // neither a veil UUID nor any active control.
        if (host == null || host.m_9236_().f_46443_) return false;
        CompoundTag pd = host.getPersistentData();
        long now = host.m_9236_().m_46467_();

        boolean hadVeilOwner = pd.m_128403_(HOST_VEIL_UUID_TAG);
        // Counts the grace window as well as the lock, so a host in its tail can still be
        // cleansed.
        boolean wasControlled = (pd.m_128454_(VEIL_UNTIL_TAG) > now) || isVeiled(host);
        if (!hadVeilOwner && !wasControlled) return false; // nothing to cleanse

        // Remove associated veil entity if present
        if (hadVeilOwner && host.m_9236_() instanceof ServerLevel sl) {
            java.util.UUID veilId = pd.m_128342_(HOST_VEIL_UUID_TAG);
            Entity e = sl.m_8791_(veilId);
            if (e instanceof net.mcreator.thedulling.entity.VeilEntity veil) {
                veil.m_146870_();
            }
        }

        // Reset persistent veil state
        pd.m_128356_(VEIL_UNTIL_TAG, 0L);
        pd.m_128356_(HOST_VEIL_LOCK_UNTIL_TAG, 0L);
        // Clearing the target and stopping navigation keeps the host from going on chasing its
        // last veiled target.
        host.m_6710_(null);
        host.m_21561_(false);
        host.m_21573_().m_26573_();
        // Restore name/visibility if we changed it
        restoreVeiledName(host);

        // Restore goal injection to vanilla baseline so next veil applies fresh
        removeVeilGoals(host);

        // Remove the UUID/lock
        pd.m_128473_(HOST_VEIL_UUID_TAG);
        pd.m_128473_(HOST_VEIL_LOCK_UNTIL_TAG);

        // Clear transient timers/flags
        pd.m_128473_(VEIL_UNTIL_TAG);
        pd.m_128473_(VEIL_REPATH_CD_TAG);
        pd.m_128473_(HOST_HAD_TARGET_GOALS_TAG);

        // Record a temporary immunity window
        pd.m_128356_(VEIL_IMMUNITY_UNTIL_TAG, now + VEIL_POST_CLEANSE_IMMUNITY_TICKS);
        return true;
    }

    /**
     * Matches by isInstance, so subclasses of cls also count.
     */
    private static boolean hasGoalOfType(GoalSelector selector, Class<? extends Goal> cls) {
        for (WrappedGoal wrapped : selector.m_148105_()) {
            Goal g = wrapped.m_26015_();
            if (cls.isInstance(g)) return true;
        }
        return false;
    }

    /**
     * Matches are collected first and removed afterwards, so the selector's collection is not
     * changed while it is being iterated.
     */
    private static void removeGoalsOfType(GoalSelector selector, Class<? extends Goal> cls) {
        List<Goal> toRemove = new ArrayList<>();
        for (WrappedGoal wrapped : selector.m_148105_()) {
            Goal g = wrapped.m_26015_();
            if (cls.isInstance(g)) toRemove.add(g);
        }
        for (Goal g : toRemove) selector.m_25363_(g);
    }

    private static void removeVeilGoals(Mob host) {
        CompoundTag tag = host.getPersistentData();
        // Does nothing unless ensureGoals recorded an injection. It then sweeps both selectors,
        // because the host's goal kind may have switched.
        if (!tag.m_128471_(VEIL_GOALS_TAG)) return;
        removeGoalsOfType(host.f_21346_, VeilTargetOverrideGoal.class);
        removeGoalsOfType(host.f_21345_, VeilRangedApproachGoal.class);
        tag.m_128473_(VEIL_GOALS_TAG);
    }

    // ---------- Utilities ----------

    private static boolean isIgnoredPlayer(LivingEntity e) {
        if (e instanceof Player p) {
            return p.m_7500_() || p.m_5833_();
        }
        return false;
    }

    private static boolean isVeiledMob(LivingEntity e) {
        return e instanceof Mob m && isVeiled(m);
    }

    /**
     * Null counts as dull. Anything else is non-dull if the DULL attribute is unregistered or
     * absent from the entity, or if its m_22135_ value is 0 or less; for example 0.5 makes it dull
     * and untargetable.
     */
    public static boolean isNonDull(LivingEntity e) {
        if (e == null) return false;
        if (ThedullingModAttributes.DULL == null || ThedullingModAttributes.DULL.get() == null) return true;
        if (e.m_21204_() == null || !e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) return true;
        return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0.0;
    }

    /**
     * Shared by tickVeiledHost, findNearestNonDull and both goals, so all of them agree on what a
     * target is; every check must pass.
     */
    private static boolean isValidTarget(Mob host, LivingEntity e) {
        if (e == null) return false;
        if (!e.m_6084_()) return false;
        if (e == host) return false;
        if (e instanceof net.mcreator.thedulling.entity.VeilEntity) return false;
        if (!isNonDull(e)) return false; // prioritize non-dull only
        if (isIgnoredPlayer(e)) return false;
        if (isVeiledMob(e)) return false; // don't choose fellow veiled mobs
        return true;
    }

    /**
     * Candidates come from a box around the host sized by its f_22277_ attribute value and
     * filtered by isValidTarget. It returns the one with the smallest m_20280_ to the host, or
     * null when none qualify.
     */
    private static LivingEntity findNearestNonDull(Mob host) {
        double range = host.m_21133_(Attributes.f_22277_);
        AABB box = host.m_20191_().m_82400_(range);
        List<LivingEntity> list = host.m_9236_().m_6443_(LivingEntity.class, box, e -> isValidTarget(host, e));
        return list.stream().min(Comparator.comparingDouble(e -> e.m_20280_(host))).orElse(null);
    }

    // ---------- Goals ----------

    private static class VeilTargetOverrideGoal extends NearestAttackableTargetGoal<LivingEntity> {
        private final Mob host;
        /**
         * Passes the superclass the shared isValidTarget test plus the arguments 0, true and
         * false. The anonymous predicate captures the constructor's host parameter.
         */
        VeilTargetOverrideGoal(Mob host) {
            super(host, LivingEntity.class, 0, true, false, new Predicate<LivingEntity>() {
                @Override
                public boolean test(LivingEntity e) {
                    return VeilMindControl.isValidTarget(host, e);
                }
            });
            this.host = host;
        }

        /**
         * The same deadline test as isUnderVeilControl, reading the time afresh on each call.
         */
        private boolean isUnderControl() {
            long now = host.m_9236_().m_46467_();
            return host.getPersistentData().m_128454_(VEIL_UNTIL_TAG) > now;
        }

        /**
         * Start and continue are both gated on the deadline, so once the grace window expires the
         * goal stops even though it stays in the selector.
         */
        @Override
        public boolean m_8036_() {
            return isUnderControl() && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return isUnderControl() && super.m_8045_();
        }
    }

    /** Passive mobs: run at the nearest non-dull target and stop about 10 blocks away. */
    private static class VeilRangedApproachGoal extends Goal {
        private final Mob host;
        private int repathCd = 0;

        /**
         * Claims MOVE and LOOK, so other goals needing those flags are held off while this one
         * runs.
         */
        VeilRangedApproachGoal(Mob host) {
            this.host = host;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        private boolean isUnderControl() {
            long now = host.m_9236_().m_46467_();
            return host.getPersistentData().m_128454_(VEIL_UNTIL_TAG) > now;
        }

        /**
         * Gated only on control, not on having a target; the tick method finds its own target.
         */
        @Override
        public boolean m_8036_() { return isUnderControl(); }

        @Override
        public boolean m_8045_() { return isUnderControl(); }

        /**
         * Starting at zero makes the first far tick path at once.
         */
        @Override
        public void m_8056_() { repathCd = 0; }

        /**
         * Stops navigation when the goal ends, so the host does not keep walking toward the old
         * target.
         */
        @Override
        public void m_8041_() { host.m_21573_().m_26573_(); }

        @Override
        public boolean m_183429_() { return true; }

        /**
         * On each tick it revalidates the target and picks the nearest one when needed; a new pick
         * resets the cooldown. It then paths only when the target is beyond 10 blocks, comparing
         * squared distances against 100: at m_20280_ 144 (12 blocks) it moves, and at 81 (9
         * blocks) navigation stops.
         */
        @Override
        public void m_8037_() {
            LivingEntity t = host.m_5448_();
            if (!isValidTarget(host, t)) {
                LivingEntity pick = findNearestNonDull(host);
                if (pick == null) { host.m_6710_(null); host.m_21573_().m_26573_(); return; }
                host.m_6710_(pick); host.m_6703_(pick); host.m_21561_(true); t = pick; repathCd = 0;
            }
            final double stop = PASSIVE_RANGED_STOP_DIST; // 10
            double stop2 = stop * stop;
            double dist2 = host.m_20280_(t);

            // Far: run directly at target
            if (dist2 > stop2) {
                // Post-decrement tests the old value, so after a path call sets 10 the next one
                // comes on the 11th far tick. Near ticks skip the decrement, so the countdown
                // pauses while close.
                if (repathCd-- <= 0) {
                    host.m_21573_().m_5624_(t, PASSIVE_MOVE_SPEED);
                    repathCd = PASSIVE_REPATH_INTERVAL_TICKS;
                }
            } else {
                host.m_21573_().m_26573_();
            }
            // Look at the target
            host.m_21563_().m_24960_(t, 30.0F, 30.0F);
        }
    }
}
