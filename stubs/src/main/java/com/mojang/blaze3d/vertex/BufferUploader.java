// Stand-in for Blaze3D's BufferUploader: accepts finished buffers; the headless client draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
    }
}
