package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.ChronomancerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Chronomancer files are fixed. The texture name comes from the entity and must be a bare
 * lowercase name.
 */
public class ChronomancerModel extends GeoModel<ChronomancerEntity> {
	@Override
	public ResourceLocation getAnimationResource(ChronomancerEntity entity) {
		return new ResourceLocation("thedulling", "animations/chronomancer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ChronomancerEntity entity) {
		return new ResourceLocation("thedulling", "geo/chronomancer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ChronomancerEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
