// Stand-in for Minecraft 1.20.1's LootDataManager: loot tables by id, read from data/<ns>/loot_tables on the class path.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** getLootTable: the table, or an empty table of that id where the data has none (global loot modifiers still run on it) */
    public synchronized LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, k -> {
            String path = "data/" + k.m_135827_() + "/loot_tables/" + k.m_135815_() + ".json";
            try (InputStream in = LootDataManager.class.getClassLoader().getResourceAsStream(path)) {
                return new LootTable(k, in == null ? new com.google.gson.JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (Exception e) {
                throw new IllegalStateException("Bad loot table " + path, e);
            }
        });
    }
}
