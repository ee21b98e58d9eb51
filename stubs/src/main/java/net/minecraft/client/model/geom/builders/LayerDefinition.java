// Stand-in for Minecraft 1.20.1's LayerDefinition: a model layer's geometry and texture size.
package net.minecraft.client.model.geom.builders;

/**
 * The mesh given to create is dropped here, while Minecraft keeps it along with the texture size.
 */
public class LayerDefinition {
    private final int texWidth, texHeight;

    /** create */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) { return new LayerDefinition(texWidth, texHeight); }

    public LayerDefinition(int texWidth, int texHeight) {
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }
}
