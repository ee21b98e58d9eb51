/*
 * After a spread around origin, places one of ten fixed structure templates nearby, sometimes.
 * tryPlacePostSpreadStructure gates on palette, infection tier and a 1-in-CHANCE_DENOM roll, then
 * picks one template id. tryPlaceStructure samples up to MAX_ATTEMPTS positions within
 * spreadRadius of origin. It places the template at the first position that has solid support
 * beneath, stays inside loaded chunks and build height, and passes isAreaSafeOnly. No placement
 * happens when TerracubeUtil reports a thorium core in range, and all draws use the level's random
 * source.
 */
package net.mcreator.thedulling;

/**
 * Post-spread structure placement pass.
 */
public final class TerracubeNbtPlacement {
    // Test flags
    private static final boolean TEST_FORCE_ALWAYS_TRY = false;
    private static final boolean TEST_LENIENT_SPACE = true;

    // Frequency: chance per structure creation attempt (1 in CHANCE_DENOM)
    private static final int CHANCE_DENOM = 8;
    /**
     * Candidate positions tried for the chosen structure before giving up.
     */
    private static final int MAX_ATTEMPTS = 64;

    private TerracubeNbtPlacement() {
    }

    /**
     * Each id is equally likely to be picked.
     */
    private static final net.minecraft.resources.ResourceLocation[] STRUCTURES = {
            // --- Sanctuaries & Shrines ---
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "bishop_sanctuary"),
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "apostle_spawner"),
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "dullingshrine"),

            // --- Portals & Platforms ---
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "dulling_portal"),
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "dullnode_platform"),

            // --- Pyramids / Vaults / Pillars ---
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "diamond_pyramid"),
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "darkslate_vault"),
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "darkslate_pillar"),

            // --- Temples & Chambers ---
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "reverend_spawner"),
            new net.minecraft.resources.ResourceLocation("thedulling",
                    "prosecutor_temple")
    };

    /**
     * For callers without a palette, this passes 0, which is not the excluded value 3.
     */
    public static void tryPlacePostSpreadStructure(net.minecraft.server.level.ServerLevel level,
            net.minecraft.core.BlockPos origin,
            int spreadRadius) {
        tryPlacePostSpreadStructure(level, origin, spreadRadius, 0);
    }

    public static void tryPlacePostSpreadStructure(net.minecraft.server.level.ServerLevel level,
            net.minecraft.core.BlockPos origin,
            int spreadRadius,
            int paletteUsed) {
        if (paletteUsed == 3)
            return; // never place structures for bone palette
        net.mcreator.thedulling.world.DullingWorldData data = net.mcreator.thedulling.world.DullingWorldData
                .get(level);
        // Below infection tier 2 nothing is placed.
        if (data.getInfectionTier(level) < 2)
            return;
        net.minecraft.util.RandomSource random = level.m_213780_();
        // Chance-based placement (1 in CHANCE_DENOM)
        if (!TEST_FORCE_ALWAYS_TRY && random.m_188503_(CHANCE_DENOM) != 0)
            return;
        // Pick one structure at random and try to place it
        net.minecraft.resources.ResourceLocation chosen = STRUCTURES[random.m_188503_(STRUCTURES.length)];
        // Only one structure is tried per call, and if it fails no other is attempted. The boolean
        // result is not used here.
        tryPlaceStructure(level, origin, spreadRadius, chosen, random);
    }

    private static boolean tryPlaceStructure(net.minecraft.server.level.ServerLevel level,
            net.minecraft.core.BlockPos origin,
            int spreadRadius,
            net.minecraft.resources.ResourceLocation id,
            net.minecraft.util.RandomSource random) {
        net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager mgr = level
                .m_215082_();
        java.util.Optional<net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate> opt = mgr
                .m_230407_(id);
        // An id with no loaded template returns false before any block is read.
        if (opt.isEmpty())
            return false;
        if (net.mcreator.thedulling.TerracubeUtil.hasThoriumCoreInRadius(level, origin, spreadRadius))
            return false; // skip structure
        net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate template = opt.get();
        net.minecraft.world.level.block.Mirror mirror = net.minecraft.world.level.block.Mirror.NONE;
        net.minecraft.world.level.block.Rotation rotation = net.minecraft.world.level.block.Rotation.NONE;
        // No mirror or rotation is applied, so the footprint matches the template's own x and z
        // size.
        net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings settings = new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings()
                .m_74392_(true)
                .m_74377_(mirror)
                .m_74379_(rotation);
        net.minecraft.core.Vec3i size = template.m_163801_();
        // A template with any zero dimension is rejected.
        if (size.m_123341_() <= 0 || size.m_123342_() <= 0 || size.m_123343_() <= 0)
            return false;

        for (int i = 0; i < MAX_ATTEMPTS; i++) {
            // spreadRadius must be at least 0, since nextInt needs a positive bound. With radius
            // 5, each axis draws -5 to 5, and a pick such as (4, 4) is rejected because 32 > 25,
            // which leaves a disc. Radius 0 always tries origin itself.
            int dx = random.m_188503_(spreadRadius * 2 + 1) - spreadRadius;
            int dz = random.m_188503_(spreadRadius * 2 + 1) - spreadRadius;
            if (dx * dx + dz * dz > spreadRadius * spreadRadius)
                continue;
            // The search starts 12 blocks above origin with a range of 48, and a null anchor uses
            // up the attempt.
            net.minecraft.core.BlockPos base = origin.m_7918_(dx, 12, dz);
            // Place so the bottom props on solid ground (no overlap).
            net.minecraft.core.BlockPos targetMin = net.mcreator.thedulling.TerracubeStructures
                    .findAnchorAboveSolid(level,
                            base,
                            48);
            if (targetMin == null)
                continue;
            // Require support below the template's bottom so we visibly rest on terrain
            net.minecraft.core.BlockPos below = targetMin.m_7495_();
            // Support is checked only under the template's min corner. That block must be loaded
            // and have a non-empty collision shape.
            if (!level.m_46749_(below))
                continue;
            net.minecraft.world.level.block.state.BlockState belowState = level.m_8055_(below);
            net.minecraft.world.phys.shapes.VoxelShape s = belowState.m_60812_(level, below);
            if (s.m_83281_())
                continue;
            // The far corner is inclusive: a 5x4x5 template at (10, 64, 10) gives max (14, 67,
            // 14).
            net.minecraft.core.BlockPos max = targetMin.m_7918_(size.m_123341_() - 1, size.m_123342_() - 1,
                    size.m_123343_() - 1);
            // Only the two corners are tested for loaded chunks.
            if (!level.m_46749_(targetMin) || !level.m_46749_(max))
                continue;
            // Keep within build height
            int minY = level.m_141937_();
            int maxY = level.m_151558_() - 1;
            if (targetMin.m_123342_() < minY || max.m_123342_() > maxY)
                continue;
            if (!isAreaSafeOnly(level, targetMin, max, random))
                continue;

            // Puts the template's min corner at targetMin, using flag 2, which sends block changes
            // to clients without neighbour updates.
            template.m_230328_(level, targetMin, targetMin, settings, random, 2);
            return true;
        }
        return false;
    }

    // Lenient area check: sample a subset of blocks; ignore air/size/air fraction.
    // Only rejects if it overlaps block entities (inventories) or indestructible
    // blocks (hardness -1).
    private static boolean isAreaSafeOnly(net.minecraft.server.level.ServerLevel level,
            net.minecraft.core.BlockPos min,
            net.minecraft.core.BlockPos max,
            net.minecraft.util.RandomSource random) {
        int sx = (max.m_123341_() - min.m_123341_() + 1);
        int sy = (max.m_123342_() - min.m_123342_() + 1);
        int sz = (max.m_123343_() - min.m_123343_() + 1);
        // The product is computed as a long so large sizes cannot overflow int.
        long area = (long) sx * sy * sz;
        if (area <= 0)
            return false;
        // Samples are area / 20 clamped to 1200..8000. A 10x10x10 box (1000) gets 1200 draws, a
        // 40x30x40 box (48000) gets 2400, and anything over 160000 gets 8000. Positions are drawn
        // with repetition, so some blocks may be checked several times and others not at all.
        int samples = (int) Math.min(8000, Math.max(1200, area / 20));

        for (int i = 0; i < samples; i++) {
            int x = min.m_123341_() + random.m_188503_(sx);
            int y = min.m_123342_() + random.m_188503_(sy);
            int z = min.m_123343_() + random.m_188503_(sz);
            net.minecraft.core.BlockPos bp = new net.minecraft.core.BlockPos(x, y, z);
            net.minecraft.world.level.block.state.BlockState st = level.m_8055_(bp);
            if (net.mcreator.thedulling.TerracubeUtil.hasInventory(level, bp, st))
                return false; // protect chests and other inventories
            // Allow air and liquids; protect bedrock/barriers (hardness = -1)
            if (!st.m_60795_()) {
                // Air skips the hardness lookup, while liquids and every other block go through
                // it.
                float h = st.m_60800_(level, bp);
                if (h == -1.0F)
                    return false; // indestructible
            }
        }

        return true;
    }
}
