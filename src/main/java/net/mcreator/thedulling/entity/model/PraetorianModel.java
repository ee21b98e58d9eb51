/*
 * Points GeckoLib at the praetorian1 geometry and animation files for the praetorian entity and
 * derives its texture path per instance.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.PraetorianEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PraetorianModel extends GeoModel<PraetorianEntity> {
	@Override
	public ResourceLocation getAnimationResource(PraetorianEntity entity) {
		return new ResourceLocation("thedulling", "animations/praetorian1.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(PraetorianEntity entity) {
		return new ResourceLocation("thedulling", "geo/praetorian1.geo.json");
	}

	/**
	 * The path is textures/entities/, then getTexture(), then .png, so a name of guard gives
	 * textures/entities/guard.png in thedulling.
	 */
	@Override
	public ResourceLocation getTextureResource(PraetorianEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
