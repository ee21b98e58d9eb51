package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.thedulling.entity.ProbeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Spreading + vein runtime for the probe entity.
 *
 * <p>This file only decides <em>what happens at which position</em>; the actual block placement
 * is delegated to {@link TerracubeCorruption}.
 */
public final class TerracubeRuntime {

    private TerracubeRuntime() {}

    // ─────────────────────────────────────────────────────────────
    // Palette mode
    // ─────────────────────────────────────────────────────────────

    private static final String TAG_PALETTE_MODE = "thedulling_palette_mode";

    // ─────────────────────────────────────────────────────────────
    // Vein tuning / deterministic candidate directions
    // ─────────────────────────────────────────────────────────────

    /** Average spacing between vein start points on the sphere surface. */
    private static final double VEIN_AVG_ARC_SPACING_BLOCKS = 5.5;

    /**
     * Added to the golden-angle azimuth in radians. jitterSigned yields [-0.5, 0.5), so each
     * direction turns by at most about ±0.175 rad.
     */
    private static final double VEIN_JITTER_FRACTION = 0.35;

    private static final double VEIN_TOP_EXCLUSION_HALF_ANGLE_DEG = 60.0;

    // Exclude the "hugging the top" range: 0-60 degrees directly above => normalizedDir.y > ~0.5
    private static final double VEIN_MAX_UP_DOT = Math.cos(Math.toRadians(VEIN_TOP_EXCLUSION_HALF_ANGLE_DEG));

    /**
     * The seed is read back on every vein tick, so the same candidate directions are rebuilt each
     * time. Changing it mid-phase would move routes under a half-finished vein.
     */
    private static final String TAG_VEIN_SEED = "thedulling_vein_seed";

    /**
     * Candidate indices only mean something with the same count and seed that produced them. Both
     * are stored together when veins begin.
     */
    private static final String TAG_VEIN_FULL_COUNT = "thedulling_vein_full_count";

    /** Golden-angle resampling keeps the candidate direction distribution near-uniform. */
    private static final double GOLDEN_ANGLE = 2.3999632297286535;

    private static int getPaletteMode(ProbeEntity cube) {
        return cube.getPersistentData().m_128451_(TAG_PALETTE_MODE);
    }

    /**
     * Also writes the mode to persistent data. The caller writes it again afterwards.
     */
    private static int rollAndStorePaletteMode(ProbeEntity cube, RandomSource random) {
        // About 75%: 0; about 12.5%: 1; about 12.5%: 2
        int mode = 0;
        if (random.m_188503_(4) == 0) {
            mode = random.m_188499_() ? 1 : 2;
        }
        cube.getPersistentData().m_128405_(TAG_PALETTE_MODE, mode);
        return mode;
    }

    private static final TagKey<Block> DULLBLOCK_TAG = TagKey.m_203882_(
            Registries.f_256747_, new ResourceLocation("minecraft", "dullblock"));

    /** Full sphere (radius = 2) offset list, used to detect whether there is a dullblock anchor. */
    private static final int[] VEIN_R2_X;
    private static final int[] VEIN_R2_Y;
    private static final int[] VEIN_R2_Z;

    /** Full sphere (radius = 1) offset list. */
    private static final int[] VEIN_R1_X;
    private static final int[] VEIN_R1_Y;
    private static final int[] VEIN_R1_Z;

    static {
        int[][] r2 = buildOffsetsBall(2);
        VEIN_R2_X = r2[0];
        VEIN_R2_Y = r2[1];
        VEIN_R2_Z = r2[2];

        int[][] r1 = buildOffsetsBall(1);
        VEIN_R1_X = r1[0];
        VEIN_R1_Y = r1[1];
        VEIN_R1_Z = r1[2];
    }

    /**
     * Returns parallel x/y/z arrays of every offset with dx²+dy²+dz² <= r², sorted by squared
     * distance. The center comes first and each shell follows. r = 1 gives 7 offsets, r = 2 gives
     * 33.
     */
    private static int[][] buildOffsetsBall(int r) {
        int r2 = r * r;
        ArrayList<int[]> tmp = new ArrayList<>();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    int d2 = dx * dx + dy * dy + dz * dz;
                    if (d2 <= r2) tmp.add(new int[]{dx, dy, dz, d2});
                }
            }
        }
        // This order must stay fixed, because vein placement resumes mid-list across ticks by
        // index.
        tmp.sort(Comparator.comparingInt(a -> a[3]));

        int[] xs = new int[tmp.size()];
        int[] ys = new int[tmp.size()];
        int[] zs = new int[tmp.size()];
        for (int i = 0; i < tmp.size(); i++) {
            int[] v = tmp.get(i);
            xs[i] = v[0];
            ys[i] = v[1];
            zs[i] = v[2];
        }
        return new int[][]{xs, ys, zs};
    }

    /**
     * SplitMix64 finalizer. It spreads each input bit across the output, so neighbouring indices
     * give unrelated values.
     */
    private static long mix64(long z) {
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    /**
     * Keeps the top 53 bits, the width of a double mantissa, giving a value in [0, 1).
     */
    private static double unitDouble(long x) {
        return (x >>> 11) * (1.0 / (1L << 53));
    }

    /**
     * Deterministic per (seed, idx), with a result in [-0.5, 0.5). The odd multiplier keeps
     * consecutive indices far apart before mixing.
     */
    private static double jitterSigned(long seed, int idx) {
        long m = mix64(seed + (idx * 0x9e3779b97f4a7c15L));
        return unitDouble(m) - 0.5;
    }

    /**
     * With maxLen 18, steps 0–6 give radius 2, steps 7–12 give radius 1, and steps 13–17 give a
     * single block. At step 6, 1 - 6/18 = 0.667 > 0.66. maxLen must be positive.
     */
    private static int veinThicknessRadius(int step, int maxLen) {
        double frac = 1.0 - ((double) step / (double) maxLen);
        if (frac > 0.66) return 2;
        if (frac > 0.33) return 1;
        return 0;
    }

    /**
     * Fibonacci-sphere point for candidateIndex out of fullCount. y runs from near +1 at index 0
     * to near -1 at the last index, and the azimuth advances by the golden angle. Jitter is added
     * afterwards and the vector renormalized, so out always holds a unit vector.
     */
    private static void buildVeinDirection(int candidateIndex, int fullCount, long seed, double[] out) {
        double n = fullCount;
        double i = candidateIndex;
        double t = (i + 0.5) / n;
        double y = 1.0 - 2.0 * t;
        double rXZ = Math.sqrt(Math.max(0.0, 1.0 - y * y));
        double theta = GOLDEN_ANGLE * i;

        // Different salts keep the azimuth and height jitter independent for the same index.
        theta += jitterSigned(seed ^ 0xa5a5a5a5a5a5a5a5L, candidateIndex) * VEIN_JITTER_FRACTION;
        // Height jitter is at most ±0.04 before renormalization. It can push |y| slightly past 1,
        // which the normalization absorbs.
        y += jitterSigned(seed ^ 0x5a5a5a5a5a5a5a5aL, candidateIndex) * 0.08;

        double x = Math.cos(theta) * rXZ;
        double z = Math.sin(theta) * rXZ;
        double len = Math.sqrt(x * x + y * y + z * z);
        // Falls back to +X so a zero vector never divides by zero.
        if (len < 1.0e-9) {
            x = 1.0;
            y = 0.0;
            z = 0.0;
            len = 1.0;
        }
        out[0] = x / len;
        out[1] = y / len;
        out[2] = z / len;
    }

    /**
     * A normalizedY above 0.5 means within 60 degrees of straight up, so those directions are
     * rejected.
     */
    private static boolean isAllowedVeinDirection(double normalizedY) {
        return normalizedY <= VEIN_MAX_UP_DOT;
    }

    /**
     * Counts allowed candidates with an even ordinal among the allowed ones, i.e. every other
     * allowed direction. Example: 7 allowed candidates give 4 accepted.
     */
    private static int countAcceptedVeinCandidates(int fullCount, long seed) {
        int accepted = 0;
        int validOrdinal = 0;
        double[] dir = new double[3];
        for (int idx = 0; idx < fullCount; idx++) {
            buildVeinDirection(idx, fullCount, seed, dir);
            if (!isAllowedVeinDirection(dir[1])) {
                continue;
            }
            // This thinning rule must match findNextAcceptedVeinCandidate exactly, or veinCount
            // and the routes actually walked disagree.
            if ((validOrdinal & 1) == 0) {
                accepted++;
            }
            validOrdinal++;
        }
        return accepted;
    }

    /**
     * Rescans from index 0 on each call, because acceptance depends on the ordinal among allowed
     * candidates, not on idx alone. Returns fullCount when no accepted candidate follows, which
     * callers treat as all routes done. Pass -1 to get the first one.
     */
    private static int findNextAcceptedVeinCandidate(int afterCandidateIndex, int fullCount, long seed) {
        int validOrdinal = 0;
        double[] dir = new double[3];
        for (int idx = 0; idx < fullCount; idx++) {
            buildVeinDirection(idx, fullCount, seed, dir);
            if (!isAllowedVeinDirection(dir[1])) {
                continue;
            }
            boolean accepted = (validOrdinal & 1) == 0;
            validOrdinal++;
            if (accepted && idx > afterCandidateIndex) {
                return idx;
            }
        }
        return fullCount;
    }

    /**
     * Computes the center of the vein search at the given step along the given acceptable candidate direction.
     */
    private static BlockPos computeVeinCenter(BlockPos origin, int sphereRadius, int veinStep, int candidateIndex,
                                              int fullCount, long seed) {
        double[] dir = new double[3];
        buildVeinDirection(candidateIndex, fullCount, seed, dir);
        double x = dir[0];
        double y = dir[1];
        double z = dir[2];

        // Step 0 starts on the sphere surface and each step moves one block outward. With radius
        // 9, the last step (17) lands about 26 blocks from origin.
        double dist = sphereRadius + (double) veinStep;
        int offX = (int) Math.round(x * dist);
        int offY = (int) Math.round(y * dist);
        int offZ = (int) Math.round(z * dist);

        BlockPos center = origin.m_7918_(offX, offY, offZ);

        // Use at most one lateral offset on some vein paths to avoid all resources stacking in one line.
        // Do not change the Y sign here: the excluded "too close to above" range has already been removed earlier.
        double w = jitterSigned(seed, (candidateIndex * 10_000) + veinStep);
        if (Math.abs(w) > 0.65) {
            int side = (w > 0.0) ? 1 : -1;

            // For any direction, use the global up vector cross product to generate a stable lateral axis.
            double ax = 0.0, ay = 1.0, az = 0.0;
            if (Math.abs(y) > 0.9) {
                ax = 1.0;
                ay = 0.0;
                az = 0.0;
            }

            double tx = (y * az) - (z * ay);
            double ty = (z * ax) - (x * az);
            double tz = (x * ay) - (y * ax);
            double tl = Math.sqrt(tx * tx + ty * ty + tz * tz);
            if (tl > 1.0e-9) {
                tx /= tl;
                ty /= tl;
                tz /= tl;
                center = center.m_7918_(
                        (int) Math.round(tx * side),
                        (int) Math.round(ty * side),
                        (int) Math.round(tz * side)
                );
            }
        }

        return center;
    }

    /**
     * True on the first tagged block found within radius 2 of baseCenter. Positions that are not
     * loaded count as no anchor.
     */
    private static boolean hasDullblockAnchorAtBase(ServerLevel level, BlockPos baseCenter) {
        // As long as there is a dullblock block at least in radius=2, start this vein.
        for (int i = 0; i < VEIN_R2_X.length; i++) {
            BlockPos p = baseCenter.m_7918_(VEIN_R2_X[i], VEIN_R2_Y[i], VEIN_R2_Z[i]);
            if (!level.m_46749_(p)) continue;
            BlockState s = level.m_8055_(p);
            if (s.m_204336_(DULLBLOCK_TAG)) return true;
        }
        return false;
    }

    /**
     * Uses r = 9 and 18 steps per route. Candidate count: round(4π·81 / 5.5²) = round(33.6) = 34,
     * clamped to 32–600. Ends with veining false when no accepted candidate exists, so the next
     * vein tick goes straight to the final structures.
     */
    private static void beginVeins(ProbeEntity cube, ServerLevel level) {
        final int r = 9;
        final int maxLen = r * 2;
        if (r <= 0 || maxLen <= 0) {
            cube.veining = false;
            cube.veinCount = 0;
            return;
        }

        // --- Deterministic, acceptable vein direction candidate
        // Reference count is based on "spherical surface area / (average arc expectation)^2", and then round it.
        // Here we generate a complete candidate set; only every other allowed candidate is used at runtime,
        // and directions too close to the top are excluded.
        double s = VEIN_AVG_ARC_SPACING_BLOCKS;
        int fullCandidateCount = (int) Math.round((4.0 * Math.PI * r * r) / (s * s));
        fullCandidateCount = Mth.m_14045_(fullCandidateCount, 32, 600);

        cube.veining = true;
        cube.veinStep = 0;
        cube.veinLocalIndex = 0;
        cube.veinBlocksPerTick = Math.max(1, cube.spreadBlocksPerTick);
        level.m_213780_();
        // Seed and count are stored so every later vein tick rebuilds the same directions.
        long seed = level.m_213780_().m_188505_();
        cube.getPersistentData().m_128356_(TAG_VEIN_SEED, seed);
        cube.getPersistentData().m_128405_(TAG_VEIN_FULL_COUNT, fullCandidateCount);
        int acceptedCount = countAcceptedVeinCandidates(fullCandidateCount, seed);
        cube.veinCount = acceptedCount;
        if (acceptedCount <= 0) {
            cube.veining = false;
            cube.veinCount = 0;
            return;
        }
        // -1 so that candidate 0 can itself be chosen.
        cube.veinIndex = findNextAcceptedVeinCandidate(-1, fullCandidateCount, seed);
        if (cube.veinIndex >= fullCandidateCount) {
            cube.veining = false;
            cube.veinCount = 0;
        }
    }

    /**
     * Sets both flags before building, so the probe reads as finished. Structures are placed
     * around spreadOrigin, then the entity is discarded.
     */
    private static void finishAllAndDiscard(ProbeEntity cube, ServerLevel level, int paletteMode) {
        // Once the whole flow is complete, place the structures (buildings/NBT).
        cube.spreadFinished = true;
        cube.veining = false;
        TerracubeStructures.buildRandomStructures(level, cube.spreadOrigin, 9, 9, paletteMode);
        TerracubeNbtPlacement.tryPlacePostSpreadStructure(level, cube.spreadOrigin, 9, paletteMode);

        // After the entire flow ends, the entity will be discarded.
        cube.m_146870_();
    }

    // ============================================================
    // Vein phase
    // ============================================================

    private static void doVeinTick(ProbeEntity cube,
                                   ServerLevel level,
                                   RandomSource random,
                                   boolean isOverworld,
                                   int paletteMode) {
        // Every early exit here still builds the structures and discards the probe.
        if (!cube.veining) {
            finishAllAndDiscard(cube, level, paletteMode);
            return;
        }
        final int r = 9;
        final int maxLen = r * 2;

        if (cube.veinCount <= 0) {
            finishAllAndDiscard(cube, level, paletteMode);
            return;
        }

        // Read from persistent data rather than fields. A fullCount of 0 means veins were never
        // set up for this probe.
        long seed = cube.getPersistentData().m_128454_(TAG_VEIN_SEED);
        int fullCount = cube.getPersistentData().m_128451_(TAG_VEIN_FULL_COUNT);
        if (fullCount <= 0) {
            finishAllAndDiscard(cube, level, paletteMode);
            return;
        }

        int processed = 0;
        // At most 500 positions per tick, whatever the stored rate.
        final int limit = Math.min(cube.veinBlocksPerTick, 500);

        while (processed < limit) {
            if (cube.veinIndex >= fullCount) {
                // All veins are finished, then place the final structures.
                finishAllAndDiscard(cube, level, paletteMode);
                return;
            }

            // On the first step of a route, check for a dullblock anchor near its base; routes without one are skipped.
            if (cube.veinStep == 0 && cube.veinLocalIndex == 0) {
                BlockPos baseCenter = computeVeinCenter(cube.spreadOrigin, r, 0, cube.veinIndex, fullCount, seed);
                if (!hasDullblockAnchorAtBase(level, baseCenter)) {
                    // Skip this route
                    cube.veinStep = 0;
                    cube.veinLocalIndex = 0;
                    cube.veinIndex = findNextAcceptedVeinCandidate(cube.veinIndex, fullCount, seed);
                    continue;
                }
            }

            BlockPos center = computeVeinCenter(cube.spreadOrigin, r, cube.veinStep, cube.veinIndex, fullCount, seed);

            // Thick at the root and thin at the end: compute the thickness level by step.
            int thick = veinThicknessRadius(cube.veinStep, maxLen);
            int[] xs;
            int[] ys;
            int[] zs;
            if (thick >= 2) {
                xs = VEIN_R2_X;
                ys = VEIN_R2_Y;
                zs = VEIN_R2_Z;
            } else if (thick == 1) {
                xs = VEIN_R1_X;
                ys = VEIN_R1_Y;
                zs = VEIN_R1_Z;
            } else {
                xs = VEIN_R0_X;
                ys = VEIN_R0_Y;
                zs = VEIN_R0_Z;
            }

            // veinLocalIndex advances before placement. A position that is not loaded is dropped
            // rather than retried, and a shape cut off by the budget resumes at the next offset on
            // the next tick.
            while (processed < limit && cube.veinLocalIndex < xs.length) {
                BlockPos p = center.m_7918_(xs[cube.veinLocalIndex], ys[cube.veinLocalIndex], zs[cube.veinLocalIndex]);
                cube.veinLocalIndex++;
                processed++;

                if (!level.m_46749_(p)) continue;

                TerracubeCorruption.placeVeinPosition(level, p, isOverworld, random, paletteMode);
            }

            // The current step is completed; continue to the next step, or proceed to the next acceptable route when completed.
            if (cube.veinLocalIndex >= xs.length) {
                cube.veinLocalIndex = 0;
                cube.veinStep++;
                if (cube.veinStep >= maxLen) {
                    cube.veinStep = 0;
                    cube.veinIndex = findNextAcceptedVeinCandidate(cube.veinIndex, fullCount, seed);
                }
            }
        }
    }

    // Single-block offset used for the thinnest vein segments.
    private static final int[] VEIN_R0_X = {0};
    private static final int[] VEIN_R0_Y = {0};
    private static final int[] VEIN_R0_Z = {0};

    // ─────────────────────────────────────────────────────────────
    // Spreading tick
    // ─────────────────────────────────────────────────────────────

    /**
     * Advances the spreading phase, then the vein phase, by a limited number of positions per call.
     */
    public static void doSpreadTick(ProbeEntity cube, ServerLevel level) {
        // Does nothing until explodeConvertAndBeginSpread sets spreading. Once spreadFinished is
        // set, every later call runs the vein phase instead.
        if (!cube.spreading) return;
        RandomSource random = level.m_213780_();
        boolean isOverworld = level.m_46472_().equals(Level.f_46428_);
        int paletteMode = getPaletteMode(cube);

        if (cube.spreadFinished) {
            doVeinTick(cube, level, random, isOverworld, paletteMode);
            return;
        }

        int processed = 0;
        int limit = Math.min(cube.spreadBlocksPerTick, 500);

        while (processed < limit && cube.spreadIndex < ProbeEntity.SPREAD_OFF_X.length) {
            BlockPos pos = cube.spreadOrigin.m_7918_(
                    ProbeEntity.SPREAD_OFF_X[cube.spreadIndex],
                    ProbeEntity.SPREAD_OFF_Y[cube.spreadIndex],
                    ProbeEntity.SPREAD_OFF_Z[cube.spreadIndex]);
            // The index advances even for positions that are not loaded, so those are skipped for
            // good.
            cube.spreadIndex++;
            processed++;

            if (!level.m_46749_(pos)) continue;
            TerracubeCorruption.convertOnePosition(level, pos, isOverworld, random, paletteMode);
        }

        // Veins are set up in the same call that finishes the spread. The first vein positions are
        // placed on the next call.
        if (cube.spreadIndex >= ProbeEntity.SPREAD_OFF_X.length) {
            cube.spreadFinished = true;
            beginVeins(cube, level);
        }
    }

    // ─────────────────────────────────────────────────────────────
    // Explosion + spread start (with re-entrancy guard)
    // ─────────────────────────────────────────────────────────────

    /**
     * Plays the explosion effects, damages nearby non-dull entities and starts the spreading phase.
     */
    public static void explodeConvertAndBeginSpread(ProbeEntity cube) {
        // Server-only: client copies of the probe return here.
        if (cube.m_9236_().f_46443_) return;
        if (!(cube.m_9236_() instanceof ServerLevel level)) return;

        // Re-entrancy debounce
        if (cube.spreading) return;

        double x = cube.m_20185_();
        double y = cube.m_20227_(0.5);
        double z = cube.m_20189_();

        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.2F, 0.9F);
        level.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.m_8767_(ParticleTypes.f_123813_, x, y, z, 24, 1.0D, 0.6D, 1.0D, 0.15D);

        // The box is 18 blocks wide; the distance check below trims it to a sphere of radius 9.
        float r = 9.0F;
        AABB box = new AABB(x - r, y - r, z - r, x + r, y + r, z + r);
        List<LivingEntity> entities = cube.m_9236_()
                .m_45976_(LivingEntity.class, box);
        for (LivingEntity le : entities) {
            if (!le.m_6084_()) continue;
            if (le.m_20275_(x, y, z) > (double) (r * r)) continue;
            if (TerracubeUtil.isDull(le)) continue;
            DamageSource src;
            // If building the probe-attributed source throws, the generic fallback source is used
            // instead.
            try {
                src = cube.m_269291_().m_269036_(cube, null);
            } catch (Throwable t) {
                src = cube.m_269291_().m_269264_();
            }
            le.m_6469_(src, 9.0F);
        }

        RandomSource random = level.m_213780_();

        // Probes in water always use palette mode 3; otherwise a mode is rolled.
        int mode;
        if (cube.m_5842_()) {
            mode = 3;
        } else {
            mode = rollAndStorePaletteMode(cube, random);
        }
        // Written again here so the water branch is stored too. In the rolled branch it rewrites
        // the same value.
        cube.getPersistentData().m_128405_(TAG_PALETTE_MODE, mode);

        cube.spreading = true;
        cube.spreadFinished = false;
        cube.spreadIndex = 0;
        // All spread, vein and structure positions are relative to this snapshot taken at
        // detonation.
        cube.spreadOrigin = cube.m_20183_();

        int total = ProbeEntity.SPREAD_OFF_X.length;
        // Spreads the offset list over at most about 12000 calls. Example: 30000 offsets → 3 per
        // tick → 10000 calls. Never below 1; doSpreadTick also caps it at 500.
        cube.spreadBlocksPerTick = Math.max(1, (int) Math.ceil(total / 12000.0));

        // Reset vein states
        cube.veining = false;
        cube.veinCount = 0;
        cube.veinIndex = 0;
        cube.veinStep = 0;
        cube.veinLocalIndex = 0;
        cube.veinBlocksPerTick = cube.spreadBlocksPerTick;

        // Stops the probe's motion and disables gravity, so it stays at the origin while the
        // phases run.
        cube.m_20334_(0.0D, 0.0D, 0.0D);
        cube.m_20242_(true);
    }
}
