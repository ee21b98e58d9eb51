/*
 * Maps Arcane Energy to its arcaneenergy animation and geometry and to an entity-chosen texture.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.ArcaneEnergyEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ArcaneEnergyModel extends GeoModel<ArcaneEnergyEntity> {
	@Override
	public ResourceLocation getAnimationResource(ArcaneEnergyEntity entity) {
		return new ResourceLocation("thedulling", "animations/arcaneenergy.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ArcaneEnergyEntity entity) {
		return new ResourceLocation("thedulling", "geo/arcaneenergy.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ArcaneEnergyEntity entity) {
		// The value of getTexture() is used as is, with no suffix. It must be the file name
		// without ".png".
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
