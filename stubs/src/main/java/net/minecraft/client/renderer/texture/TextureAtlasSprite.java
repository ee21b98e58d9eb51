// Stand-in for Minecraft 1.20.1's TextureAtlasSprite: a named sprite with its uv box in the atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    /**
     * Holds no uv bounds, unlike vanilla's sprite.
     */
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) { this.name = name; }

}
