// Stand-in for Blaze3D's RenderSystem: keeps the render state it is given (shader, blend, depth, cull, viewport, projection); nothing is drawn.
package com.mojang.blaze3d.systems;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

import java.util.function.Supplier;

public final class RenderSystem {
    private static Supplier<ShaderInstance> shader;
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static final int[] shaderTextureIds = new int[12];
    private static boolean blend, depthTest, cull = true, depthMask = true;
    private static float lineWidth = 1;
    private static final int[] viewport = new int[4];
    private static final float[] clearColor = new float[4];
    private static double clearDepth = 1;
    private static final Matrix4f projectionMatrix = new Matrix4f();

    private RenderSystem() {}

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }
    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }
    public static void setShaderTexture(int unit, int textureId) { shaderTextureIds[unit] = textureId; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * This sets nothing, where Blaze3D sets the standard alpha blend function.
     */
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void depthMask(boolean flag) { depthMask = flag; }
    public static void lineWidth(float width) { lineWidth = width; }

    public static void viewport(int x, int y, int width, int height) {
        viewport[0] = x;
        viewport[1] = y;
        viewport[2] = width;
        viewport[3] = height;
    }

    public static void clearColor(float r, float g, float b, float a) {
        clearColor[0] = r;
        clearColor[1] = g;
        clearColor[2] = b;
        clearColor[3] = a;
    }

    public static void clearDepth(double depth) { clearDepth = depth; }
    /**
     * This ignores its mask and touches no buffer, unlike Blaze3D, which clears the bound frame
     * buffer.
     */
    public static void clear(int mask, boolean checkError) {}

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
    public static void setProjectionMatrix(Matrix4f matrix) { projectionMatrix.set(matrix); }
}
