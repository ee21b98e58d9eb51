/*
 * Maps Builder to its builder animation and geometry files and to an entity-chosen texture.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.BuilderEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BuilderModel extends GeoModel<BuilderEntity> {
	@Override
	public ResourceLocation getAnimationResource(BuilderEntity entity) {
		return new ResourceLocation("thedulling", "animations/builder.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BuilderEntity entity) {
		return new ResourceLocation("thedulling", "geo/builder.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BuilderEntity entity) {
		// getTexture() must return a bare name, because the folder and ".png" are added here.
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
