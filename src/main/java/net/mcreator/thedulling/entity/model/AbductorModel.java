/*
 * Gives GeckoLib the resources for Abductor: fixed animation and geometry files, and a texture
 * chosen per entity.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.AbductorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AbductorModel extends GeoModel<AbductorEntity> {
	@Override
	public ResourceLocation getAnimationResource(AbductorEntity entity) {
		return new ResourceLocation("thedulling", "animations/abductor.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AbductorEntity entity) {
		return new ResourceLocation("thedulling", "geo/abductor.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AbductorEntity entity) {
		// getTexture() supplies the bare file name. A name n resolves to
		// thedulling:textures/entities/n.png.
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
