// Stand-in for Minecraft 1.20.1's GameRules: named boolean and integer rules, registered once, valued per server.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class GameRules {
    private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();

    /**
     * Only these rules exist in this stub, so getRule by any other name gives null, while
     * Minecraft registers many more rules.
     */
    public static final Key<BooleanValue> f_46132_ = m_46189_("mobGriefing", Category.MOBS, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46133_ = m_46189_("keepInventory", Category.PLAYER, BooleanValue.m_46250_(false));
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = m_46189_("doMobSpawning", Category.SPAWNING, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46135_ = m_46189_("doMobLoot", Category.DROPS, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> RULE_DAYLIGHT = m_46189_("doDaylightCycle", Category.UPDATES, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = m_46189_("doWeatherCycle", Category.UPDATES, BooleanValue.m_46250_(true));
    public static final Key<IntegerValue> RULE_RANDOMTICKING = m_46189_("randomTickSpeed", Category.UPDATES, IntegerValue.create(3));

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        TYPES.forEach((k, t) -> rules.put(k, t.create()));
    }

    /** register */
    public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        // Key keeps identity equality, so a second rule of the same name gets its own entry here,
        // where Minecraft refuses a duplicate registration.
        Key<T> key = new Key<>(name, category);
        TYPES.put(key, type);
        return key;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> TYPES.get(k).create());
    }
    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) { return getRule(key).m_46223_(); }
    public int getInt(Key<IntegerValue> key) { return getRule(key).get(); }

    /** Host plumbing for the gamerule command: the rule with this name, or null. */
    public synchronized Value<?> getRule(String name) {
        for (Key<?> k : TYPES.keySet()) if (k.getId().equals(name)) { @SuppressWarnings({"unchecked", "rawtypes"}) Value<?> v = getRule((Key) k); return v; }
        return null;
    }

    public enum Category { PLAYER, UPDATES, CHAT, DROPS, MISC, MOBS, SPAWNING }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;
        Key(String id, Category category) { this.id = id; this.category = category; }
        public String getId() { return id; }
        public Category getCategory() { return category; }
        @Override public String toString() { return id; }
    }

    public static class Type<T extends Value<T>> {
        private final java.util.function.Supplier<T> factory;
        Type(java.util.function.Supplier<T> factory) { this.factory = factory; }
        public T create() { return factory.get(); }
    }

    public abstract static class Value<T extends Value<T>> {
        /** Host plumbing: the value as text and set from text (as the gamerule command shows and takes it). */
        public abstract String serialize();
        public abstract void deserialize(String text);
        @Override public String toString() { return serialize(); }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;
        BooleanValue(boolean value) { this.value = value; }
        /** create */
        public static Type<BooleanValue> m_46250_(boolean def) { return new Type<>(() -> new BooleanValue(def)); }
        public boolean m_46223_() { return value; }
        /**
         * The server argument is ignored, so no change callback runs, unlike Minecraft.
         */
        public void set(boolean value, MinecraftServer server) { this.value = value; }
        public String serialize() { return Boolean.toString(value); }
        public void deserialize(String text) { value = Boolean.parseBoolean(text); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;
        IntegerValue(int value) { this.value = value; }
        /** create */
        public static Type<IntegerValue> create(int def) { return new Type<>(() -> new IntegerValue(def)); }
        public int get() { return value; }
        public void set(int value, MinecraftServer server) { this.value = value; }
        public String serialize() { return Integer.toString(value); }
        /**
         * Text that is not a number throws here; Minecraft logs it and takes 0.
         */
        public void deserialize(String text) { value = Integer.parseInt(text.trim()); }
    }
}
