// Stand-in for Minecraft 1.20.1's BeaconRenderer: the beacon beam helper (drawn as nothing).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

/**
 * The beam helper's body is empty here, while vanilla draws beam quads.
 */
public class BeaconRenderer {
    /** renderBeaconBeam */
    public static void m_112184_(PoseStack poseStack, MultiBufferSource buffers, ResourceLocation texture, float partialTick, float textureScale, long gameTime, int yOffset, int height, float[] colors, float beamRadius, float glowRadius) {
    }
}
