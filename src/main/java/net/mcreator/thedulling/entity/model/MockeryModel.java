/*
 * Maps the mockery entity to the mockery geometry and animation assets, while the texture path
 * follows the name the entity reports.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.MockeryEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MockeryModel extends GeoModel<MockeryEntity> {
	@Override
	public ResourceLocation getAnimationResource(MockeryEntity entity) {
		return new ResourceLocation("thedulling", "animations/mockery.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(MockeryEntity entity) {
		return new ResourceLocation("thedulling", "geo/mockery.geo.json");
	}

	/**
	 * If getTexture() returns grin, this returns thedulling:textures/entities/grin.png; the other
	 * two paths ignore the entity entirely.
	 */
	@Override
	public ResourceLocation getTextureResource(MockeryEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
