// Stand-in for Minecraft 1.20.1's LongTag: one long value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;
    public LongTag(long value) { this.value = value; }

    public long value() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public byte m_7060_() { return 4; }
    @Override public String toString() { return value + "L"; }
}
