// Stand-in for Blaze3D's MainTarget: the window's render target.
package com.mojang.blaze3d.pipeline;

public class MainTarget extends RenderTarget {
    public MainTarget(int width, int height) {
        super(true);
        createBuffers(width, height);
    }
}
