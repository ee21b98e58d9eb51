/*
 * Gives GeckoLib the divinevoid geometry and animation files for the divine void entity, along
 * with a texture path that depends on the instance.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.DivineVoidEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DivineVoidModel extends GeoModel<DivineVoidEntity> {
	@Override
	public ResourceLocation getAnimationResource(DivineVoidEntity entity) {
		return new ResourceLocation("thedulling", "animations/divinevoid.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(DivineVoidEntity entity) {
		return new ResourceLocation("thedulling", "geo/divinevoid.geo.json");
	}

	/**
	 * Each call reads entity.getTexture() again, so a value of dark resolves to
	 * textures/entities/dark.png in thedulling.
	 */
	@Override
	public ResourceLocation getTextureResource(DivineVoidEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
