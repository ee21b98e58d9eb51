// Stand-in for Minecraft 1.20.1's TagKey: names a tag of a registry; its members come from the data packs (TagLoader).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }


    /** Host plumbing: whether the object with this registry id is in the tag. */
    public boolean contains(ResourceLocation id) { return id != null && TagLoader.members(this).contains(id); }
}
