/*
 * Maps Abyssal Spirit to its abyssal_spirit animation and geometry files, and to a texture named
 * by the entity.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.AbyssalSpiritEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AbyssalSpiritModel extends GeoModel<AbyssalSpiritEntity> {
	@Override
	public ResourceLocation getAnimationResource(AbyssalSpiritEntity entity) {
		return new ResourceLocation("thedulling", "animations/abyssal_spirit.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AbyssalSpiritEntity entity) {
		return new ResourceLocation("thedulling", "geo/abyssal_spirit.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AbyssalSpiritEntity entity) {
		// The texture is looked up every time it is requested, so a change to getTexture() shows
		// up on the next render without any cached path.
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
