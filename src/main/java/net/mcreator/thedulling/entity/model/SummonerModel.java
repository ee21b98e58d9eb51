/*
 * Gives GeckoLib the summoner geometry and animation files for the summoner entity and a texture
 * path taken from the instance.
 */
package net.mcreator.thedulling.entity.model;

import net.mcreator.thedulling.entity.SummonerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SummonerModel extends GeoModel<SummonerEntity> {
	@Override
	public ResourceLocation getAnimationResource(SummonerEntity entity) {
		return new ResourceLocation("thedulling", "animations/summoner.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(SummonerEntity entity) {
		return new ResourceLocation("thedulling", "geo/summoner.geo.json");
	}

	/**
	 * Built on every call from entity.getTexture(), so a value of rune resolves to
	 * textures/entities/rune.png under thedulling.
	 */
	@Override
	public ResourceLocation getTextureResource(SummonerEntity entity) {
		return new ResourceLocation("thedulling", "textures/entities/" + entity.getTexture() + ".png");
	}
}
