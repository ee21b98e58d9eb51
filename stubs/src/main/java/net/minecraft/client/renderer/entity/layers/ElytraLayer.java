// Stand-in for Minecraft 1.20.1's ElytraLayer (with Forge's hooks): wings drawn (as nothing) when the chest slot holds what shouldRender accepts.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ElytraLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation WINGS_LOCATION = new ResourceLocation("minecraft", "textures/entity/elytra.png");

    public ElytraLayer(RenderLayerParent<T, M> renderer, EntityModelSet models) { super(renderer); }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        if (shouldRender(chest, entity))
            buffers.m_6299_(RenderType.m_110458_(getElytraTexture(chest, entity)));
    }

    /** Forge: whether the wings show for this chest stack (vanilla: an elytra). */
    public boolean shouldRender(ItemStack stack, T entity) {
        return new ResourceLocation("minecraft", "elytra").equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    /** Forge: the wings' texture for this chest stack. */
    public ResourceLocation getElytraTexture(ItemStack stack, T entity) { return WINGS_LOCATION; }
}
