/*
 * Supplies GeckoLib with the fontanus geometry and animation locations and a per-instance texture
 * location for the fontanus entity.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.FontanusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FontanusModel extends GeoModel<FontanusEntity> {
	@Override
	public ResourceLocation getAnimationResource(FontanusEntity entity) {
		return new ResourceLocation("thedulling", "animations/fontanus.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(FontanusEntity entity) {
		return new ResourceLocation("thedulling", "geo/fontanus.geo.json");
	}

	/**
	 * Joins textures/entities/, the entity's getTexture() result and .png on every call, so a name
	 * of spring yields textures/entities/spring.png.
	 */
	@Override
	public ResourceLocation getTextureResource(FontanusEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
