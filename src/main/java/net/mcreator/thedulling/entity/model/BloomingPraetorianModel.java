/*
 * Supplies GeckoLib resources for Blooming Praetorian, using the praetorian animation and geometry
 * files and an entity-chosen texture.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.BloomingPraetorianEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BloomingPraetorianModel extends GeoModel<BloomingPraetorianEntity> {
	@Override
	public ResourceLocation getAnimationResource(BloomingPraetorianEntity entity) {
		// The shared praetorian name means any other entity that points at these files would
		// animate identically.
		return new ResourceLocation("thedulling", "animations/praetorian.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BloomingPraetorianEntity entity) {
		return new ResourceLocation("thedulling", "geo/praetorian.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BloomingPraetorianEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
