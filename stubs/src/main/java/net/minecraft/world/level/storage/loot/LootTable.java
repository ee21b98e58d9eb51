// Stand-in for Minecraft 1.20.1's LootTable: pools of item entries (weights, rolls, set_count) read from data/<ns>/loot_tables.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    private final ResourceLocation id;
    private final JsonObject json;

    LootTable(ResourceLocation id, JsonObject json) { this.id = id; this.json = json; }

    /** getRandomItems */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        RandomSource r = params.getLevel().f_46441_;
        if (!json.has("pools")) return LootModifierManager.modifyLoot(out, new LootContext(r, id));
        for (JsonElement pe : json.getAsJsonArray("pools")) {
            JsonObject pool = pe.getAsJsonObject();
            int rolls = (int) number(pool.get("rolls"), r);
            List<JsonObject> entries = new ArrayList<>();
            int total = 0;
            for (JsonElement ee : pool.getAsJsonArray("entries")) {
                JsonObject e = ee.getAsJsonObject();
                // Unlike Minecraft, only item entries roll, and pool and entry conditions and
                // bonus_rolls are ignored, so conditional drops always roll.
                if (!e.get("type").getAsString().endsWith("item")) continue;
                entries.add(e);
                total += e.has("weight") ? e.get("weight").getAsInt() : 1;
            }
            for (int i = 0; i < rolls && total > 0; i++) {
                int pick = r.m_188503_(total);
                for (JsonObject e : entries) {
                    pick -= e.has("weight") ? e.get("weight").getAsInt() : 1;
                    if (pick >= 0) continue;
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.get("name").getAsString()));
                    int count = 1;
                    // Only set_count applies here; Minecraft's other item functions are ignored.
                    if (e.has("functions"))
                        for (JsonElement f : e.getAsJsonArray("functions"))
                            if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count")) count = (int) number(f.getAsJsonObject().get("count"), r);
                    if (item != null && count > 0) out.add(new ItemStack(item, count));
                    break;
                }
            }
        }
        return LootModifierManager.modifyLoot(out, new LootContext(r, id));
    }

    private static float number(JsonElement e, RandomSource r) {
        if (e == null) return 1;
        if (e.isJsonPrimitive()) return e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        float min = o.get("min").getAsFloat(), max = o.get("max").getAsFloat();
        return Math.round(min + r.m_188501_() * (max - min));
    }
}
