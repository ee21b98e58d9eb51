// Stand-in for Minecraft 1.20.1's LightTexture: packs block and sky light; the light layer switches on and off (nothing is drawn).
package net.minecraft.client.renderer;

public class LightTexture {
    private boolean lightLayerOn;

    /** pack */
    public static int m_109885_(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }

    /** turnOnLightLayer */
    public void m_109896_() { lightLayerOn = true; }

    /** turnOffLightLayer */
    public void m_109891_() { lightLayerOn = false; }
}
