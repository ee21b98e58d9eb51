/*
 * Tells GeckoLib to draw the goliath entity with the goliath geometry and animation files and a
 * texture chosen by the entity.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.GoliathEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GoliathModel extends GeoModel<GoliathEntity> {
	@Override
	public ResourceLocation getAnimationResource(GoliathEntity entity) {
		return new ResourceLocation("thedulling", "animations/goliath.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(GoliathEntity entity) {
		return new ResourceLocation("thedulling", "geo/goliath.geo.json");
	}

	/**
	 * A getTexture() result of stone would load textures/entities/stone.png from the thedulling
	 * namespace.
	 */
	@Override
	public ResourceLocation getTextureResource(GoliathEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
