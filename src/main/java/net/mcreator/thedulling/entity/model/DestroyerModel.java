/*
 * Resolves the three GeckoLib resources for the destroyer entity: fixed destroyer geometry and
 * animation files, plus a texture chosen per instance.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.DestroyerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DestroyerModel extends GeoModel<DestroyerEntity> {
	@Override
	public ResourceLocation getAnimationResource(DestroyerEntity entity) {
		return new ResourceLocation("thedulling", "animations/destroyer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(DestroyerEntity entity) {
		return new ResourceLocation("thedulling", "geo/destroyer.geo.json");
	}

	/**
	 * The file name comes from entity.getTexture() on every call, so a texture name such as red
	 * resolves to textures/entities/red.png under thedulling.
	 */
	@Override
	public ResourceLocation getTextureResource(DestroyerEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
