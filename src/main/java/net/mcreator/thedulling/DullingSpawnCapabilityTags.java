/*
 * Checks whether an entity type is in an entity-type tag under the "dullingcap" namespace. The tag
 * key is built from the given name on each call, and a null type yields false.
 */
package net.mcreator.thedulling;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class DullingSpawnCapabilityTags {

    private DullingSpawnCapabilityTags() {}

    private static TagKey<EntityType<?>> cap(String name) {
        return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("dullingcap", name));
    }

    public static boolean has(EntityType<?> type, String name) {
        return type != null && type.m_204039_(cap(name));
    }
}
