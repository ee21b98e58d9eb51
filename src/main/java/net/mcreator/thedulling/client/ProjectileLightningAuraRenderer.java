/*
 * Adds crackling arcs around each live projectile of two energy entity types after entities are
 * rendered. onRenderLevel scans the client level and skips other entities and those for which
 * m_6084_ returns false. renderProjectileAura scatters a few seeded bolts inside a bubble sized
 * from the projectile's dimensions. The bolts are drawn with
 * ProceduralLightningRenderer.drawLayeredBolt into one shared consumer. The buffer is submitted
 * only if at least one aura was drawn.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.thedulling.entity.ArcaneEnergyEntity;
import net.mcreator.thedulling.entity.DimensionalEnergyEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT)
public class ProjectileLightningAuraRenderer {
	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES)
			return;

		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null)
			return;

		PoseStack poseStack = event.getPoseStack();
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		Vec3 cameraPos = event.getCamera().m_90583_();

		MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
		VertexConsumer consumer = bufferSource.m_6299_(DullingChargeRenderTypes.whiteLightning());

		float partialTick = event.getPartialTick();
		long gameTime = level.m_46467_();
		// This flag lets the final submit run only when some aura was actually queued.
		boolean renderedAny = false;

		for (Entity entity : level.m_104735_()) {
			if (!(entity instanceof ArcaneEnergyEntity) && !(entity instanceof DimensionalEnergyEntity))
				continue;

			if (!entity.m_6084_())
				continue;

			renderProjectileAura(entity, consumer, matrix, cameraPos, partialTick, gameTime);
			renderedAny = true;
		}

		if (renderedAny) {
			bufferSource.m_109912_(DullingChargeRenderTypes.whiteLightning());
		}
	}

	private static void renderProjectileAura(Entity entity, VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos,
			float partialTick, long gameTime) {
		Vec3 center = interpolatedCenter(entity, partialTick);

		boolean dimensional = entity instanceof DimensionalEnergyEntity;
		// The larger of the two entity dimensions sets the bubble's scale.
		double size = Math.max(entity.m_20205_(), entity.m_20206_());

		// Arcs run between random points inside a bubble around the projectile.
		double bubbleRadius = dimensional ? 0.55D : 0.42D;
		// The size factor never drops below 0.65. For example, a 0.25-sized arcane projectile gets
		// a radius of 0.42 × 0.65 = 0.273.
		bubbleRadius *= Math.max(0.65D, size);

		int arcCount = dimensional ? 5 : 4;
		for (int i = 0; i < arcCount; i++) {
			// Combining the entity id, arc index, gameTime / 2 and a per-type constant keeps arc
			// patterns distinct per projectile and type, and steady over two ticks.
			long seed = entity.m_19879_() * 73428767L + i * 91815541L + (gameTime / 2L) * 31L + (dimensional ? 99173L : 44131L);
			RandomSource random = RandomSource.m_216335_(seed);
			Vec3 start = randomPointInBubble(center, bubbleRadius, random);
			Vec3 end = randomPointInBubble(center, bubbleRadius, random);

			// Segment counts vary per arc, with bounds of 3 and 6.
			int segments = Mth.m_14045_(3 + random.m_188503_(4), 3, 6);
			double jaggedness = dimensional ? 0.16D : 0.12D;
			double thickness = dimensional ? 0.028D : 0.022D;

			ProceduralLightningRenderer.drawLayeredBolt(consumer, matrix, cameraPos, start, end, segments, jaggedness,
					thickness, 2, seed + 0x1E1L, 255, 255, 255, 220);
		}
	}

	private static Vec3 interpolatedCenter(Entity entity, float partialTick) {
		double x = Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_());
		// Adding half the height moves the bubble to the middle of the projectile's body rather
		// than its base.
		double y = Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_()) + entity.m_20206_() * 0.5D;
		double z = Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_());
		return new Vec3(x, y, z);
	}

	private static Vec3 randomPointInBubble(Vec3 center, double radius, RandomSource random) {
		double x;
		double y;
		double z;

		do {
			x = random.m_188500_() * 2.0D - 1.0D;
			y = random.m_188500_() * 2.0D - 1.0D;
			z = random.m_188500_() * 2.0D - 1.0D;
		} while (x * x + y * y + z * z > 1.0D);

		return center.m_82520_(x * radius, y * radius, z * radius);
	}
}
