// Stand-in for Minecraft 1.20.1's Stat: one statistic (a stat type and its value); players count them.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    public StatType<T> getType() { return type; }
    public T getValue() { return value; }
    @Override public String toString() { return "minecraft." + type.getName() + ":" + value; }
}
