/*
 * Declares a single hook for swapping the client's main render target.
 */
package net.mcreator.thedulling;

import com.mojang.blaze3d.pipeline.RenderTarget;

public interface SeamlessPortalMinecraftAccessor {
	void thedulling$setMainRenderTarget(RenderTarget target);
}
