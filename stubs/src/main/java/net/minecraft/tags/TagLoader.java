// Stand-in for Minecraft 1.20.1's TagLoader: reads data/<ns>/tags/<registry>/<path>.json from the class path (nested #tags, optional entries), plus vanilla defaults.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class TagLoader {
    private static final Map<String, Set<ResourceLocation>> CACHE = new HashMap<>();
    private static final Map<String, List<String>> BUILTIN = new HashMap<>();

    private TagLoader() {}

    /** Vanilla tag contents that ship with the game rather than the mod. */
    static <T> TagKey<T> builtin(TagKey<T> tag, String... ids) {
        BUILTIN.put(key(folder(tag), tag.location()), List.of(ids));
        return tag;
    }

    public static synchronized Set<ResourceLocation> members(TagKey<?> tag) { return load(folder(tag), tag.location(), new HashSet<>()); }

    private static String folder(TagKey<?> tag) {
        String r = tag.registry().m_135782_().m_135815_();
        return switch (r) { case "block", "entity_type", "item", "fluid", "game_event" -> r + "s"; default -> r; };
    }

    private static String key(String folder, ResourceLocation id) { return folder + "|" + id; }

    private static Set<ResourceLocation> load(String folder, ResourceLocation id, Set<String> seen) {
        String k = key(folder, id);
        Set<ResourceLocation> cached = CACHE.get(k);
        if (cached != null) return cached;
        if (!seen.add(k)) return Set.of();
        Set<ResourceLocation> out = new LinkedHashSet<>();
        List<String> entries = new ArrayList<>(BUILTIN.getOrDefault(k, List.of()));
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources("data/" + id.m_135827_() + "/tags/" + folder + "/" + id.m_135815_() + ".json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                    // Every listed id is added whether or not such an object exists, and an object
                    // entry's required flag is ignored; Minecraft drops a missing optional entry
                    // and fails to load a tag whose required entry is missing.
                    for (JsonElement e : json.getAsJsonArray("values"))
                        entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read tag " + folder + " " + id, e);
        }
        for (String e : entries) {
            if (e.startsWith("#")) out.addAll(load(folder, new ResourceLocation(e.substring(1)), seen));
            else out.add(new ResourceLocation(e));
        }
        CACHE.put(k, out);
        return out;
    }
}
