/*
 * Supplies the layer id and a builder that produces a fresh, partless body layer each time it is
 * called.
 */
package net.mcreator.thedulling.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * The layer of this model, registered by ThedullingModModels. Its exported geometry does not ship,
 * so the layer is an empty root on a 64x64 texture.
 */
public class Modeltemperance_Converted {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("thedulling", "modeltemperance_converted"), "main");

	public static LayerDefinition createBodyLayer() {
		// An empty mesh bakes to a model with no visible geometry; 64 by 64 is just the declared
		// texture size.
		return LayerDefinition.m_171565_(new MeshDefinition(), 64, 64);
	}
}
