/*
 * Maps Cursebringer to its cursebringer animation and geometry files and to an entity-chosen
 * texture. It also turns bone6 toward the entity's look direction, using the head pitch and yaw in
 * the animation state.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.CursebringerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CursebringerModel extends GeoModel<CursebringerEntity> {
	@Override
	public ResourceLocation getAnimationResource(CursebringerEntity entity) {
		return new ResourceLocation("thedulling", "animations/cursebringer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(CursebringerEntity entity) {
		return new ResourceLocation("thedulling", "geo/cursebringer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(CursebringerEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}

	@Override
	public void setCustomAnimations(CursebringerEntity animatable, long instanceId, AnimationState animationState) {
		// The bone name must match the geometry file. If it doesn't, getBone yields null and the
		// head stays as the animation left it.
		CoreGeoBone head = this.getAnimationProcessor().getBone("bone6");
		if (head != null) {
			// The entity model data supplies headPitch and netHeadYaw in degrees.
			EntityModelData entityData = (EntityModelData) animationState.getData(DataTickets.ENTITY_MODEL_DATA);

			// The rotation is set, not added, so it replaces any keyframe rotation on bone6. For
			// example, pitch 10 becomes about 0.175 radians.
			head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
			head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
		}
	}
}
