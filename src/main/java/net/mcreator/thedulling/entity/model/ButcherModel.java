/*
 * Maps Butcher to butcher resources and turns its chest bone to follow the entity's look
 * direction. The pitch and yaw are read from the entity model data on each animation pass.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.ButcherEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ButcherModel extends GeoModel<ButcherEntity> {
	@Override
	public ResourceLocation getAnimationResource(ButcherEntity entity) {
		return new ResourceLocation("thedulling", "animations/butcher.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ButcherEntity entity) {
		return new ResourceLocation("thedulling", "geo/butcher.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ButcherEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}

	@Override
	public void setCustomAnimations(ButcherEntity animatable, long instanceId, AnimationState animationState) {
		// The head angles go to the bone named "chest", so the whole chest turns with the view,
		// not only a head bone.
		CoreGeoBone head = this.getAnimationProcessor().getBone("chest");
		if (head != null) {
			// A missing "chest" bone skips this block entirely.
			EntityModelData entityData = (EntityModelData) animationState.getData(DataTickets.ENTITY_MODEL_DATA);

			// Pitch and yaw are in degrees and are multiplied by PI/180. A headPitch of 45 gives
			// about 0.785 radians on X.
			head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
			head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
		}
	}
}
