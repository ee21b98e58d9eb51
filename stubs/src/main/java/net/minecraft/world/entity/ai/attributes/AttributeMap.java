// Stand-in for Minecraft 1.20.1's AttributeMap: an entity's attribute instances, made from its supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /**
     * Every instance is made here up front, while vanilla creates them lazily from the supplier on
     * first lookup.
     */
    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((a, v) -> {
            AttributeInstance i = new AttributeInstance(a);
            i.m_22100_(v);
            instances.put(a, i);
        });
    }

    /** getInstance */
    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }
    public AttributeInstance getInstance(Attribute attribute) { return m_22146_(attribute); }

    /** hasAttribute */
    public boolean m_22171_(Attribute attribute) { return instances.containsKey(attribute); }

    public Collection<AttributeInstance> all() { return instances.values(); }
}
