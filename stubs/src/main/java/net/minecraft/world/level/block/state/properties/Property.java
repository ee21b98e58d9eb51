// Stand-in for Minecraft 1.20.1's Property: a named block-state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/**
 * Equality is by identity here, while the game's Property compares name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() { return name; }

    public Class<T> getValueClass() { return clazz; }

    public abstract Collection<T> getPossibleValues();

    public abstract String getName(T value);

    /** The value named name (as getName(T) writes it), if this property has one. */
    public java.util.Optional<T> getValue(String name) {
        for (T v : getPossibleValues()) if (getName(v).equals(name)) return java.util.Optional.of(v);
        return java.util.Optional.empty();
    }

    @Override
    public String toString() { return name; }
}
