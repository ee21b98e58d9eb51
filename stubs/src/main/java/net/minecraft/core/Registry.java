// Stand-in for Minecraft 1.20.1's Registry: ids to objects.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    /** getKey */
    ResourceLocation m_7981_(T value);
    /** get(ResourceLocation) */
    T m_7745_(ResourceLocation id);
    /** containsKey */
    boolean containsKey(ResourceLocation id);

    /** get(ResourceKey) */
    default T get(ResourceKey<T> key) { return key == null ? null : m_7745_(key.m_135782_()); }
    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T v = get(key);
        if (v == null) throw new IllegalStateException("Missing key in " + key() + ": " + key);
        // Builds a new Reference on each call, not the registry's stored holder as in Minecraft.
        return new Holder.Reference<>(key, v);
    }
}
