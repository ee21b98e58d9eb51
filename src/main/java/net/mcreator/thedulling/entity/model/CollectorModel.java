/*
 * Supplies Collector's GeckoLib resources from the archiver files, with one fixed texture.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.CollectorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CollectorModel extends GeoModel<CollectorEntity> {
	@Override
	public ResourceLocation getAnimationResource(CollectorEntity entity) {
		return new ResourceLocation("thedulling", "animations/archiver.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(CollectorEntity entity) {
		return new ResourceLocation("thedulling", "geo/archiver.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(CollectorEntity entity) {
		// Unlike most models here, this texture path never depends on entity state, so every
		// Collector looks the same.
		return new ResourceLocation("thedulling", "textures/entities/collectorfinal.png");
	}
}
