// Stand-in for Minecraft 1.20.1's EntityType: an id and a factory.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private String id;

    public EntityType(EntityFactory<T> factory, String id) {
        this.factory = factory;
        this.id = id;
    }

    public String id() { return id; }
    public void setId(String id) { this.id = id; }

    /** create: a new entity of this type in the level, not yet added. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.m_20721_(this, level);
    }

    @Override public String toString() { return id; }
}
