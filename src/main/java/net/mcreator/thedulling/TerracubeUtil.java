package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * Shared utilities for the spreading logic.
 *
 * <p>The block safety tags are {@code #minecraft:dullblock} and the datapack tag
 * {@code thedulling:blockimmune}.
 */
public final class TerracubeUtil {

    private TerracubeUtil() {}

    // ─────────────────────────────────────────────────────────────
    // Block safety
    // ─────────────────────────────────────────────────────────────

    public static final TagKey<Block> DULLBLOCK_TAG = TagKey.m_203882_(
            Registries.f_256747_, new ResourceLocation("minecraft", "dullblock"));

    /** Datapack-managed immune list; blocks in this tag are kept intact. */
    public static final TagKey<Block> BLOCK_IMMUNE_TAG = TagKey.m_203882_(
            Registries.f_256747_, new ResourceLocation("thedulling", "blockimmune"));

    /** Whether the spreading logic must NOT overwrite this state.  Combines the dullblock
     *  tag with the datapack immune tag. */
    public static boolean isCorruptionImmune(BlockState state) {
        // Either tag alone protects the state.
        return state.m_204336_(DULLBLOCK_TAG) || state.m_204336_(BLOCK_IMMUNE_TAG);
    }

    /** Whether the entity has the dull attribute with a value above zero. */
    public static boolean isDull(LivingEntity e) {
        // Returns false when the attribute is unregistered or absent from the entity. Such
        // entities are treated as non-dull and can be damaged by the probe.
        if (ThedullingModAttributes.DULL == null) return false;
        if (ThedullingModAttributes.DULL.get() == null) return false;
        if (e.m_21204_() == null) return false;
        // Checked first so the instance fetched below is present. Only a value strictly above 0
        // counts.
        if (!e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) return false;
        return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0;
    }

    // ─────────────────────────────────────────────────────────────
    // Vanilla-only inventory detection
    // ─────────────────────────────────────────────────────────────

    /** Whether a block has a vanilla {@link Container} or exposes an item-handler capability. */
    public static boolean hasInventory(Level level, BlockPos pos, BlockState state) {
        // This block counts as an inventory even without a block entity.
        if (state.m_60713_(Blocks.f_50265_)) return true;
        BlockEntity be = level.m_7702_(pos);
        if (be == null) return false;
        if (be instanceof Container) return true;
        // Any failure in the capability lookup counts as having an inventory, so errors leave the
        // block protected.
        try {
            return be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent();
        } catch (Throwable ignored) {
            return true; // capability machinery not available → be conservative
        }
    }

    /** Whether the block state offers a {@link MenuProvider}. Any throwable returns {@code true}
     *  (treat as protected). */
    public static boolean hasMenu(Level level, BlockPos pos, BlockState state) {
        try {
            MenuProvider mp = state.m_60750_(level, pos);
            return mp != null;
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * Whether this block should <b>not</b> be corrupted because it carries an interactive
     * inventory (chest/barrel) or a UI menu (crafting table etc.).
     */
    public static boolean isProtectedInteractable(Level level, BlockPos pos, BlockState state) {
        // hasMenu runs only when no inventory was found.
        return hasInventory(level, pos, state) || hasMenu(level, pos, state);
    }

    // ─────────────────────────────────────────────────────────────
    // Thorium Core protection (radius 8)
    // ─────────────────────────────────────────────────────────────

    public static final int THORIUM_PROTECT_RADIUS = 8;

    /**
     * Whether {@code pos} is within {@link #THORIUM_PROTECT_RADIUS} (spherical) of a loaded
     * Thorium Core block.
     */
    public static boolean isThoriumProtected(Level level, BlockPos pos) {
        // Scans up to 17³ = 4913 positions, pruning on the x/y distance before the z loop, and
        // stops at the first core. Gives the same result as hasThoriumCoreInRadius(level, pos, 8).
        // Positions that are not loaded are ignored.
        final Block protector = ThedullingModBlocks.THORIUM_CORE.get();
        final int r = THORIUM_PROTECT_RADIUS;
        final int r2 = r * r;
        int px = pos.m_123341_();
        int py = pos.m_123342_();
        int pz = pos.m_123343_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) {
            int dx2 = dx * dx;
            for (int dy = -r; dy <= r; dy++) {
                int dxy2 = dx2 + dy * dy;
                if (dxy2 > r2) continue;
                for (int dz = -r; dz <= r; dz++) {
                    int d2 = dxy2 + dz * dz;
                    if (d2 > r2) continue;
                    cursor.m_122178_(px + dx, py + dy, pz + dz);
                    if (!level.m_46749_(cursor)) continue;
                    if (level.m_8055_(cursor).m_60713_(protector)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether a Thorium Core is present within an arbitrary spherical radius around {@code origin}.
     */
    public static boolean hasThoriumCoreInRadius(Level level, BlockPos origin, int radius) {
        final Block protector = ThedullingModBlocks.THORIUM_CORE.get();
        // A negative radius is clamped to 0, which checks only origin itself.
        final int r = Math.max(0, radius);
        final int r2 = r * r;
        int ox = origin.m_123341_();
        int oy = origin.m_123342_();
        int oz = origin.m_123343_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) {
            int dx2 = dx * dx;
            for (int dy = -r; dy <= r; dy++) {
                int dxy2 = dx2 + dy * dy;
                if (dxy2 > r2) continue;
                for (int dz = -r; dz <= r; dz++) {
                    int d2 = dxy2 + dz * dz;
                    if (d2 > r2) continue;
                    cursor.m_122178_(ox + dx, oy + dy, oz + dz);
                    if (!level.m_46749_(cursor)) continue;
                    if (level.m_8055_(cursor).m_60713_(protector)) return true;
                }
            }
        }
        return false;
    }
}
