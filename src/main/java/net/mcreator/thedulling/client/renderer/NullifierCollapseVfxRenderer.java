/*
 * Draws a collapse effect as stacked, rippling spheres whose look depends on the entity's visual
 * state. States 0 and 1 take the core radius and draw a near-black orb inside six rotating gray
 * shells and three faint outer shells. Any other state takes the explosion radius and alpha and
 * draws a fast-spinning burst whose outer shells keep growing. Every shell goes through
 * drawRippleSphere, which walks a latitude-longitude grid and has addRippleVertex push each corner
 * in or out along its normal by a sum of three wave terms.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.thedulling.client.render.ShadowOrbRenderType;
import net.mcreator.thedulling.entity.NullifierCollapseVfxEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

import org.joml.Matrix4f;

public class NullifierCollapseVfxRenderer extends EntityRenderer<NullifierCollapseVfxEntity>
{
	/**
	 * Grid resolution per sphere is 18 x 36 = 648 quads of four vertices, or 2592 vertices per
	 * shell; the orb path draws ten shells per frame and the burst path up to six.
	 */
	private static final int LAT_STEPS = 18;
	private static final int LON_STEPS = 36;

	public NullifierCollapseVfxRenderer(EntityRendererProvider.Context context)
	{
		super(context);
		this.f_114477_ = 0.0F;
	}

	@Override
	public void m_7392_(NullifierCollapseVfxEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight)
	{
		VertexConsumer consumer = buffer.m_6299_(ShadowOrbRenderType.shadowOrb());
		int state = entity.getVisualState();
		if(state == 0 || state == 1)
		{
			float radius = entity.getCoreVisualRadius(partialTick);
			if(radius > 0.001F)
			{
				renderFormlessOrb(entity, radius, partialTick, poseStack, consumer);
			}
		}
		else
		{
			float radius = entity.getExplosionVisualRadius(partialTick);
			float alpha = entity.getExplosionVisualAlpha(partialTick);
			if(radius > 0.001F && alpha > 0.001F)
			{
				renderViolentBurst(entity, radius, alpha, partialTick, poseStack, consumer);
			}
		}
		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	private void renderFormlessOrb(NullifierCollapseVfxEntity entity, float radius, float partialTick,
			PoseStack poseStack, VertexConsumer consumer)
	{
		float time = entity.f_19797_ + partialTick;
		poseStack.m_85836_();
		// The pulse keeps the dense core within 2.5% of 0.78 of the radius, so it stays inside the
		// first gray shell at 0.96.
		float corePulse = 1.0F + 0.025F * Mth.m_14031_(time * 1.4F);
		drawRippleSphere(poseStack, consumer, radius * 0.78F * corePulse, 0.005F, 0.005F, 0.006F, 0.92F, time,
				0.045F, 0.75F, 0.0F);
		poseStack.m_85849_();

		// Shells grow outward and brighten but fade as i rises: i = 0 gives radius 0.96r, gray
		// 0.018 and alpha 0.34, while i = 5 gives 1.235r, gray 0.063 and alpha 0.165, with ripple
		// strength climbing from 0.105 to 0.14.
		for(int i = 0; i < 6; i++)
		{
			float layer = i / 5.0F;
			float layerTime = time * (1.35F + i * 0.21F) + i * 17.0F;
			float shellRadius = radius * (0.96F + i * 0.055F);
			float gray = 0.018F + i * 0.009F;
			float alpha = 0.34F - i * 0.035F;
			poseStack.m_85836_();
			poseStack.m_252781_(Axis.f_252436_.m_252977_(layerTime * (9.0F + i * 2.0F)));
			poseStack.m_252781_(Axis.f_252529_.m_252977_(layerTime * (5.0F + i * 1.5F)));
			poseStack.m_252781_(Axis.f_252403_.m_252977_(layerTime * (3.0F + i * 1.2F)));
			drawRippleSphere(poseStack, consumer, shellRadius, gray, gray, gray, alpha, layerTime,
					0.105F + layer * 0.035F, 1.65F + layer * 0.35F, i * 4.9F);
			poseStack.m_85849_();
		}

		// Three faint haze shells sit just outside at 1.12r, 1.20r and 1.28r, each scaled by a
		// pulse of up to 3.5%, with alpha 0.12, 0.095 and 0.07.
		for(int i = 0; i < 3; i++)
		{
			float layerTime = time * (2.0F + i * 0.4F) + i * 11.0F;
			float pulse = 1.0F + 0.035F * Mth.m_14031_(layerTime * 2.2F);
			poseStack.m_85836_();
			poseStack.m_252781_(Axis.f_252436_.m_252977_(-layerTime * (14.0F + i * 3.0F)));
			poseStack.m_252781_(Axis.f_252403_.m_252977_(layerTime * (8.0F + i * 2.0F)));
			drawRippleSphere(poseStack, consumer, radius * (1.12F + i * 0.08F) * pulse, 0.055F, 0.055F, 0.06F,
					0.12F - i * 0.025F, layerTime, 0.19F + i * 0.04F, 2.6F + i * 0.3F, 30.0F + i * 9.0F);
			poseStack.m_85849_();
		}
	}

	private void renderViolentBurst(NullifierCollapseVfxEntity entity, float radius, float alpha, float partialTick,
			PoseStack poseStack, VertexConsumer consumer)
	{
		float time = entity.f_19797_ + partialTick;
		// burstAge is zero at time 33 and grows by one per tick; at time 53 it is 20, so layer
		// radii gain 20 x 0.015 = 0.30 of the radius, while before time 33 it is negative and
		// shrinks them.
		float burstAge = time - 30.0F - 3.0F;

		poseStack.m_85836_();
		poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 21.0F));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(time * 13.0F));
		drawRippleSphere(poseStack, consumer, radius, 0.04F, 0.04F, 0.045F, 0.34F * alpha, time * 2.2F, 0.16F, 2.4F, 0.0F);
		poseStack.m_85849_();

		poseStack.m_85836_();
		drawRippleSphere(poseStack, consumer, radius * 0.68F, 0.01F, 0.01F, 0.012F, 0.42F * alpha, time * 1.7F, 0.10F, 1.8F, 20.0F);
		poseStack.m_85849_();

		// Layer alpha falls from 0.20 to 0.095 of the burst alpha, and a layer is skipped once
		// that product is 0.001 or less: for example, i = 3 with burst alpha 0.01 gives 0.00095.
		for(int i = 0; i < 4; i++)
		{
			float layerTime = time * (2.4F + i * 0.35F) + i * 8.0F;
			float layerRadius = radius * (1.0F + i * 0.13F + burstAge * 0.015F);
			float layerAlpha = (0.20F - i * 0.035F) * alpha;
			if(layerAlpha <= 0.001F)
				continue;
			poseStack.m_85836_();
			poseStack.m_252781_(Axis.f_252436_.m_252977_(layerTime * (18.0F + i * 4.0F)));
			poseStack.m_252781_(Axis.f_252529_.m_252977_(-layerTime * (9.0F + i * 2.0F)));
			poseStack.m_252781_(Axis.f_252403_.m_252977_(layerTime * (7.0F + i * 2.5F)));
			drawRippleSphere(poseStack, consumer, layerRadius, 0.065F, 0.065F, 0.07F, layerAlpha, layerTime,
					0.24F + i * 0.035F, 3.2F + i * 0.4F, 60.0F + i * 13.0F);
			poseStack.m_85849_();
		}
	}

	private static void drawRippleSphere(PoseStack poseStack, VertexConsumer consumer, float radius, float red,
			float green, float blue, float alpha, float time, float rippleStrength, float rippleSpeed, float seed)
	{
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		// Each vertex is computed from its own (u, v) alone, so corners shared by neighbouring
		// quads get identical displaced positions and the rippled surface has no gaps.
		for(int lat = 0; lat < LAT_STEPS; lat++)
		{
			float v0 = lat / (float) LAT_STEPS;
			float v1 = (lat + 1) / (float) LAT_STEPS;
			for(int lon = 0; lon < LON_STEPS; lon++)
			{
				float u0 = lon / (float) LON_STEPS;
				float u1 = (lon + 1) / (float) LON_STEPS;
				addRippleVertex(consumer, matrix, radius, u0, v0, red, green, blue, alpha, time, rippleStrength,
						rippleSpeed, seed);
				addRippleVertex(consumer, matrix, radius, u0, v1, red, green, blue, alpha, time, rippleStrength,
						rippleSpeed, seed);
				addRippleVertex(consumer, matrix, radius, u1, v1, red, green, blue, alpha, time, rippleStrength,
						rippleSpeed, seed);
				addRippleVertex(consumer, matrix, radius, u1, v0, red, green, blue, alpha, time, rippleStrength,
						rippleSpeed, seed);
			}
		}
	}

	private static void addRippleVertex(VertexConsumer consumer, Matrix4f matrix, float baseRadius, float u, float v,
			float red, float green, float blue, float alpha, float time, float rippleStrength, float rippleSpeed,
			float seed)
	{
		// v from 0 to 1 maps phi from -pi/2 to pi/2, so v = 0 is the pole at normalY = -1 and v =
		// 1 the pole at +1; u takes theta once around.
		float phi = (v - 0.5F) * (float) Math.PI;
		float theta = u * (float) (Math.PI * 2.0F);
		float normalX = Mth.m_14089_(theta) * Mth.m_14089_(phi);
		float normalY = Mth.m_14031_(phi);
		float normalZ = Mth.m_14031_(theta) * Mth.m_14089_(phi);

		float rippleA = Mth.m_14031_(theta * 7.0F + phi * 5.0F - time * rippleSpeed + seed);
		float rippleB = Mth.m_14031_(theta * 13.0F - phi * 9.0F + time * rippleSpeed * 1.45F + seed * 0.37F);
		float rippleC = Mth.m_14031_((normalX + normalY - normalZ) * 11.0F + time * rippleSpeed * 2.1F + seed);
		// Weights 0.5, 0.32 and 0.18 sum to 1, so the ripple never exceeds rippleStrength: a
		// strength of 0.045 keeps the core within 4.5% of its base radius.
		float ripple = (rippleA * 0.5F + rippleB * 0.32F + rippleC * 0.18F) * rippleStrength;

		float radius = baseRadius * (1.0F + ripple);
		float x = normalX * radius;
		float y = normalY * radius;
		float z = normalZ * radius;
		consumer.m_252986_(matrix, x, y, z).m_85950_(red, green, blue, alpha).m_5752_();
	}

	@Override
	public boolean m_5523_(NullifierCollapseVfxEntity entity, Frustum frustum, double camX, double camY, double camZ)
	{
		// Visible if the default test passes or the bounding box, inflated by 6 each way, meets
		// the frustum, so the wide shells still draw when the entity's own box is out of view.
		return super.m_5523_(entity, frustum, camX, camY, camZ) || frustum.m_113029_(entity.m_20191_().m_82400_(6.0D));
	}

	@Override
	public ResourceLocation m_5478_(NullifierCollapseVfxEntity entity)
	{
		return InventoryMenu.f_39692_;
	}
}
