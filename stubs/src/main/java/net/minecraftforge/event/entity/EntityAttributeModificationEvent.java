// Stand-in for Forge's EntityAttributeModificationEvent: mods add attributes to entity types that already have default attributes (kept in DefaultAttributes).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

import java.util.List;

public class EntityAttributeModificationEvent extends Event {
    public EntityAttributeModificationEvent() {}

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(entityType);
        if (supplier != null) supplier.values().put(attribute, value);
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) { add(entityType, attribute, attribute.m_22082_()); }

    public List<EntityType<? extends LivingEntity>> getTypes() { return DefaultAttributes.types(); }
}
