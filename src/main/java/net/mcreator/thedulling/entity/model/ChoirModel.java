/*
 * Maps Choir to its GeckoLib resources and rotates bone8 to track the entity's look direction. The
 * animation file (choir1) and the geometry file (choir2) have different numbers, and the rotated
 * bone must exist in choir2.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.ChoirEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ChoirModel extends GeoModel<ChoirEntity> {
	@Override
	public ResourceLocation getAnimationResource(ChoirEntity entity) {
		return new ResourceLocation("thedulling", "animations/choir1.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ChoirEntity entity) {
		// If the geometry is swapped, bone8 must still exist in it for head tracking to work.
		return new ResourceLocation("thedulling", "geo/choir2.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ChoirEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}

	@Override
	public void setCustomAnimations(ChoirEntity animatable, long instanceId, AnimationState animationState) {
		// getBone returns null when the name is absent, and the check then skips the rotation.
		CoreGeoBone head = this.getAnimationProcessor().getBone("bone8");
		if (head != null) {
			EntityModelData entityData = (EntityModelData) animationState.getData(DataTickets.ENTITY_MODEL_DATA);

			head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
			// netHeadYaw is converted from degrees. For example, -30 gives about -0.524 radians,
			// turning the bone the other way.
			head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
		}
	}
}
