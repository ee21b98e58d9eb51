/*
 * Links the dull healer entity to the healer geometry and animation files in thedulling, with its
 * texture resolved per instance.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.DullHealerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DullHealerModel extends GeoModel<DullHealerEntity> {
	@Override
	public ResourceLocation getAnimationResource(DullHealerEntity entity) {
		return new ResourceLocation("thedulling", "animations/healer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(DullHealerEntity entity) {
		return new ResourceLocation("thedulling", "geo/healer.geo.json");
	}

	/**
	 * The returned path is textures/entities/, then getTexture(), then .png, so a value of mend
	 * gives textures/entities/mend.png.
	 */
	@Override
	public ResourceLocation getTextureResource(DullHealerEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
