/*
 * An elytra render layer that keeps the inherited wing drawing but overrides two decisions.
 * Whether to draw comes from the chest item's registry id, and the texture is always the fixed
 * robe texture, whatever the stack.
 */
package net.mcreator.thedulling.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws elytra wings, in the robe's own texture, on a player whose chest slot holds a Robe of
 * Equilibrium piece (any thedulling item whose id starts with robe_of_equilibrium).
 */
public class RobeOfEquilibriumElytraLayer<T extends LivingEntity, M extends EntityModel<T>> extends ElytraLayer<T, M> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/robe_of_equilibrium_elytra.png");

	public RobeOfEquilibriumElytraLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
		super(parent, models);
	}

	@Override
	public boolean shouldRender(ItemStack stack, T entity) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		// Checks both namespace and path prefix, so any thedulling item whose path starts with
		// robe_of_equilibrium qualifies; an item with no registry key draws nothing.
		return id != null && id.m_135827_().equals("thedulling") && id.m_135815_().startsWith("robe_of_equilibrium");
	}

	@Override
	public ResourceLocation getElytraTexture(ItemStack stack, T entity) {
		return TEXTURE;
	}
}
