/*
 * Maps Apostle to fixed GeckoLib resources and to a texture named by the entity.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.ApostleEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ApostleModel extends GeoModel<ApostleEntity> {
	@Override
	public ResourceLocation getAnimationResource(ApostleEntity entity) {
		// The asset files carry a "1" suffix (apostle1), so a search by class name alone won't
		// find them.
		return new ResourceLocation("thedulling", "animations/apostle1.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ApostleEntity entity) {
		return new ResourceLocation("thedulling", "geo/apostle1.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ApostleEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
