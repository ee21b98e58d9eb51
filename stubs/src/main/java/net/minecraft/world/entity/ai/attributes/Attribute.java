// Stand-in for Minecraft 1.20.1's Attribute: a named value with a default.
package net.minecraft.world.entity.ai.attributes;

/**
 * setSyncable ignores its flag, unlike Minecraft, which stores it.
 */
public class Attribute {
    private final double defaultValue;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** getDefaultValue */
    public double m_22082_() { return defaultValue; }
    /** setSyncable */
    public Attribute m_22084_(boolean syncable) { return this; }
    /** sanitizeValue */
    public double m_6740_(double value) { return value; }
    @Override public String toString() { return descriptionId; }
}
