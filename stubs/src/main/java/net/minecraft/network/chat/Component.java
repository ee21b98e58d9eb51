// Stand-in for Minecraft 1.20.1's Component: chat text (literal or translated) with style and siblings.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface Component {
    String getString();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    static MutableComponent literal(String text) { return m_237113_(text); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }
    static MutableComponent m_237119_() { return m_237113_(""); }
    static MutableComponent empty() { return m_237119_(); }

    /** Components to and from their JSON form. */
    class Serializer {
        public static String m_130703_(Component c) { return toJsonTree((MutableComponent) c).toString(); }

        public static MutableComponent m_130701_(String json) { return fromJsonTree(JsonParser.parseString(json)); }

        /**
         * Writes only text or translate, color, the five flags and extra; the game also writes
         * translation arguments, insertion, font and click or hover events.
         */
        private static JsonElement toJsonTree(MutableComponent c) {
            JsonObject o = new JsonObject();
            if (c.key != null) o.addProperty("translate", c.key);
            else o.addProperty("text", c.text);
            Style s = c.getStyle();
            if (s.color != null) o.addProperty("color", s.color.serialize());
            if (s.bold != null) o.addProperty("bold", s.bold);
            if (s.italic != null) o.addProperty("italic", s.italic);
            if (s.underlined != null) o.addProperty("underlined", s.underlined);
            if (s.strikethrough != null) o.addProperty("strikethrough", s.strikethrough);
            if (s.obfuscated != null) o.addProperty("obfuscated", s.obfuscated);
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.getSiblings()) extra.add(toJsonTree((MutableComponent) sib));
                o.add("extra", extra);
            }
            return o;
        }

        private static MutableComponent fromJsonTree(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent root = null;
                for (JsonElement x : e.getAsJsonArray()) { MutableComponent c = fromJsonTree(x); if (root == null) root = c; else root.m_7220_(c); }
                return root == null ? m_237119_() : root;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            // Objects with score, selector, keybind or nbt contents throw here, and translation
            // arguments, insertion, font and events are dropped, unlike the game.
            if (o.has("translate")) c = m_237115_(o.get("translate").getAsString());
            else if (o.has("text")) c = m_237113_(o.get("text").getAsString());
            else throw new com.google.gson.JsonParseException("Don't know how to turn " + e + " into a Component");
            Style s = new Style(o.has("color") ? TextColor.parseColor(o.get("color").getAsString()) : null,
                    flag(o, "bold"), flag(o, "italic"), flag(o, "underlined"), flag(o, "strikethrough"), flag(o, "obfuscated"));
            c.m_6270_(s);
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.m_7220_(fromJsonTree(x));
            return c;
        }

        private static Boolean flag(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsBoolean() : null; }
    }
}
