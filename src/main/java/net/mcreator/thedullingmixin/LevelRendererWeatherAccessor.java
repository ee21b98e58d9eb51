/*
 * A Mixin accessor that exposes two float arrays of LevelRenderer, one per horizontal axis, for
 * mod code to read.
 */
package net.mcreator.thedullingmixin;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LevelRenderer.class)
public interface LevelRendererWeatherAccessor {
	/** The 32x32 rain column offset table on X (rainSizeX). */
	@Accessor("f_109453_")
	float[] thedulling$rainSizeX();

	/** The 32x32 rain column offset table on Z (rainSizeZ). */
	@Accessor("f_109454_")
	float[] thedulling$rainSizeZ();
}
