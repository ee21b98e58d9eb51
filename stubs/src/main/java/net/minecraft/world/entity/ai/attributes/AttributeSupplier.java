// Stand-in for Minecraft 1.20.1's AttributeSupplier: the attributes (and base values) an entity type has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }

    public Map<Attribute, Double> values() { return values; }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** add(attribute): at its default value */
        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }

        /** add(attribute, base) */
        public Builder m_22268_(Attribute attribute, double value) {
            // Adding after build still works here, while vanilla's builder throws once it has been
            // built.
            values.put(attribute, value);
            return this;
        }

        public Builder add(Attribute attribute, double value) { return m_22268_(attribute, value); }

        /** build */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
