// Stand-in for Minecraft 1.20.1's CompoundTag: named tags in a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }

    public int m_128451_(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override public String toString() { return tags.toString(); }
}
