/*
 * Each frame, after translucent blocks, this walks every client entity and draws three concentric
 * sphere shells at an interpolated point above the head of each Burgeoning the filter keeps. All
 * shells go into one buffer of the solar render type. That buffer is fetched on the first matching
 * entity and flushed once at the end, so a frame with no Burgeoning opens and flushes nothing.
 * renderShell cuts a sphere into latitude and longitude quads, and vertex turns each pair of
 * angles into a point.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.thedulling.entity.BurgeoningEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

/**
 * Draws the globe of solar energy each living Burgeoning carries above its head: three nested,
 * slowly pulsing golden shells. Registered as an instance on the Forge bus by ThedullingModClient,
 * so its handler is not static.
 */
public class BurgeoningSolarRenderEvents {
	/**
	 * Sphere resolution is 10 latitude bands by 20 longitude steps, 18 degrees each, so one shell
	 * is 200 quads or 800 vertices.
	 */
	private static final int LAT = 10;
	private static final int LON = 20;
	/**
	 * These are parallel arrays indexed by shell: inner shells are smaller and more opaque, and
	 * the outer one is largest and faintest. Both must keep the same length, since the loop runs
	 * over SHELL_SCALE and also reads SHELL_ALPHA.
	 */
	private static final float[] SHELL_SCALE = {0.55F, 0.8F, 1.0F};
	private static final float[] SHELL_ALPHA = {0.55F, 0.3F, 0.16F};

	@SubscribeEvent
	public void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
			return;
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null)
			return;
		PoseStack poseStack = event.getPoseStack();
		Vec3 cameraPos = event.getCamera().m_90583_();
		float partialTick = event.getPartialTick();
		MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
		// Fetched only when the first Burgeoning is found; a non-null value afterwards marks that
		// something needs flushing.
		VertexConsumer buffer = null;
		for (Entity entity : level.m_104735_()) {
			if (!(entity instanceof BurgeoningEntity burgeoning) || !burgeoning.m_6084_() || burgeoning.m_20145_())
				continue;
			if (buffer == null)
				buffer = bufferSource.m_6299_(BurgeoningSolarRenderType.solar());
			// Ticks lived plus the frame fraction, so the pulse and bob move smoothly between
			// ticks.
			float time = burgeoning.f_19797_ + partialTick;
			// The globe floats 0.6 blocks above the head and bobs a little.
			double x = Mth.m_14139_(partialTick, burgeoning.f_19790_, burgeoning.m_20185_()) - cameraPos.f_82479_;
			double y = Mth.m_14139_(partialTick, burgeoning.f_19791_, burgeoning.m_20186_()) + burgeoning.m_20206_() + 0.6D + 0.08D * Mth.m_14031_(time * 0.1F) - cameraPos.f_82480_;
			double z = Mth.m_14139_(partialTick, burgeoning.f_19792_, burgeoning.m_20189_()) - cameraPos.f_82481_;
			// At rest the radius is 0.45 blocks, and the three shells come to 0.2475, 0.36 and
			// 0.45.
			float radius = 0.45F * (1.0F + 0.06F * Mth.m_14031_(time * 0.2F));
			// Push and pop keep each entity's translation from leaking into the next entity or
			// into later passes.
			poseStack.m_85836_();
			poseStack.m_85837_(x, y, z);
			Matrix4f matrix = poseStack.m_85850_().m_252922_();
			// Colour steps per shell: green 0.82, 0.70, 0.58 and blue 0.35, 0.25, 0.15, with red
			// fixed at 1, so the outer shells lean more orange.
			for (int i = 0; i < SHELL_SCALE.length; i++)
				renderShell(buffer, matrix, radius * SHELL_SCALE[i], 1.0F, 0.82F - i * 0.12F, 0.35F - i * 0.1F, SHELL_ALPHA[i]);
			poseStack.m_85849_();
		}
		// Flushes the solar type once for all entities; this is skipped when no Burgeoning was
		// drawn.
		if (buffer != null)
			bufferSource.m_109912_(BurgeoningSolarRenderType.solar());
	}

	private static void renderShell(VertexConsumer buffer, Matrix4f matrix, float radius, float r, float g, float b, float a) {
		// phi runs from minus half pi at band 0 to plus half pi after the last band, pole to pole.
		// Each band and longitude step gives one quad with its four corners in a fixed winding.
		for (int lat = 0; lat < LAT; lat++) {
			float phi0 = (float) Math.PI * (lat / (float) LAT - 0.5F);
			float phi1 = (float) Math.PI * ((lat + 1) / (float) LAT - 0.5F);
			for (int lon = 0; lon < LON; lon++) {
				float th0 = (float) (Math.PI * 2.0) * lon / LON;
				float th1 = (float) (Math.PI * 2.0) * (lon + 1) / LON;
				vertex(buffer, matrix, radius, phi0, th0, r, g, b, a);
				vertex(buffer, matrix, radius, phi0, th1, r, g, b, a);
				vertex(buffer, matrix, radius, phi1, th1, r, g, b, a);
				vertex(buffer, matrix, radius, phi1, th0, r, g, b, a);
			}
		}
	}

	/**
	 * Maps latitude and longitude to a point on a sphere of the given radius around the translated
	 * origin, with y along the poles, and writes it with the shell colour.
	 */
	private static void vertex(VertexConsumer buffer, Matrix4f matrix, float radius, float phi, float theta, float r, float g, float b, float a) {
		float cos = Mth.m_14089_(phi);
		buffer.m_252986_(matrix, radius * cos * Mth.m_14089_(theta), radius * Mth.m_14031_(phi), radius * cos * Mth.m_14031_(theta)).m_85950_(r, g, b, a).m_5752_();
	}
}
