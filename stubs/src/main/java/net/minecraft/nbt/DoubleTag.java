// Stand-in for Minecraft 1.20.1's DoubleTag: one double value.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;
    public DoubleTag(double value) { this.value = value; }

    public double value() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public byte m_7060_() { return 6; }
    @Override public String toString() { return value + "d"; }
}
