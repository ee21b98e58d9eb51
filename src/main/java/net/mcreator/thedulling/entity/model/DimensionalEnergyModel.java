/*
 * Maps the dimensional energy entity to GeckoLib assets, using the arcaneenergy geometry and
 * animation file names, with the texture picked per instance.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.DimensionalEnergyEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DimensionalEnergyModel extends GeoModel<DimensionalEnergyEntity> {
	@Override
	public ResourceLocation getAnimationResource(DimensionalEnergyEntity entity) {
		return new ResourceLocation("thedulling", "animations/arcaneenergy.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(DimensionalEnergyEntity entity) {
		return new ResourceLocation("thedulling", "geo/arcaneenergy.geo.json");
	}

	/**
	 * Rebuilt on each call from entity.getTexture(), so a name like glow maps to
	 * textures/entities/glow.png in the thedulling namespace.
	 */
	@Override
	public ResourceLocation getTextureResource(DimensionalEnergyEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
