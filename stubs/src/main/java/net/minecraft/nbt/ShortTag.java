// Stand-in for Minecraft 1.20.1's ShortTag: one short value.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;
    public ShortTag(short value) { this.value = value; }

    public short value() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public byte m_7060_() { return 2; }
    @Override public String toString() { return value + "s"; }
}
