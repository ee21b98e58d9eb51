/*
 * Routes the firstborn avatar entity to the firstborn geometry and animation files, and builds its
 * texture path from the entity instance.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.FirstbornAvatarEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FirstbornAvatarModel extends GeoModel<FirstbornAvatarEntity> {
	@Override
	public ResourceLocation getAnimationResource(FirstbornAvatarEntity entity) {
		return new ResourceLocation("thedulling", "animations/firstborn.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(FirstbornAvatarEntity entity) {
		return new ResourceLocation("thedulling", "geo/firstborn.geo.json");
	}

	/**
	 * Only the texture depends on the entity: a getTexture() name such as pale becomes
	 * textures/entities/pale.png under thedulling.
	 */
	@Override
	public ResourceLocation getTextureResource(FirstbornAvatarEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
