/*
 * Draws spiral ribbons around entities that EnragementClient.isEnraged reports, once per frame
 * after entities are rendered. onRenderLevel walks the level's entity list and filters it by
 * distance and a per-frame cap. It passes each remaining entity to renderEnragementAura, which
 * sizes the effect from the entity's width and height and calls drawSpiralRibbon once per ribbon.
 * drawSpiralRibbon samples points up a rising helix, widens them into quads and writes them
 * through addVertex into one consumer. onRenderLevel then ends the batch for that render type.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.thedulling.EnragementClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT)
public class EnragementRibbonRenderer {

	private static final double TWO_PI = Math.PI * 2.0;
	/**
	 * Compared in squared form below: entities whose squared value exceeds 96 * 96 = 9216 are
	 * skipped without taking a square root.
	 */
	private static final double MAX_RENDER_DISTANCE = 96.0;
	/**
	 * Per-frame cap. Enraged entities past the 80th one drawn, in iteration order, get no aura
	 * that frame.
	 */
	private static final int MAX_RENDERED_ENTITIES = 80;

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES)
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel level = minecraft.f_91073_;
		if (level == null)
			return;

		Vec3 cameraPos = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
		// This single consumer receives the quads of every aura drawn this frame.
		VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110502_());
		float partialTick = event.getPartialTick();
		long gameTime = level.m_46467_();
		int rendered = 0;

		for (Entity entity : level.m_104735_()) {
			if (entity == null || entity.m_213877_() || !EnragementClient.isEnraged(entity))
				continue;

			if (entity.m_20275_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_) > MAX_RENDER_DISTANCE * MAX_RENDER_DISTANCE)
				continue;

			renderEnragementAura(consumer, matrix, cameraPos, entity, partialTick, gameTime);
			// The pre-increment counts the entity just drawn, so the loop stops right after the
			// 80th.
			if (++rendered >= MAX_RENDERED_ENTITIES)
				break;
		}

		// Ends the batch for the same render type fetched above, so the queued quads are drawn
		// during this stage.
		bufferSource.m_109912_(RenderType.m_110502_());
	}

	private static void renderEnragementAura(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos,
			Entity entity, float partialTick, long gameTime) {
		Vec3 base = interpolatedBase(entity, partialTick);
		// The minimums keep tiny entities visible. For a 0.6 by 1.8 entity: radius is max(0.32,
		// 0.432) = 0.432 and height is 2.45. Ribbon width is 0.108. The ribbon count ceil(1.35) =
		// 2 is raised to the floor of 3, and segments is ceil(21.6) = 22.
		double entityWidth = Math.max(0.35, entity.m_20205_());
		double entityHeight = Math.max(0.65, entity.m_20206_());
		double radius = Math.max(0.32, entityWidth * 0.72);
		double height = entityHeight + 0.65;
		double ribbonWidth = Mth.m_14008_(entityWidth * 0.18, 0.08, 0.32);
		int ribbonCount = Mth.m_14045_((int) Math.ceil(entityWidth * 2.25), 3, 7);
		int segments = Mth.m_14045_((int) Math.ceil(entityHeight * 12.0), 18, 34);
		double time = gameTime + partialTick;
		// Golden-ratio offset so neighbouring entities don't spin in sync
		double entityPhase = positiveUnit(entity.m_19879_() * 0.61803398875) * TWO_PI;

		for (int i = 0; i < ribbonCount; i++) {
			// Ribbons start evenly spaced, 120 degrees apart when there are 3. spin adds 0.075 rad
			// per tick, plus 0.006 more for each higher index.
			double ribbonPhase = entityPhase + i * TWO_PI / ribbonCount;
			double spin = time * (0.075 + i * 0.006);
			double turns = 1.15 + (i % 3) * 0.18;
			// Odd ribbons rotate the other way at 85% speed and twist in the opposite direction,
			// so neighbouring ribbons cross each other.
			if ((i & 1) == 1) {
				spin = -spin * 0.85;
				turns *= -1.0;
			}
			// The width pulses between 0.62 and 0.98 of ribbonWidth. Alpha is 105 for even ribbons
			// and 130 for odd ones.
			double widthScale = 0.80 + 0.18 * Math.sin(time * 0.07 + i * 1.7);
			int alpha = 105 + (i % 2) * 25;
			drawSpiralRibbon(consumer, matrix, cameraPos, base, radius, height, ribbonWidth * widthScale, segments, ribbonPhase + spin, turns, 255, 35, 25, alpha);
		}
	}

	private static void drawSpiralRibbon(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 base,
			double radius, double height, double baseWidth, int segments, double phase, double turns, int red,
			int green, int blue, int baseAlpha) {
		Vec3[] left = new Vec3[segments + 1];
		Vec3[] right = new Vec3[segments + 1];
		int[] alpha = new int[segments + 1];

		for (int i = 0; i <= segments; i++) {
			double t = i / (double) segments;
			// Tapers width and alpha to zero at both ends of the ribbon
			double tipCurve = Math.sin(t * Math.PI);
			// The radius shrinks to 62% at both tips and reaches the full radius halfway up.
			double radiusCurve = 0.62 + 0.38 * tipCurve;
			double angle = phase + t * turns * TWO_PI;
			double wobble = Math.sin(angle * 2.0 + t * 6.0) * 0.035;
			double currentRadius = radius * radiusCurve + wobble;
			double x = base.f_82479_ + Math.cos(angle) * currentRadius;
			double y = base.f_82480_ + 0.05 + height * t;
			double z = base.f_82481_ + Math.sin(angle) * currentRadius;
			Vec3 point = new Vec3(x, y, z);
			// The width is laid along this horizontal radial direction, so left is the outer edge
			// and right the inner edge.
			Vec3 outward = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
			if (outward.m_82556_() < 0.00001)
				outward = new Vec3(1.0, 0.0, 0.0);
			else
				outward = outward.m_82541_();

			double width = baseWidth * tipCurve;
			Vec3 offset = outward.m_82490_(width * 0.5);
			left[i] = point.m_82549_(offset);
			right[i] = point.m_82546_(offset);
			// Alpha also falls by up to 25% toward the top. At t = 0.5 with base 105, 105 * 1 *
			// 0.875 rounds to 92.
			double alphaCurve = tipCurve * (1.0 - 0.25 * t);
			alpha[i] = Mth.m_14045_((int) Math.round(baseAlpha * alphaCurve), 0, 255);
		}

		for (int i = 0; i < segments; i++) {
			// A segment whose two ends both rounded to zero alpha adds nothing, so no quad is
			// written for it.
			if (alpha[i] <= 0 && alpha[i + 1] <= 0)
				continue;
			// Points are made relative to cameraPos before the matrix is applied. The corner order
			// left i, left i+1, right i+1, right i spans one segment per quad.
			addVertex(consumer, matrix, left[i].m_82546_(cameraPos), red, green, blue, alpha[i]);
			addVertex(consumer, matrix, left[i + 1].m_82546_(cameraPos), red, green, blue, alpha[i + 1]);
			addVertex(consumer, matrix, right[i + 1].m_82546_(cameraPos), red, green, blue, alpha[i + 1]);
			addVertex(consumer, matrix, right[i].m_82546_(cameraPos), red, green, blue, alpha[i]);
		}
	}

	private static Vec3 interpolatedBase(Entity entity, float partialTick) {
		// Each axis blends the two given values by partialTick (0 gives the first, 1 the second),
		// so the aura moves smoothly between ticks.
		double x = Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_());
		double y = Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_());
		double z = Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_());
		return new Vec3(x, y, z);
	}

	/**
	 * Returns the fractional part in [0, 1). For example, 3.09 gives 0.09, and -1.3 gives 0.7
	 * because floor(-1.3) is -2.
	 */
	private static double positiveUnit(double value) {
		double result = value - Math.floor(value);
		if (result < 0.0)
			result += 1.0;
		return result;
	}

	/**
	 * Writes the position through the matrix, then the RGBA colour, then closes the vertex. It is
	 * called four times per quad.
	 */
	private static void addVertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, int red, int green, int blue, int alpha) {
		consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
				.m_6122_(red, green, blue, alpha)
				.m_5752_();
	}
}
