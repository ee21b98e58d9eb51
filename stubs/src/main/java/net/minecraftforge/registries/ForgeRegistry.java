// Stand-in for Forge's ForgeRegistry: ids to objects and back, in registration order, with an optional default entry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    /**
     * Unlike Forge, which rejects entries added after the registry is locked, this stub has no
     * lock check and assigns no integer ids.
     */
    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (value == null)
            throw new IllegalArgumentException("Null value registered as " + id + " in " + key.m_135782_());
        V old = byId.get(id);
        if (old != null && old != value)
            throw new IllegalStateException("Duplicate id " + id + " in registry " + key.m_135782_());
        ResourceLocation oldId = ids.get(value);
        if (oldId != null && !oldId.equals(id))
            throw new IllegalStateException("The object " + value + " is registered twice, as " + oldId + " and " + id);
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override public synchronized boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override
    public synchronized V getValue(ResourceLocation id) {
        V v = byId.get(id);
        return v == null && defaultKey != null ? byId.get(defaultKey) : v;
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        ResourceLocation id = ids.get(value);
        return id == null ? defaultKey : id;
    }

    @Override public synchronized Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }
}
