/*
 * Keeps client-side state for one beacon column and draws it as a tall animated effect.
 * handlePacket stores the column's X/Z, a height originY, and either an on/off state or a fade-out
 * length. onClientTick counts that fade down each tick and resets everything when no level is
 * loaded. onRenderLevelStage reads the same static fields every frame, only in the dimension
 * Level.f_46428_. It draws four nested twisted shells, seven helical tendrils and a band at
 * originY. Every piece goes through addDoubleSidedQuad into one buffer of
 * FirstbornBeaconRenderType.INSTANCE, which is flushed at the end of the pass.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.thedulling.FirstbornBeaconS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FirstbornBeaconClient {
	private FirstbornBeaconClient() {
	}

	/**
	 * State shared by the three static handlers. originY only sets the height of the waist band.
	 */
	private static boolean active = false;
	private static int centerX = 0;
	private static int centerZ = 0;
	private static int originY = 60;

	/**
	 * Alpha multiplier in 0..1 applied through scaleAlpha. It is 1 while active and falls linearly
	 * during a fade.
	 */
	private static float visibility = 0.0f;
	/**
	 * Remaining and starting length of the current fade-out. Both are zero when no fade is
	 * running.
	 */
	private static int fadeOutTicksRemaining = 0;
	private static int fadeOutTicksTotal = 0;

	/**
	 * Beyond 384 blocks of horizontal distance, the column is drawn 224 blocks from the camera in
	 * the same direction instead.
	 */
	private static final double TRUE_POSITION_DISTANCE = 384.0;
	private static final double FAR_PROXY_DISTANCE = 224.0;

	/**
	 * Each shell is 24 slices by 16 steps around, giving 384 quads. Each tendril has 96 segments.
	 */
	private static final int BEAM_Y_SLICES = 24;
	private static final int BEAM_RADIAL = 16;
	private static final int TENDRIL_COUNT = 7;
	private static final int TENDRIL_SEGMENTS = 96;

	public static void handlePacket(FirstbornBeaconS2CPacket msg) {
		centerX = msg.centerX;
		centerZ = msg.centerZ;
		originY = msg.originY;

		// A positive fade length restarts the effect at full visibility for onClientTick to fade
		// out. With 40 ticks, visibility goes 39/40, 38/40, and so on, reaching 0 on the 40th
		// tick, when active turns false.
		if (msg.fadeOutTicks > 0) {
			active = true;
			visibility = 1.0f;
			fadeOutTicksRemaining = msg.fadeOutTicks;
			fadeOutTicksTotal = msg.fadeOutTicks;
			return;
		}

		// An inactive packet must not cut short a running fade-out
		if (!msg.active && fadeOutTicksRemaining > 0)
			return;

		// Otherwise the state switches at once. An active packet arriving mid-fade cancels the
		// fade and restores full visibility.
		active = msg.active;
		fadeOutTicksRemaining = 0;
		fadeOutTicksTotal = 0;
		visibility = active ? 1.0f : 0.0f;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		// With no level loaded, all state resets, so a column from an earlier world is not shown
		// until a new packet arrives.
		if (Minecraft.m_91087_().f_91073_ == null) {
			active = false;
			visibility = 0.0f;
			fadeOutTicksRemaining = 0;
			fadeOutTicksTotal = 0;
			return;
		}

		if (fadeOutTicksRemaining > 0) {
			fadeOutTicksRemaining--;
			// Guarded so a zero total never divides.
			if (fadeOutTicksTotal > 0)
				visibility = Mth.m_14036_((float) fadeOutTicksRemaining / (float) fadeOutTicksTotal, 0.0f, 1.0f);
			if (fadeOutTicksRemaining <= 0) {
				active = false;
				visibility = 0.0f;
				fadeOutTicksTotal = 0;
			}
		}
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;

		if (!active && visibility <= 0.001f)
			return;

		// Clamped to 0..1 before it scales each part's base alpha.
		float alphaScale = Mth.m_14036_(visibility, 0.0f, 1.0f);
		if (alphaScale <= 0.001f)
			return;

		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null)
			return;

		if (!level.m_46472_().equals(Level.f_46428_))
			return;

		Vec3 cam = event.getCamera().m_90583_();

		double realX = centerX + 0.5;
		double realZ = centerZ + 0.5;
		double dx = realX - cam.f_82479_;
		double dz = realZ - cam.f_82481_;
		double dist = Math.sqrt(dx * dx + dz * dz);

		// When far away, draw the beam at a fixed distance in its true direction so it stays visible
		double renderX = realX;
		double renderZ = realZ;
		// Example: a column 1000 blocks east of the camera is drawn 224 blocks east. Within 384
		// blocks it sits at its block centre, centerX + 0.5.
		if (dist > TRUE_POSITION_DISTANCE && dist > 0.001) {
			double nx = dx / dist;
			double nz = dz / dist;
			renderX = cam.f_82479_ + nx * FAR_PROXY_DISTANCE;
			renderZ = cam.f_82481_ + nz * FAR_PROXY_DISTANCE;
		}

		float time = (float) level.m_46467_() + event.getPartialTick();
		// The column runs from 96 below the level's m_141937_ value to 768 above its m_151558_
		// value.
		int yMin = level.m_141937_() - 96;
		int yMax = level.m_151558_() + 768;

		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		VertexConsumer vc = buffers.m_6299_(FirstbornBeaconRenderType.INSTANCE);

		poseStack.m_85836_();
		// After this translation, local X/Z are offsets from the column and local Y equals world
		// Y. That is why yMin, yMax and originY are passed as world heights.
		poseStack.m_85837_(renderX - cam.f_82479_, -cam.f_82480_, renderZ - cam.f_82481_);

		// The base rate is 0.018 rad per tick. Each shell scales this and flips its sign, so
		// neighbouring shells counter-rotate.
		float spin = time * 0.018f;

		// Shells go from widest and faintest (radius 7.5, alpha 34) to narrowest and brightest
		// (1.65, 118). Each alpha is scaled by the fade.
		renderScrewShell(poseStack, vc, yMin, yMax, 7.5f, 6.5f, 92, 0, 180, scaleAlpha(34, alphaScale), spin * 1.25f, 8.0f, 11.0f, 0.28f);
		renderScrewShell(poseStack, vc, yMin, yMax, 5.5f, 4.7f, 145, 35, 255, scaleAlpha(50, alphaScale), -spin * 1.05f, -6.5f, 9.0f, 0.22f);
		renderScrewShell(poseStack, vc, yMin, yMax, 3.5f, 3.0f, 224, 190, 255, scaleAlpha(70, alphaScale), spin * 0.65f, 4.0f, 7.0f, 0.13f);
		renderScrewShell(poseStack, vc, yMin, yMax, 1.65f, 1.35f, 255, 255, 255, scaleAlpha(118, alphaScale), -spin * 0.35f, -2.0f, 5.0f, 0.05f);

		renderTendrils(poseStack, vc, yMin, yMax, time, alphaScale);
		renderWaistBand(poseStack, vc, originY, 9.0f, 185, 60, 255, scaleAlpha(62, alphaScale), spin * 2.0f);

		poseStack.m_85849_();
		// Ends the batch under the same INSTANCE key used to fetch vc, so everything queued above
		// is drawn in this stage.
		buffers.m_109912_(FirstbornBeaconRenderType.INSTANCE);
	}

	private static void renderScrewShell(PoseStack poseStack, VertexConsumer vc, int yMin, int yMax, float bottomRadius, float topRadius, int r, int g, int b, int a, float spin, float twistTurns, float ridgeTurns, float ridgeAmp) {
		Matrix4f mat = poseStack.m_85850_().m_252922_();

		for (int ys = 0; ys < BEAM_Y_SLICES; ys++) {
			float f0 = ys / (float) BEAM_Y_SLICES;
			float f1 = (ys + 1) / (float) BEAM_Y_SLICES;

			for (int i = 0; i < BEAM_RADIAL; i++) {
				float u0 = i / (float) BEAM_RADIAL;
				float u1 = (i + 1) / (float) BEAM_RADIAL;

				ShellPoint p00 = makeShellPoint(u0, f0, yMin, yMax, bottomRadius, topRadius, spin, twistTurns, ridgeTurns, ridgeAmp);
				ShellPoint p01 = makeShellPoint(u1, f0, yMin, yMax, bottomRadius, topRadius, spin, twistTurns, ridgeTurns, ridgeAmp);
				ShellPoint p11 = makeShellPoint(u1, f1, yMin, yMax, bottomRadius, topRadius, spin, twistTurns, ridgeTurns, ridgeAmp);
				ShellPoint p10 = makeShellPoint(u0, f1, yMin, yMax, bottomRadius, topRadius, spin, twistTurns, ridgeTurns, ridgeAmp);

				// Brighten the quad where it sits on a ridge
				float ridge = (p00.ridge + p01.ridge + p11.ridge + p10.ridge) * 0.25f;
				// The averaged ridge is 0..1, so alpha grows up to 1.75 times. A base of 34 peaks
				// at 59 before clamping to 255.
				int alpha = Mth.m_14045_((int) (a * (1.0f + ridge * 0.75f)), 0, 255);

				addDoubleSidedQuad(mat, vc, p00.x, p00.y, p00.z, p01.x, p01.y, p01.z, p11.x, p11.y, p11.z, p10.x, p10.y, p10.z, r, g, b, alpha);
			}
		}
	}

	private static ShellPoint makeShellPoint(float u, float f, int yMin, int yMax, float bottomRadius, float topRadius, float spin, float twistTurns, float ridgeTurns, float ridgeAmp) {
		float y = Mth.m_14179_(f, yMin, yMax);

		// twistTurns is added in radians, not multiplied by 2π. The outer shell's 8.0 twists it
		// about 1.27 turns from bottom to top.
		float angle = u * 6.2831855f + spin + twistTurns * f;
		float baseRadius = Mth.m_14179_(f, bottomRadius, topRadius);

		// The ridge phase winds ridgeTurns full turns over the height and drifts faster than the
		// shell's own spin.
		float ridgeWave = Mth.m_14031_(angle - f * ridgeTurns * 6.2831855f + spin * 1.7f);
		// Dropping negatives and raising to the 5th power narrows the sine into spikes. A wave of
		// 0.5 gives 0.031, so ridges show only near the crest.
		float ridge = (float) Math.pow(Math.max(0.0f, ridgeWave), 5.0);

		// ridgeAmp is the bulge at a full crest. The outer shell swells 28% there, the innermost
		// only 5%.
		float radius = baseRadius * (1.0f + ridgeAmp * ridge);

		return new ShellPoint(Mth.m_14089_(angle) * radius, y, Mth.m_14031_(angle) * radius, ridge);
	}

	private static int scaleAlpha(int alpha, float scale) {
		// The cast truncates, so 34 at scale 0.5 gives 17 and 34 at 0.02 gives 0.
		return Mth.m_14045_((int) (alpha * scale), 0, 255);
	}

	private static void renderTendrils(PoseStack poseStack, VertexConsumer vc, int yMin, int yMax, float time, float alphaScale) {
		for (int i = 0; i < TENDRIL_COUNT; i++) {
			// Tendrils start evenly around the column. Even indices wind one way and odd ones the
			// other. Radii of 7.8 to 8.64 keep them outside the outer shell's 7.5.
			float phase = i * 6.2831855f / TENDRIL_COUNT;
			float direction = (i & 1) == 0 ? 1.0f : -1.0f;
			float radius = 7.8f + (i % 3) * 0.42f;
			float width = 0.26f + (i % 2) * 0.08f;
			// These are whole turns, which makeHelixPoint multiplies by 2π. Tendril 0 makes 7
			// turns and tendril 6 makes 9.7.
			float turns = direction * (7.0f + i * 0.45f);
			float spin = phase + direction * time * (0.018f + i * 0.0015f);

			// Indices 0, 3 and 6 use the first colour at alpha 82. The other four use the second
			// at 74.
			if (i % 3 == 0)
				drawHelixRibbon(poseStack, vc, yMin, yMax, radius, width, turns, spin, 245, 230, 255, scaleAlpha(82, alphaScale));
			else
				drawHelixRibbon(poseStack, vc, yMin, yMax, radius, width, turns, spin, 160, 45, 255, scaleAlpha(74, alphaScale));
		}
	}

	private static void drawHelixRibbon(PoseStack poseStack, VertexConsumer vc, int yMin, int yMax, float radius, float width, float turns, float spin, int r, int g, int b, int baseAlpha) {
		Matrix4f mat = poseStack.m_85850_().m_252922_();

		for (int i = 0; i < TENDRIL_SEGMENTS; i++) {
			float f0 = i / (float) TENDRIL_SEGMENTS;
			float f1 = (i + 1) / (float) TENDRIL_SEGMENTS;

			HelixPoint p0 = makeHelixPoint(f0, yMin, yMax, radius, width, turns, spin);
			HelixPoint p1 = makeHelixPoint(f1, yMin, yMax, radius, width, turns, spin);

			// Fade out towards both ends of the tendril
			float tip0 = Mth.m_14031_(f0 * 3.1415927f);
			float tip1 = Mth.m_14031_(f1 * 3.1415927f);
			// Taking the smaller tip factor of the two ends makes the first segment, where sin(0)
			// is 0, fully transparent, so it is skipped.
			int alpha = Mth.m_14045_((int) (baseAlpha * Math.min(tip0, tip1)), 0, 255);

			if (alpha <= 0)
				continue;

			addDoubleSidedQuad(mat, vc, p0.leftX, p0.y, p0.leftZ, p1.leftX, p1.y, p1.leftZ, p1.rightX, p1.y, p1.rightZ, p0.rightX, p0.y, p0.rightZ, r, g, b, alpha);
		}
	}

	private static HelixPoint makeHelixPoint(float f, int yMin, int yMax, float radius, float width, float turns, float spin) {
		float angle = spin + f * turns * 6.2831855f;
		// Adds a ripple of up to 5% to the radius that runs along the tendril.
		float wave = 1.0f + 0.05f * Mth.m_14031_(angle * 2.0f + f * 16.0f);
		float currentRadius = radius * wave;

		float x = Mth.m_14089_(angle) * currentRadius;
		float z = Mth.m_14031_(angle) * currentRadius;
		float y = Mth.m_14179_(f, yMin, yMax);

		float outX = Mth.m_14089_(angle);
		float outZ = Mth.m_14031_(angle);
		float halfWidth = width * 0.5f;

		// The left and right edges sit half the width outside and inside the centre line along the
		// radial direction, so the strip's width is horizontal.
		return new HelixPoint(x + outX * halfWidth, z + outZ * halfWidth, x - outX * halfWidth, z - outZ * halfWidth, y);
	}

	private static void renderWaistBand(PoseStack poseStack, VertexConsumer vc, int y, float radius, int r, int g, int b, int a, float spin) {
		Matrix4f mat = poseStack.m_85850_().m_252922_();

		// The band is 2.2 blocks tall, centred on y, and always built from 16 segments.
		float y0 = y - 1.1f;
		float y1 = y + 1.1f;

		for (int i = 0; i < 16; i++) {
			float u0 = i / 16.0f;
			float u1 = (i + 1) / 16.0f;

			float a0 = u0 * 6.2831855f + spin;
			float a1 = u1 * 6.2831855f + spin;

			// Two crests run round the band (a0 * 2) and drift against the spin. The 4th power
			// narrows them, and they push the radius out by up to 15%.
			float ridge0 = (float) Math.pow(Math.max(0.0f, Mth.m_14031_(a0 * 2.0f - spin * 1.5f)), 4.0);
			float ridge1 = (float) Math.pow(Math.max(0.0f, Mth.m_14031_(a1 * 2.0f - spin * 1.5f)), 4.0);

			float x00 = Mth.m_14089_(a0) * radius * (1.0f + ridge0 * 0.15f);
			float z00 = Mth.m_14031_(a0) * radius * (1.0f + ridge0 * 0.15f);
			float x01 = Mth.m_14089_(a1) * radius * (1.0f + ridge1 * 0.15f);
			float z01 = Mth.m_14031_(a1) * radius * (1.0f + ridge1 * 0.15f);

			// Top and bottom corners share X/Z, so the band forms a vertical wall.
			addDoubleSidedQuad(mat, vc, x00, y0, z00, x01, y0, z01, x01, y1, z01, x00, y1, z00, r, g, b, a);
		}
	}

	// Emits the quad in both windings so it is visible from either side
	private static void addDoubleSidedQuad(Matrix4f mat, VertexConsumer vc, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, int r, int g, int b, int a) {
		vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(mat, x2, y2, z2).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(mat, x3, y3, z3).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(mat, x4, y4, z4).m_6122_(r, g, b, a).m_5752_();

		vc.m_252986_(mat, x4, y4, z4).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(mat, x3, y3, z3).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(mat, x2, y2, z2).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, a).m_5752_();
	}

	private static final class ShellPoint {
		/**
		 * ridge is the 0..1 crest strength at this point. It only brightens the quad; the radius
		 * already includes the bulge.
		 */
		final float x, y, z, ridge;

		ShellPoint(float x, float y, float z, float ridge) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.ridge = ridge;
		}
	}

	private static final class HelixPoint {
		/**
		 * Left is the outer edge and right the inner edge of a tendril at height y.
		 */
		final float leftX, leftZ, rightX, rightZ, y;

		HelixPoint(float leftX, float leftZ, float rightX, float rightZ, float y) {
			this.leftX = leftX;
			this.leftZ = leftZ;
			this.rightX = rightX;
			this.rightZ = rightZ;
			this.y = y;
		}
	}

	private static final class FirstbornBeaconRenderType extends RenderType {
		private FirstbornBeaconRenderType(String name, VertexFormat fmt, VertexFormat.Mode mode, int bufSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
			super(name, fmt, mode, bufSize, affectsCrumbling, sortOnUpload, setupState, clearState);
		}

		/**
		 * Built once and used both to fetch the buffer and to end the batch. Its QUADS mode
		 * matches the four vertices per face written by addDoubleSidedQuad, and the buffer size
		 * argument is 32768.
		 */
		private static final RenderType INSTANCE = m_173215_("firstborn_beacon_beam", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 32768, false, false, RenderType.CompositeState.m_110628_().m_173292_(FirstbornBeaconRenderType.f_173104_).m_110685_(FirstbornBeaconRenderType.f_110139_).m_110661_(FirstbornBeaconRenderType.f_110110_).m_110663_(FirstbornBeaconRenderType.f_110111_).m_110687_(FirstbornBeaconRenderType.f_110115_).m_110691_(false));
	}
}
