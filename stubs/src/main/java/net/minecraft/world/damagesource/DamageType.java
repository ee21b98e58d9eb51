// Stand-in for Minecraft 1.20.1's DamageType: message id and exhaustion, built in or read from data/<ns>/damage_type.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public record DamageType(String msgId, float exhaustion) {
    /** Host plumbing (the damage type registry's loader): a vanilla type, or the data-pack file on the class path. */
    public static DamageType load(ResourceLocation id) {
        String builtIn = "minecraft".equals(id.m_135827_()) ? DamageTypes.builtInMsgId(id.m_135815_()) : null;
        String path = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
        try (InputStream in = DamageType.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return new DamageType(o.get("message_id").getAsString(), o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0.0F);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad damage type " + path, e);
        }
        // Every built-in type gets exhaustion 0.1 here, while several vanilla types, such as fall
        // and drown, have 0.0.
        return builtIn == null ? null : new DamageType(builtIn, 0.1F);
    }
}
