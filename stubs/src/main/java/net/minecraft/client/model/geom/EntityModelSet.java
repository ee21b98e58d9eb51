// Stand-in for Minecraft 1.20.1's EntityModelSet: the layer definitions registered for each model layer.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;

import java.util.HashMap;
import java.util.Map;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    /**
     * Minecraft's class has no put; it loads its layers on resource reload.
     */
    public void put(ModelLayerLocation location, LayerDefinition definition) { roots.put(location, definition); }
}
