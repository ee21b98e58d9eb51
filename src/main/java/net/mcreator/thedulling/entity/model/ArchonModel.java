/*
 * Supplies GeckoLib resources for Archon: animation and geometry from the trespasser files, and a
 * texture chosen by the entity.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.ArchonEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ArchonModel extends GeoModel<ArchonEntity> {
	@Override
	public ResourceLocation getAnimationResource(ArchonEntity entity) {
		// The asset names differ from the class name, so renaming the trespasser files means
		// editing both paths here.
		return new ResourceLocation("thedulling", "animations/trespasser.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ArchonEntity entity) {
		return new ResourceLocation("thedulling", "geo/trespasser.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ArchonEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
