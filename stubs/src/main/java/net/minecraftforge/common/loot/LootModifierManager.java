// Stand-in for Forge's LootModifierManager: reads the global loot modifiers that data/forge/loot_modifiers/global_loot_modifiers.json lists and runs them on rolled loot.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers;

    private LootModifierManager() { }

    /** The listed modifiers (decoded by their registered codec on first use, after registration), in list order. */
    public static synchronized List<IGlobalLootModifier> getAllLootMods() {
        // The list is decoded once and kept for the whole process; Forge rebuilds it from data
        // packs on each resource reload.
        if (modifiers != null) return modifiers;
        List<IGlobalLootModifier> out = new ArrayList<>();
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        try {
            ClassLoader cl = LootModifierManager.class.getClassLoader();
            // Lists come from every classpath copy of this file, not from data packs, in
            // class-loader order; a list with replace true drops the ids gathered before it.
            for (Enumeration<URL> lists = cl.getResources("data/forge/loot_modifiers/global_loot_modifiers.json"); lists.hasMoreElements(); ) {
                try (InputStream in = lists.nextElement().openStream()) {
                    JsonObject list = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (list.has("replace") && list.get("replace").getAsBoolean()) ids.clear();
                    for (JsonElement e : list.getAsJsonArray("entries")) ids.add(new ResourceLocation(e.getAsString()));
                }
            }
            for (ResourceLocation id : ids) {
                String path = "data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json";
                try (InputStream in = cl.getResourceAsStream(path)) {
                    // A missing file or unknown type throws here, where Forge logs the error and
                    // skips that modifier.
                    if (in == null) throw new IllegalStateException("Missing loot modifier " + path);
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
                    Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(type);
                    if (codec == null) throw new IllegalStateException("Unknown loot modifier type " + type + " in " + path);
                    out.add(codec.decode(json));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read global loot modifiers", e);
        }
        return modifiers = out;
    }

    /** Runs every modifier over the loot of the table `context` names. */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier mod : getAllLootMods())
            loot = mod.apply(loot, context);
        return loot;
    }
}
