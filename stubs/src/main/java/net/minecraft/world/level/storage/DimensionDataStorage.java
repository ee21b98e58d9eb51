// Stand-in for Minecraft 1.20.1's DimensionDataStorage: saved data by name; saving writes each dirty entry to a CompoundTag, and a later load reads it back.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();

    /** computeIfAbsent(load, create, name) */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData d = cache.get(name);
        if (d == null) {
            CompoundTag tag = stored.get(name);
            d = tag != null ? load.apply(tag.m_128469_("data")) : create.get();
            cache.put(name, d);
        }
        return (T) d;
    }

    /** Writes every dirty entry as {data: ...}, as the game does to data/<name>.dat */
    public void save() {
        cache.forEach((name, d) -> {
            if (!d.isDirty()) return;
            CompoundTag root = new CompoundTag();
            // The result stays in memory only, without the DataVersion entry that the game also
            // writes to the file.
            root.m_128365_("data", d.m_7176_(new CompoundTag()));
            stored.put(name, root);
            d.setDirty(false);
        });
    }

    /** Host plumbing: forgets the loaded objects so that the next computeIfAbsent loads from what was saved. */
    public void unload() { cache.clear(); }
}
