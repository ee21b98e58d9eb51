// Stand-in for Minecraft 1.20.1's FloatTag: one float value.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float value;
    public FloatTag(float value) { this.value = value; }
    public static FloatTag m_128566_(float value) { return new FloatTag(value); }
    public float value() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public byte m_7060_() { return 5; }
    @Override public String toString() { return value + "f"; }
}
