// Stand-in for Minecraft 1.20.1's DirectionProperty: a block-state property over a set of directions.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

import java.util.Collection;
import java.util.List;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    /**
     * An empty value list is accepted here, unlike the game's EnumProperty, which throws.
     */
    protected DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class);
        this.values = List.copyOf(values);
    }

    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }
    /** create */
    public static DirectionProperty m_61549_(String name, Direction... values) { return create(name, values); }

    @Override
    public Collection<Direction> getPossibleValues() { return values; }

    @Override
    public String getName(Direction value) { return value.name().toLowerCase(java.util.Locale.ROOT); }
}
