/*
 * Tells GeckoLib where the dark cauldron's geometry, animation and texture live in the thedulling
 * namespace, and turns bone6 so it tracks the entity's head. Only the texture path depends on the
 * entity instance.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.DarkCauldronEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class DarkCauldronModel extends GeoModel<DarkCauldronEntity> {
	@Override
	public ResourceLocation getAnimationResource(DarkCauldronEntity entity) {
		return new ResourceLocation("thedulling", "animations/darkcauldron.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(DarkCauldronEntity entity) {
		return new ResourceLocation("thedulling", "geo/darkcauldron.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(DarkCauldronEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}

	/**
	 * GeckoLib calls this after keyframes are applied, so these absolute rotations override bone6
	 * on each frame. If the geo file has no bone6, getBone returns null and this step is skipped.
	 * Angles are converted from degrees to radians, so a pitch of 90 becomes about 1.571.
	 */
	@Override
	public void setCustomAnimations(DarkCauldronEntity animatable, long instanceId, AnimationState animationState) {
		CoreGeoBone head = this.getAnimationProcessor().getBone("bone6");
		if (head != null) {
			EntityModelData entityData = (EntityModelData) animationState.getData(DataTickets.ENTITY_MODEL_DATA);
			head.setRotX(entityData.headPitch() * (float) (Math.PI / 180.0));
			head.setRotY(entityData.netHeadYaw() * (float) (Math.PI / 180.0));
		}
	}
}
