/*
 * Pairs two mobs of the same entity type and equal merge points, walks them together and replaces
 * both with one merged mob. Pairing state lives in each mob's persistent data (a lock flag and the
 * partner's UUID string), so the goal instances on both mobs share it: the smaller-UUID mob scans
 * and locks both, and the locked partner then resumes with that stored partner. While locked, both
 * are steered and nudged toward each other until their slightly inflated boxes touch, and only the
 * smaller-UUID side spawns the result and removes both. Any failed check clears the locks and sets
 * a cooldown on both.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.mcreator.thedulling.init.ThedullingModSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Merge only when meeting an identical mob + same size points.
 * The two mobs walk toward each other and merge once their bounding boxes,
 * inflated by a small epsilon, touch.
 */
public class MergeWithSameTypeGoal<T extends Mob & IMergeSizeEntity> extends Goal {
    /**
     * Stored in persistent data rather than fields so the partner's own goal instance sees the
     * pairing.
     */
    private static final String KEY_LOCK = "thedulling_merge_lock";
    private static final String KEY_PARTNER = "thedulling_merge_partner";
    /**
     * Counts down by one each time the start check runs while positive; abortMerge sets it to 60.
     */
    private static final String KEY_COOLDOWN = "thedulling_merge_cooldown";

    private final T self;
    private final double speed;

    private Mob partner;
    /**
     * Per-instance scan throttle compared with self.f_19797_; it is not shared with the partner.
     */
    private int nextScanTick = 0;

    private static final int SCAN_INTERVAL_TICKS = 20;
    private static final int MERGE_COOLDOWN_TICKS = 60;
    private static final double MAX_SCAN_RADIUS_XZ = 32.0;
    private static final double SCAN_RADIUS_Y = 8.0;
    private static final double CONTACT_EPSILON = 0.08;
    /**
     * Extra distance beyond the two half-widths within which forceCloseContact nudges the mobs.
     */
    private static final double CLOSE_SHOVE_EXTRA_RANGE = 0.75;
    private static final double CLOSE_SHOVE_STRENGTH = 0.08;
    private static final double CLOSE_SHOVE_VERTICAL_FACTOR = 0.25;

    private static final double PARTICLE_RADIUS = 2.0;
    private static final int PARTICLE_COUNT = 10;

    public MergeWithSameTypeGoal(T self, double speed) {
        this.self = self;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (self.m_9236_().f_46443_) return false;
        // A mob whose m_5448_() is non-null never starts; the same test filters candidates and
        // aborts a running merge.
        if (self.m_5448_() != null) return false;

        int cd = self.getPersistentData().m_128451_(KEY_COOLDOWN);
        if (cd > 0) {
            self.getPersistentData().m_128405_(KEY_COOLDOWN, cd - 1);
            return false;
        }

        // A mob locked by its smaller-UUID partner starts here without scanning, using the partner
        // stored in its data.
        if (isLocked(self)) {
            partner = getLockedPartner(self);
            return partner != null && partner.m_6084_() && partner.m_9236_() == self.m_9236_();
        }

        if (self.f_19797_ < nextScanTick) return false;
        // Scans at most once every 20 steps of this counter.
        nextScanTick = self.f_19797_ + SCAN_INTERVAL_TICKS;

        Mob found = findPartner();
        if (found == null) return false;

        // Only the smaller UUID initiates: if A < B, B returns here and A locks both on its own
        // scan, so the pair is locked from one side.
        if (self.m_20148_().compareTo(found.m_20148_()) > 0) return false;

        lockPair(self, found);
        partner = found;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (self.m_9236_().f_46443_) return false;
        if (self.m_5448_() != null) {
            abortMerge();
            return false;
        }
        // Unlocked means the merge finished or was aborted elsewhere; stopping here sets no
        // cooldown.
        if (!isLocked(self)) return false;

        partner = getLockedPartner(self);
        if (partner == null || !partner.m_6084_() || partner.m_9236_() != self.m_9236_()) {
            abortMerge();
            return false;
        }
        if (partner.m_5448_() != null) {
            abortMerge();
            return false;
        }

        // Points are rechecked on every call, not only at pairing.
        if (!(partner instanceof IMergeSizeEntity otherMerge) || otherMerge.getMergeSizePoints() != ((IMergeSizeEntity) self).getMergeSizePoints()) {
            abortMerge();
            return false;
        }

        return true;
    }

    @Override
    public void m_8056_() {}

    @Override
    public void m_8037_() {
        // Both mobs are steered from this side on each call: look, path toward the other, then
        // nudge.
        if (partner == null) return;

        self.m_21563_().m_24960_(partner, 30.0F, 30.0F);
        partner.m_21563_().m_24960_(self, 30.0F, 30.0F);

        self.m_21573_().m_5624_(partner, speed);
        partner.m_21573_().m_5624_(self, speed);

        forceCloseContact();

        if (hasMergeContact()) {
            // Only the mob with the smaller UUID performs the merge
            if (self.m_20148_().compareTo(partner.m_20148_()) < 0) {
                doMerge();
            }
        }
    }

    @Override
    public void m_8041_() {
        // Stopping while still locked counts as a failed merge, so both mobs get the cooldown.
        if (!self.m_9236_().f_46443_ && isLocked(self)) {
            abortMerge();
        }
    }

    private Mob findPartner() {
        Level level = self.m_9236_();

        double follow = self.m_21133_(Attributes.f_22277_);
        // Horizontal radius is the f_22277_ attribute capped at 32; a value of 16 scans 16 blocks
        // around the box horizontally and 8 vertically.
        double rXZ = Math.min(follow, MAX_SCAN_RADIUS_XZ);

        AABB box = self.m_20191_().m_82377_(rXZ, SCAN_RADIUS_Y, rXZ);

        int myPoints = ((IMergeSizeEntity) self).getMergeSizePoints();

        // Candidates must be alive, of the same type, have a null m_5448_(), be unlocked and carry
        // exactly the same merge points.
        List<Mob> candidates = level.m_6443_(
                Mob.class,
                box,
                e -> e != self
                        && e.m_6084_()
                        && e.m_6095_() == self.m_6095_()
                        && e.m_5448_() == null
                        && !isLocked(e)
                        && e instanceof IMergeSizeEntity ms
                        && ms.getMergeSizePoints() == myPoints
        );

        Mob best = null;
        double bestDist = Double.MAX_VALUE;
        // Picks the lowest m_20280_ value; on a tie the first listed candidate stays.
        for (Mob m : candidates) {
            double d = self.m_20280_(m);
            if (d < bestDist) {
                bestDist = d;
                best = m;
            }
        }
        return best;
    }

    /**
     * Contact check: both bounding boxes, inflated by a small epsilon, intersect.
     */
    private boolean hasMergeContact() {
        if (partner == null) return false;
        // Each box grows by 0.08 on every side, so the mobs count as touching up to 0.16 apart.
        return self.m_20191_().m_82400_(CONTACT_EPSILON)
                .m_82381_(partner.m_20191_().m_82400_(CONTACT_EPSILON));
    }

    /**
     * When the mobs are already close but not touching yet, push them gently toward each other.
     */
    private void forceCloseContact() {
        if (partner == null) return;

        // Positions are taken at half height so the vertical component points between body
        // centers.
        double sx = self.m_20185_();
        double sy = self.m_20186_() + self.m_20206_() * 0.5;
        double sz = self.m_20189_();
        double px = partner.m_20185_();
        double py = partner.m_20186_() + partner.m_20206_() * 0.5;
        double pz = partner.m_20189_();

        double dx = px - sx;
        double dy = py - sy;
        double dz = pz - sz;
        double distSqr = dx * dx + dy * dy + dz * dz;
        // Near-identical centers would divide by almost zero when normalizing.
        if (distSqr < 1.0e-8) return;

        double ra = self.m_20205_() * 0.5;
        double rb = partner.m_20205_() * 0.5;
        // For two mobs 0.6 wide: 0.3 + 0.3 + 0.75 = 1.35, so nudging starts once centers are
        // within 1.35 and stops once the boxes touch.
        double shoveRange = ra + rb + CLOSE_SHOVE_EXTRA_RANGE;
        if (distSqr > shoveRange * shoveRange) return;
        if (hasMergeContact()) return;

        double dist = Math.sqrt(distSqr);
        double nx = dx / dist;
        double ny = dy / dist;
        double nz = dz / dist;

        // Each mob's velocity gains 0.08 along the unit vector toward the other, with the vertical
        // part cut to 0.02.
        self.m_20256_(self.m_20184_().m_82520_(nx * CLOSE_SHOVE_STRENGTH, ny * CLOSE_SHOVE_STRENGTH * CLOSE_SHOVE_VERTICAL_FACTOR, nz * CLOSE_SHOVE_STRENGTH));
        partner.m_20256_(partner.m_20184_().m_82520_(-nx * CLOSE_SHOVE_STRENGTH, -ny * CLOSE_SHOVE_STRENGTH * CLOSE_SHOVE_VERTICAL_FACTOR, -nz * CLOSE_SHOVE_STRENGTH));

        self.f_19812_ = true;
        partner.f_19812_ = true;
    }

    private void doMerge() {
        // Points are checked again right before spawning; a mismatch aborts instead of merging.
        if (!(self.m_9236_() instanceof ServerLevel sl)) return;
        if (partner == null || !partner.m_6084_()) return;
        if (!(partner instanceof IMergeSizeEntity pMerge)) return;

        int points = ((IMergeSizeEntity) self).getMergeSizePoints();
        if (pMerge.getMergeSizePoints() != points) {
            abortMerge();
            return;
        }

        // The result spawns at the horizontal midpoint and at the higher of the two Y values.
        double mx = (self.m_20185_() + partner.m_20185_()) * 0.5;
        double my = Math.max(self.m_20186_(), partner.m_20186_());
        double mz = (self.m_20189_() + partner.m_20189_()) * 0.5;

        Mob newMob = createMergeResult(sl, points, mx, my, mz);
        // No result mob means abort, leaving both originals alive with a cooldown.
        if (newMob == null) {
            abortMerge();
            return;
        }

        playMergeEffects(sl, mx, my, mz);
        sl.m_7967_(newMob);

        // Clearing the locks also makes the partner's next continue check return false without
        // setting a cooldown.
        clearLock(self);
        clearLock(partner);

        self.m_146870_();
        partner.m_146870_();
    }

    private Mob createMergeResult(ServerLevel sl, int oldPoints, double x, double y, double z) {
        // SHAMBLING merges into SHAMBLER and DULLHOVER into APOSTLE at 0 points; any other type
        // yields its own type one point larger, e.g. two at 2 points give one at 3.
        EntityType<?> resultType = self.m_6095_();
        boolean specialDefaultSize = false;

        if (self.m_6095_() == ThedullingModEntities.SHAMBLING.get()) {
            resultType = (EntityType<?>) ThedullingModEntities.SHAMBLER.get();
            specialDefaultSize = true;
        } else if (self.m_6095_() == ThedullingModEntities.DULLHOVER.get()) {
            resultType = (EntityType<?>) ThedullingModEntities.APOSTLE.get();
            specialDefaultSize = true;
        }

        // A created entity that is not a Mob, or a same-type result without merge points, returns
        // null so doMerge aborts.
        Entity spawned = resultType.m_20615_(sl);
        if (spawned instanceof Mob newMob) {
            newMob.m_7678_(x, y, z, self.m_146908_(), self.m_146909_());

            if (specialDefaultSize) {
                if (newMob instanceof IMergeSizeEntity newMerge) {
                    newMerge.setMergeSizePoints(0);
                    newMerge.onMergeSizeChanged();
                }
            } else {
                if (newMob instanceof IMergeSizeEntity newMerge) {
                    newMerge.setMergeSizePoints(oldPoints + 1);
                    newMerge.onMergeSizeChanged();
                } else {
                    return null;
                }
            }

            newMob.m_21153_(newMob.m_21233_());
            return newMob;
        }
        return null;
    }

    private void playMergeEffects(ServerLevel sl, double x, double y, double z) {
        sl.m_6263_(null, x, y, z, ThedullingModSounds.MERGE.get(), SoundSource.HOSTILE, 1.0F, 1.0F);

        // The air wave starts half the taller mob's height above the merge Y.
        double waveY = y + Math.max(self.m_20206_(), partner != null ? partner.m_20206_() : self.m_20206_()) * 0.5;
        VfxWaveManager.startAirWave(sl, new Vec3(x, waveY, z), 12.0, 40);

        ParticleOptions eye = (ParticleOptions) ThedullingModParticleTypes.EYE.get();
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            // Ten eye particles land within 2 blocks in x and z and 0.2 to 0.7 above the merge Y.
            double ox = (sl.f_46441_.m_188500_() * 2.0 - 1.0) * PARTICLE_RADIUS;
            double oz = (sl.f_46441_.m_188500_() * 2.0 - 1.0) * PARTICLE_RADIUS;
            double oy = sl.f_46441_.m_188500_() * 0.5;
            sl.m_8767_(eye, x + ox, y + 0.2 + oy, z + oz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Unlocks both and sets a 60-count cooldown; the partner is covered only if the field still
     * holds it.
     */
    private void abortMerge() {
        if (partner != null) {
            clearLock(partner);
            partner.getPersistentData().m_128405_(KEY_COOLDOWN, MERGE_COOLDOWN_TICKS);
        }
        clearLock(self);
        self.getPersistentData().m_128405_(KEY_COOLDOWN, MERGE_COOLDOWN_TICKS);
        partner = null;
    }

    private static boolean isLocked(Mob m) {
        return m.getPersistentData().m_128471_(KEY_LOCK);
    }

    /**
     * Each mob stores the other's UUID as a string, so the pairing is symmetric.
     */
    private static void lockPair(Mob a, Mob b) {
        a.getPersistentData().m_128379_(KEY_LOCK, true);
        b.getPersistentData().m_128379_(KEY_LOCK, true);
        a.getPersistentData().m_128359_(KEY_PARTNER, b.m_20148_().toString());
        b.getPersistentData().m_128359_(KEY_PARTNER, a.m_20148_().toString());
    }

    private static void clearLock(Mob m) {
        m.getPersistentData().m_128473_(KEY_LOCK);
        m.getPersistentData().m_128473_(KEY_PARTNER);
    }

    private Mob getLockedPartner(Mob me) {
        // An empty or malformed UUID string, a non-server level or an id that doesn't resolve to a
        // Mob all yield null.
        String s = me.getPersistentData().m_128461_(KEY_PARTNER);
        if (s == null || s.isEmpty()) return null;
        try {
            UUID id = UUID.fromString(s);
            if (!(me.m_9236_() instanceof ServerLevel sl)) return null;
            Entity e = sl.m_8791_(id);
            return (e instanceof Mob m) ? m : null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
