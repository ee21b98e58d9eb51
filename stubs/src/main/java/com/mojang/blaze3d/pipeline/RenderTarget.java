// Stand-in for Blaze3D's RenderTarget: a frame buffer's size, clear colour and binding state (no GPU memory).
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int nextTextureId = 1;

    public int width, height;
    public final boolean useDepth;
    private final float[] clearChannels = {1, 1, 1, 0};
    private int colorTextureId = -1;
    private boolean boundForWrite;

    protected RenderTarget(boolean useDepth) { this.useDepth = useDepth; }

    protected void createBuffers(int width, int height) {
        this.width = width;
        this.height = height;
        this.colorTextureId = nextTextureId++;
    }

    /** setClearColor */
    public void m_83931_(float r, float g, float b, float a) {
        clearChannels[0] = r;
        clearChannels[1] = g;
        clearChannels[2] = b;
        clearChannels[3] = a;
    }

    /** bindWrite */
    public void m_83947_(boolean setViewport) { boundForWrite = true; }

    /** unbindWrite */
    public void m_83970_() { boundForWrite = false; }

    /** bindRead */
    public void m_83956_() {}

    /** destroyBuffers */
    public void m_83930_() {
        // This only forgets the texture id and the binding; Blaze3D's destroyBuffers also deletes
        // the frame buffer and its textures on the GPU.
        boundForWrite = false;
        colorTextureId = -1;
    }

    /** getColorTextureId */
    public int m_83975_() { return colorTextureId; }
}
