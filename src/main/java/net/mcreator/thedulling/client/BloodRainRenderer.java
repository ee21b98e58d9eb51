/*
 * Draws blood-coloured rain as one vertical textured quad per block column in a disc around the
 * camera, during the vanilla weather pass. It only draws in the Level.f_46428_ dimension, when
 * BloodRainClientState allows it and its visual strength is above 0.01. Column widths come from
 * the level renderer's own rain size tables, read through LevelRendererWeatherAccessor. The public
 * static fields are live tuning values read on every call. Render state is changed at the start of
 * the pass and reverted at the end.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.thedullingmixin.LevelRendererWeatherAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * In-world blood rain rendering for The Dulling flood.
 *
 * Renders tinted rain columns around the camera during the vanilla weather pass.
 *
 * Default texture: vanilla Minecraft rain.png, tinted blood-red/transparent.
 * Optional custom texture: textures/environment/blood_rain.png.
 */
public class BloodRainRenderer {
	public static final ResourceLocation VANILLA_RAIN_TEXTURE = new ResourceLocation("minecraft", "textures/environment/rain.png");
	public static final ResourceLocation CUSTOM_BLOOD_RAIN_TEXTURE = new ResourceLocation("thedulling", "textures/environment/blood_rain.png");

	// Set true once this texture exists:
	// assets/thedulling/textures/environment/blood_rain.png
	public static boolean USE_CUSTOM_TEXTURE = false;

	// Render distance in blocks around the camera (clamped to 1-15). 10 = 21x21 surface columns.
	public static int RADIUS = 10;

	// Vertical range in blocks above/below the camera covered by the columns.
	public static int VERTICAL_RADIUS = 10;

	// Blood colour. Edit this if needed.
	public static int RED = 145;
	public static int GREEN = 0;
	public static int BLUE = 8;

	// Max alpha. Keep below fully opaque so world remains readable.
	public static int BASE_ALPHA = 155;

	// Lower = taller streaks on the rain texture.
	public static float TEXTURE_V_SCALE = 0.25F;

	// Set to -1F if rain appears to fall upward.
	public static float FALL_DIRECTION_SIGN = 1F;

	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private BloodRainRenderer() {
	}

	public static void renderBloodRainInVanillaWeatherPass(LevelRenderer levelRenderer, LightTexture lightTexture, float partialTick, double camX, double camY, double camZ) {
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null || mc.f_91074_ == null)
			return;

		if (level.m_46472_() != Level.f_46428_)
			return;

		if (!BloodRainClientState.shouldRenderIn(level))
			return;

		float visual = BloodRainClientState.getVisualStrength();
		if (visual <= 0.01F)
			return;

		// The tables are read as 32x32 grids indexed by rainZ * 32 + rainX, so fewer than 1024
		// entries would overrun.
		float[] rainSizeX = ((LevelRendererWeatherAccessor) levelRenderer).thedulling$rainSizeX();
		float[] rainSizeZ = ((LevelRendererWeatherAccessor) levelRenderer).thedulling$rainSizeZ();
		if (rainSizeX == null || rainSizeZ == null || rainSizeX.length < 1024 || rainSizeZ.length < 1024)
			return;

		ResourceLocation texture = USE_CUSTOM_TEXTURE ? CUSTOM_BLOOD_RAIN_TEXTURE : VANILLA_RAIN_TEXTURE;

		int camBlockX = Mth.m_14107_(camX);
		int camBlockY = Mth.m_14107_(camY);
		int camBlockZ = Mth.m_14107_(camZ);
		int radius = Mth.m_14045_(RADIUS, 1, 15);

		lightTexture.m_109896_();
		RenderSystem.disableCull();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		RenderSystem.depthMask(false);
		RenderSystem.setShader(GameRenderer::m_172829_);
		RenderSystem.setShaderTexture(0, texture);

		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();
		buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		RandomSource random = RandomSource.m_216327_();
		boolean any = false;

		// Masking keeps the tick count below 131072, so the float animation maths below keeps its
		// precision.
		long time = level.m_46467_() & 0x1FFFFL;

		for (int z = camBlockZ - radius; z <= camBlockZ + radius; z++) {
			for (int x = camBlockX - radius; x <= camBlockX + radius; x++) {
				int dx = x - camBlockX;
				int dz = z - camBlockZ;
				float dist = Mth.m_14116_((float) (dx * dx + dz * dz));
				// Cuts the square scan to a disc: with radius 10, dx 6 and dz 8 give 10 and are
				// kept, while dx 7 and dz 8 give about 10.63 and are skipped.
				if (dist > radius)
					continue;

				// Shifts offsets into the 0..31 table range; with the radius at most 15, dx stays
				// in -15..15, so rainX stays in 1..31.
				int rainX = dx + 16;
				int rainZ = dz + 16;
				if (rainX < 0 || rainX >= 32 || rainZ < 0 || rainZ >= 32)
					continue;

				int index = rainZ * 32 + rainX;
				BlockPos columnCheckPos = new BlockPos(x, level.m_141937_(), z);
				if (!level.m_46805_(columnCheckPos))
					continue;

				int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
				int bottomY = camBlockY - VERTICAL_RADIUS;
				int topY = camBlockY + VERTICAL_RADIUS;

				// Clamps the band so rain never draws below the top motion-blocking block: camera
				// Y 70 gives 60..80, and a surface at 75 gives 75..80.
				if (bottomY < surfaceY)
					bottomY = surfaceY;
				if (topY < surfaceY)
					topY = surfaceY;
				// A surface at or above the top of the band, such as 85 in the example above,
				// collapses it to zero height, so the column is dropped.
				if (bottomY >= topY)
					continue;

				// Light sampled at the surface or camera height, whichever is higher.
				int lightY = surfaceY < camBlockY ? camBlockY : surfaceY;
				mutable.m_122178_(x, lightY, z);
				int packedLight = LevelRenderer.m_109541_(level, mutable);

				// Slightly stronger near the player, fading toward the edge.
				float distanceFade = 1.0F - (dist / (float) radius);
				distanceFade = Mth.m_14036_(distanceFade, 0F, 1F);
				// At full strength, alpha is 155 at the centre and 77 at the edge; at strength
				// 0.02 an edge column gets 1, which fails the check below.
				int alpha = (int) (BASE_ALPHA * visual * (0.50F + distanceFade * 0.50F));
				if (alpha <= 2)
					continue;

				// The seed depends only on the column coordinates, so each column keeps the same
				// speed and phase every frame.
				long seed = (long) (x * x * 3121 + x * 45238971) ^ ((long) (z * z * 418711 + z * 13761));
				random.m_188584_(seed);
				// The low five bits give a phase from 0 to 31, so neighbouring columns don't
				// scroll in step.
				int rainType = (int) (seed & 31L);

				float animSpeed = 3.0F + random.m_188501_();
				// For example, time 100, rainType 5 and partialTick 0 give 105 / 32 ≈ 3.28,
				// multiplied by a speed between 3 and 4.
				float animOffset = FALL_DIRECTION_SIGN * ((time + rainType + partialTick) / 32.0F) * animSpeed;
				float minV = bottomY * TEXTURE_V_SCALE + animOffset;
				float maxV = topY * TEXTURE_V_SCALE + animOffset;

				double offsetX = rainSizeX[index] * 0.5D;
				double offsetZ = rainSizeZ[index] * 0.5D;
				// Vertices are positioned relative to the camera, so the block centre is offset by
				// the camera position.
				double x0 = (double) x - camX + 0.5D;
				double z0 = (double) z - camZ + 0.5D;
				double bottomLocalY = (double) bottomY - camY;
				double topLocalY = (double) topY - camY;

				// One quad per column, oriented by the vanilla rain size tables.
				buffer.m_5483_(x0 - offsetX, bottomLocalY, z0 - offsetZ).m_7421_(0.0F, minV).m_6122_(RED, GREEN, BLUE, alpha).m_85969_(packedLight).m_5752_();
				buffer.m_5483_(x0 + offsetX, bottomLocalY, z0 + offsetZ).m_7421_(1.0F, minV).m_6122_(RED, GREEN, BLUE, alpha).m_85969_(packedLight).m_5752_();
				buffer.m_5483_(x0 + offsetX, topLocalY, z0 + offsetZ).m_7421_(1.0F, maxV).m_6122_(RED, GREEN, BLUE, alpha).m_85969_(packedLight).m_5752_();
				buffer.m_5483_(x0 - offsetX, topLocalY, z0 - offsetZ).m_7421_(0.0F, maxV).m_6122_(RED, GREEN, BLUE, alpha).m_85969_(packedLight).m_5752_();
				any = true;
			}
		}

		// The buffer is always ended so the builder is finished; it is only uploaded when at least
		// one quad was written.
		if (any) {
			BufferUploader.m_231202_(buffer.m_231175_());
		} else {
			buffer.m_231175_();
		}

		// Reverts the depth write, blend and cull changes made before drawing.
		RenderSystem.depthMask(true);
		RenderSystem.disableBlend();
		RenderSystem.enableCull();
		lightTexture.m_109891_();
	}
}
