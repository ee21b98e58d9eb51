/*
 * Keeps the last portal link list received for one dimension, tagged with that dimension's
 * ResourceLocation. accept replaces both wholesale and clear empties them. The lookups return
 * nothing unless the caller's current dimension equals the synced one, which also covers the case
 * where nothing has been synced yet. Every method synchronizes on the class.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public final class SeamlessPortalClientCache {
    private static ResourceLocation syncedDimension = null;
    private static final List<ClientLink> LINKS = new ArrayList<>();

    private SeamlessPortalClientCache() {
    }

    public static synchronized void accept(ResourceLocation dimension, List<ClientLink> links) {
        syncedDimension = dimension;
        LINKS.clear();
        LINKS.addAll(links);
    }

    public static synchronized void clear() {
        syncedDimension = null;
        LINKS.clear();
    }

    public static synchronized List<ClientLink> getLinks(ResourceLocation currentDimension) {
        if (syncedDimension == null || !syncedDimension.equals(currentDimension)) {
            return Collections.emptyList();
        }
        // Returns a copy, so later accept or clear calls never change a list a caller already
        // holds.
        return new ArrayList<>(LINKS);
    }

    public static synchronized boolean isLinked(ResourceLocation currentDimension, BlockPos pos) {
        if (syncedDimension == null || !syncedDimension.equals(currentDimension)) {
            return false;
        }

        // Link ends are compared by value against the m_7949_ form of pos.
        BlockPos immutable = pos.m_7949_();

        for (ClientLink link : LINKS) {
            // A linear scan over all links; a match on either end counts.
            if (link.from().equals(immutable) || link.to().equals(immutable)) {
                return true;
            }
        }

        return false;
    }

    public record ClientLink(BlockPos from, BlockPos to) {
    }
}
