/*
 * Gives GeckoLib the Bone Hoarder resources, using the revbonehoarder animation and geometry files
 * and a texture chosen by the entity.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.BoneHoarderEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BoneHoarderModel extends GeoModel<BoneHoarderEntity> {
	@Override
	public ResourceLocation getAnimationResource(BoneHoarderEntity entity) {
		// The file prefix "rev" does not appear in the class name, so look for these assets under
		// revbonehoarder.
		return new ResourceLocation("thedulling", "animations/revbonehoarder.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BoneHoarderEntity entity) {
		return new ResourceLocation("thedulling", "geo/revbonehoarder.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BoneHoarderEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
