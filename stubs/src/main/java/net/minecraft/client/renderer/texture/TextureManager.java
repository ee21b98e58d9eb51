// Stand-in for Minecraft 1.20.1's TextureManager: the client's texture store (the headless client uploads nothing).
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
