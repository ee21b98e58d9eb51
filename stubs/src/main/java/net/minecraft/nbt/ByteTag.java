// Stand-in for Minecraft 1.20.1's ByteTag: one byte value.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;
    public ByteTag(byte value) { this.value = value; }

    public byte value() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public byte m_7060_() { return 1; }
    @Override public String toString() { return value + "b"; }
}
