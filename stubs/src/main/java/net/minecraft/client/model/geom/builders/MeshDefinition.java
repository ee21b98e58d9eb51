// Stand-in for Minecraft 1.20.1's MeshDefinition: the root of a model layer's part tree (no parts are kept here).
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
}
