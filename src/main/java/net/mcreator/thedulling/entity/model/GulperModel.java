/*
 * Resolves the gulper entity's GeckoLib geometry and animation files by fixed name, and its
 * texture from the instance on each call.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.GulperEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GulperModel extends GeoModel<GulperEntity> {
	@Override
	public ResourceLocation getAnimationResource(GulperEntity entity) {
		return new ResourceLocation("thedulling", "animations/gulper.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(GulperEntity entity) {
		return new ResourceLocation("thedulling", "geo/gulper.geo.json");
	}

	/**
	 * The texture name is read fresh on each call, so a name of maw resolves to
	 * textures/entities/maw.png.
	 */
	@Override
	public ResourceLocation getTextureResource(GulperEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
