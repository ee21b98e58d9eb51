/*
 * Maps Colossus Eye to its resources and turns the whole bb_main bone to match the entity's own
 * rotation. GeckoLib's default custom animation runs first. Then two rotation values read directly
 * from the entity are applied.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.ColossusEyeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class ColossusEyeModel extends GeoModel<ColossusEyeEntity> {
	@Override
	public ResourceLocation getAnimationResource(ColossusEyeEntity entity) {
		return new ResourceLocation("thedulling", "animations/colossuseye.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ColossusEyeEntity entity) {
		return new ResourceLocation("thedulling", "geo/colossuseye.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ColossusEyeEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}

	@Override
	public void setCustomAnimations(ColossusEyeEntity animatable, long instanceId, AnimationState<ColossusEyeEntity> animationState) {
		// Calling super first keeps the base behaviour, and the rotation set after it takes
		// precedence on bb_main.
		super.setCustomAnimations(animatable, instanceId, animationState);

		CoreGeoBone main = this.getAnimationProcessor().getBone("bb_main");
		// If bb_main is absent, the method returns before reading any angles.
		if (main == null) return;

		// Both entity angles are treated as degrees. For example, 180 becomes PI radians around Y.
		float yawRad = animatable.m_146908_() * ((float) Math.PI / 180f);
		float pitchRad = animatable.m_146909_() * ((float) Math.PI / 180f);

		main.setRotY(yawRad);
		main.setRotX(pitchRad);
	}
}
