/*
 * Maps Bishop to its bishop animation and geometry files and to a texture named by the entity.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.BishopEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BishopModel extends GeoModel<BishopEntity> {
	@Override
	public ResourceLocation getAnimationResource(BishopEntity entity) {
		return new ResourceLocation("thedulling", "animations/bishop.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BishopEntity entity) {
		return new ResourceLocation("thedulling", "geo/bishop.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BishopEntity entity) {
		// A name returned by getTexture(), such as b, resolves to textures/entities/b.png in the
		// thedulling namespace.
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
