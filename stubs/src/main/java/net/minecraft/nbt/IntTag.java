// Stand-in for Minecraft 1.20.1's IntTag: one int value.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;
    public IntTag(int value) { this.value = value; }

    public int value() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public byte m_7060_() { return 3; }
    @Override public String toString() { return value + ""; }
}
