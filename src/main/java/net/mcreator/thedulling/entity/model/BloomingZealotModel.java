/*
 * Maps Blooming Zealot to zealot resources and turns bone6 toward where the entity is looking.
 * After GeckoLib applies the animations, setCustomAnimations reads the head angles from the
 * animation state's entity data.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.BloomingZealotEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class BloomingZealotModel extends GeoModel<BloomingZealotEntity> {
	@Override
	public ResourceLocation getAnimationResource(BloomingZealotEntity entity) {
		return new ResourceLocation("thedulling", "animations/zealot.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BloomingZealotEntity entity) {
		return new ResourceLocation("thedulling", "geo/zealot.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BloomingZealotEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}

	@Override
	public void setCustomAnimations(BloomingZealotEntity animatable, long instanceId, AnimationState animationState) {
		// If the bone is missing from the geometry, no rotation is applied and rendering goes on
		// normally.
		CoreGeoBone head = this.getAnimationProcessor().getBone("bone6");
		if (head != null) {
			// Look angles arrive in degrees and are converted to the radians that bone rotation
			// expects.
			EntityModelData entityData = (EntityModelData) animationState.getData(DataTickets.ENTITY_MODEL_DATA);

			// The setters replace bone6's rotation for this frame. For example, a netHeadYaw of 90
			// becomes about 1.571 radians.
			head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
			head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
		}
	}
}
