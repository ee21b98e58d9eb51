// Stand-in for Minecraft 1.20.1's MappedRegistry: a registry backed by a map, filled on demand from a loader (data-pack entries).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();
    private final Function<ResourceLocation, T> loader;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> loader) { this.key = key; this.loader = loader; }

    /**
     * A repeated id overwrites the old value here; Minecraft throws.
     */
    public synchronized T register(ResourceLocation id, T value) { byId.put(id, value); byValue.put(value, id); return value; }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public synchronized ResourceLocation m_7981_(T value) { return byValue.get(value); }
    public synchronized T m_7745_(ResourceLocation id) {
        T v = byId.get(id);
        // Missing ids go through the loader and are kept, so even containsKey can add entries,
        // unlike Minecraft's registry.
        if (v == null && id != null && loader != null && (v = loader.apply(id)) != null) register(id, v);
        return v;
    }
    public boolean containsKey(ResourceLocation id) { return m_7745_(id) != null; }
    public synchronized Iterator<T> iterator() { return java.util.List.copyOf(byId.values()).iterator(); }
}
