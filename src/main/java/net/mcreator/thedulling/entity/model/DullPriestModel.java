/*
 * Points GeckoLib at the priestrevamp geometry and animation files and a per-entity texture, and
 * rotates the bone named all to match the priest's head pitch and yaw.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.DullPriestEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class DullPriestModel extends GeoModel<DullPriestEntity> {
	@Override
	public ResourceLocation getAnimationResource(DullPriestEntity entity) {
		return new ResourceLocation("thedulling", "animations/priestrevamp.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(DullPriestEntity entity) {
		return new ResourceLocation("thedulling", "geo/priestrevamp.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(DullPriestEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}

	/**
	 * Replaces the keyframed rotation of bone all on each frame with the entity's head angles. If
	 * the geo file lacks that bone, getBone returns null and nothing is rotated. The
	 * degree-to-radian factor turns a yaw of 45 into about 0.785.
	 */
	@Override
	public void setCustomAnimations(DullPriestEntity animatable, long instanceId, AnimationState animationState) {
		CoreGeoBone head = this.getAnimationProcessor().getBone("all");
		if (head != null) {
			EntityModelData entityData = (EntityModelData) animationState.getData(DataTickets.ENTITY_MODEL_DATA);
			head.setRotX(entityData.headPitch() * (float) (Math.PI / 180.0));
			head.setRotY(entityData.netHeadYaw() * (float) (Math.PI / 180.0));
		}
	}
}
