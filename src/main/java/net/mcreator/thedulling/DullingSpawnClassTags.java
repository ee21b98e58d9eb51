package net.mcreator.thedulling;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/**
 * Registry helpers for finding an entity's attack/utility class tags.
 *
 * Each entity may have AT MOST one attack class and one utility class (soft-fail
 * if it has multiple — the first one found is returned).
 */
public final class DullingSpawnClassTags {

    // All possible attack classes (soft-fail if 0)
    public static final String[] ATTACK_CLASSES = {
        "artillery", "assassin", "bruiser", "controller",
        "grunt", "passive", "skirmisher", "tank"
    };

    // All possible utility classes (soft-fail if 0)
    public static final String[] UTIL_CLASSES = {
        "anchor", "commander", "defense", "fodder",
        "interceptor", "oppressor", "progenitor", "sabotage", "siege", "support"
    };

    /**
     * Keys are built once per class name and then reused. Any string is accepted, not only the
     * listed classes. Plain HashMap without synchronization.
     */
    private static final Map<String, TagKey<EntityType<?>>> ATTACK_TAGS = new HashMap<>();
    private static final Map<String, TagKey<EntityType<?>>> UTIL_TAGS   = new HashMap<>();

    private DullingSpawnClassTags() {}

    /**
     * cls becomes the path of a dullingattack: id, so it must be a valid resource path (lower
     * case, no spaces), or ResourceLocation throws.
     */
    public static TagKey<EntityType<?>> attackTag(String cls) {
        return ATTACK_TAGS.computeIfAbsent(cls, c ->
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("dullingattack", c)));
    }

    public static TagKey<EntityType<?>> utilTag(String cls) {
        return UTIL_TAGS.computeIfAbsent(cls, c ->
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("dullingutil", c)));
    }

    /**
     * Returns the single attack class tag name for this entity type, or null
     * if none is found (soft-fail).
     */
    public static String getAttackClass(EntityType<?> type) {
        // Array order settles ties: a type tagged both bruiser and tank reports bruiser.
        for (String cls : ATTACK_CLASSES) {
            if (type.m_204039_(attackTag(cls))) return cls;
        }
        return null;
    }

    /**
     * Returns the single utility class tag name for this entity type, or null
     * if none is found (soft-fail).
     */
    public static String getUtilClass(EntityType<?> type) {
        for (String cls : UTIL_CLASSES) {
            if (type.m_204039_(utilTag(cls))) return cls;
        }
        return null;
    }

    /**
     * A null class gives false. type itself must not be null.
     */
    public static boolean hasAttack(EntityType<?> type, String cls) {
        return cls != null && type.m_204039_(attackTag(cls));
    }

    public static boolean hasUtil(EntityType<?> type, String cls) {
        return cls != null && type.m_204039_(utilTag(cls));
    }
}
