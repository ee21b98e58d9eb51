/*
 * Names the dullchest geometry and animation files for GeckoLib and resolves the chest entity's
 * texture from the instance itself.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.DullchestEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DullchestModel extends GeoModel<DullchestEntity> {
	@Override
	public ResourceLocation getAnimationResource(DullchestEntity entity) {
		return new ResourceLocation("thedulling", "animations/dullchest.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(DullchestEntity entity) {
		return new ResourceLocation("thedulling", "geo/dullchest.geo.json");
	}

	/**
	 * getTexture() is read on every call rather than stored here, so a value of open becomes
	 * textures/entities/open.png.
	 */
	@Override
	public ResourceLocation getTextureResource(DullchestEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
