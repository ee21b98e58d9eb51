/*
 * Draws seamless portal surfaces after particles are rendered, in one of two modes chosen by
 * TransparentPortalsClientState. In transparent mode it picks at most two linked portals from
 * SeamlessPortalClientCache that are in range, large enough on screen, inside a widened view cone
 * and not fully blocked. For each one it renders the scene from a fixed camera at the exit into
 * one shared 512x1024 texture, then maps that texture onto the entry quad. In the other mode it
 * frees that texture and paints opaque black quads instead. Both modes draw outline and arrow
 * markers through walls for unlinked portal blocks near f_91074_, and static scan lists refreshed
 * every 8 frames are shared between calls.
 */
package net.mcreator.thedulling;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.thedulling.block.SeamlessPortalBlock;
import net.minecraft.client.Camera;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT)
public final class SeamlessPortalClientRenderer {
	/**
	 * Width and height of the offscreen portal texture, a 1:2 ratio that
	 * buildStablePortalProjection repeats as its aspect ratio so the image is not stretched on the
	 * quad.
	 */
	private static final int PORTAL_TEXTURE_WIDTH = 512;
	private static final int PORTAL_TEXTURE_HEIGHT = 1024;
	/**
	 * Distance cap in blocks from the camera to a portal centre, used both for linked portals and
	 * for black fallback quads.
	 */
	private static final double MAX_RENDER_DISTANCE = 72.0D;
	/**
	 * Pushes every drawn quad this far along the portal normal so it does not share a depth with
	 * the portal block's own faces.
	 */
	private static final double SURFACE_OFFSET = 0.015D;
	/**
	 * The exit-side camera sits this far in front of the exit centre, along its normal.
	 */
	private static final double PORTAL_CAMERA_EXIT_OFFSET = 0.22D;

	/**
	 * Linked portal views are not rendered until f_19797_ on f_91074_ reaches this value.
	 */
	private static final int CLIENT_STARTUP_GRACE_TICKS = 80;
	private static final int MAX_PORTALS_RENDERED_PER_FRAME = 2;
	private static final double MIN_PORTAL_PIXEL_HEIGHT = 18.0D;
	/**
	 * Half-size used to widen the view cone test, so a portal whose centre is just off screen but
	 * whose edge is visible still counts.
	 */
	private static final double PORTAL_BOUNDING_RADIUS = 1.12D;

	/**
	 * Scans cover a cube of radius 12, which is 25 × 25 × 25 = 15625 positions per rescan.
	 */
	private static final int GIZMO_SCAN_RADIUS = 12;
	private static final int GIZMO_SCAN_INTERVAL_FRAMES = 8;
	private static final double GIZMO_ARROW_LENGTH = 0.85D;
	private static final double GIZMO_HEAD_LENGTH = 0.20D;
	private static final double GIZMO_HEAD_WIDTH = 0.12D;

	/**
	 * Created lazily by ensureRenderTarget, reused by every portal drawn in a frame, and released
	 * and set back to null when transparency is turned off.
	 */
	private static TextureTarget portalTarget = null;
	/**
	 * True only while renderLinkedViewToTarget runs its nested render, so the event handler and
	 * outside callers can tell the inner pass from the outer one.
	 */
	private static boolean renderingPortalView = false;
	/**
	 * Counts handled outer frames and drives the periodic rescans below.
	 */
	private static int clientFrameCounter = 0;

	/**
	 * Starts far in the past so the first frame always triggers a scan.
	 */
	private static int lastGizmoScanFrame = -999999;
	private static final List<BlockPos> unlinkedGizmoPortals = new ArrayList<>();

	/**
	 * Same start value as lastGizmoScanFrame, so the first fallback frame also scans at once.
	 */
	private static int lastBlackFallbackScanFrame = -999999;
	private static final List<BlockPos> blackFallbackPortals = new ArrayList<>();

	private SeamlessPortalClientRenderer() {
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;

		// Skip the nested level render used to fill the portal texture
		if (renderingPortalView)
			return;

		Minecraft minecraft = Minecraft.m_91087_();

		// Returns when f_91073_ or f_91074_ is null, or when f_91080_ is set; the frame counter is
		// not advanced in those frames.
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91080_ != null)
			return;

		clientFrameCounter++;

		Camera outerCamera = event.getCamera();
		Vec3 outerCameraPos = outerCamera.m_90583_();
		Matrix4f outerModelViewMatrix = new Matrix4f(event.getPoseStack().m_85850_().m_252922_());

		// Black quads are only drawn when transparency is off, but unlinked markers are drawn in
		// both branches.
		boolean transparentPortals = transparentPortalsEnabled(minecraft);

		if (transparentPortals) {
			if (minecraft.f_91074_.f_19797_ >= CLIENT_STARTUP_GRACE_TICKS) {
				renderLinkedPortals(minecraft, event, outerCamera, outerCameraPos, outerModelViewMatrix);
			}

			drawUnlinkedPortalGizmos(minecraft, outerModelViewMatrix, outerCameraPos);
		} else {
			// Freeing the texture here means turning transparency back on builds a fresh one
			// through ensureRenderTarget.
			releasePortalRenderTarget();
			drawBlackFallbackPortals(minecraft, outerModelViewMatrix, outerCameraPos);
			drawUnlinkedPortalGizmos(minecraft, outerModelViewMatrix, outerCameraPos);
		}
	}

	/**
	 * Renders each chosen portal's exit view into portalTarget and draws it straight onto that
	 * portal's entry surface before moving on, so the single shared texture holds one portal's
	 * view at a time.
	 */
	private static void renderLinkedPortals(Minecraft minecraft, RenderLevelStageEvent event, Camera outerCamera, Vec3 outerCameraPos, Matrix4f outerModelViewMatrix) {
		ResourceLocation dimension = minecraft.f_91073_.m_46472_().m_135782_();

		List<SeamlessPortalClientCache.ClientLink> links =
				SeamlessPortalClientCache.getLinks(dimension);

		if (links.isEmpty())
			return;

		// The look vector is normalised again before collectVisiblePortals uses it as one side of
		// a dot product.
		Vector3f lookVector = outerCamera.m_253058_();
		Vec3 outerCameraLook = new Vec3(lookVector.x(), lookVector.y(), lookVector.z()).m_82541_();

		List<ChosenPortal> visiblePortals = collectVisiblePortals(
				minecraft,
				dimension,
				links,
				outerCameraPos,
				outerCameraLook
		);

		if (visiblePortals.isEmpty())
			return;

		// Called only after at least one portal passed every test, so frames with nothing visible
		// never create the texture.
		ensureRenderTarget();

		int rendered = 0;

		for (ChosenPortal portal : visiblePortals) {
			// A second cap that repeats the trim already done inside collectVisiblePortals.
			if (rendered >= MAX_PORTALS_RENDERED_PER_FRAME)
				break;

			renderLinkedViewToTarget(minecraft, event, portal);
			drawPortalSurface(outerModelViewMatrix, outerCameraPos, portal.fromPose());

			rendered++;
		}
	}

	/**
	 * Filters the links in order of cost, from block checks and distance to screen size, view cone
	 * and finally ray casts, so the five ray casts are only spent on portals that passed every
	 * cheaper test.
	 */
	private static List<ChosenPortal> collectVisiblePortals(Minecraft minecraft, ResourceLocation dimension, List<SeamlessPortalClientCache.ClientLink> links, Vec3 cameraPos, Vec3 cameraLook) {
		List<ChosenPortal> candidates = new ArrayList<>();
		double maxDistanceSqr = MAX_RENDER_DISTANCE * MAX_RENDER_DISTANCE;

		for (SeamlessPortalClientCache.ClientLink link : links) {
			BlockPos fromPos = link.from();
			BlockPos toPos = link.to();

			// A link is skipped unless both ends are loaded and still hold a SeamlessPortalBlock.
			if (!isValidPortalBlock(minecraft, fromPos))
				continue;

			if (!isValidPortalBlock(minecraft, toPos))
				continue;

			SeamlessPortalMath.PortalPose fromPose = SeamlessPortalMath.poseFromBlock(minecraft.f_91073_, fromPos);
			SeamlessPortalMath.PortalPose toPose = SeamlessPortalMath.poseFromBlock(minecraft.f_91073_, toPos);

			double distanceSqr = fromPose.center().m_82557_(cameraPos);

			if (distanceSqr > maxDistanceSqr)
				continue;

			// The 0.0001 floor keeps the square root and later divisions away from zero when the
			// camera sits on the portal centre.
			double distance = Math.sqrt(Math.max(0.0001D, distanceSqr));
			double pixelHeight = estimatePortalPixelHeight(minecraft, distance);

			if (pixelHeight < MIN_PORTAL_PIXEL_HEIGHT)
				continue;

			if (!isRoughlyInView(cameraLook, cameraPos, fromPose, distance))
				continue;

			if (isOccluded(minecraft, cameraPos, fromPose, distance))
				continue;

			// Priority is screen height per block of distance; with a value of 176 pixels at
			// distance 10 it is 17.6, and any distance under 1 is treated as 1.
			double priority = pixelHeight / Math.max(1.0D, distance);

			candidates.add(new ChosenPortal(
					dimension,
					fromPos.m_7949_(),
					toPos.m_7949_(),
					fromPose,
					toPose,
					distanceSqr,
					pixelHeight,
					priority
			));
		}

		// Keep the highest-priority portals, then draw them farthest first
		candidates.sort(Comparator.comparingDouble(ChosenPortal::priority).reversed());

		// The sublist is copied into a new list so the result does not depend on the full
		// candidate list.
		if (candidates.size() > MAX_PORTALS_RENDERED_PER_FRAME) {
			candidates = new ArrayList<>(candidates.subList(0, MAX_PORTALS_RENDERED_PER_FRAME));
		}

		candidates.sort(Comparator.comparingDouble(ChosenPortal::distanceSqr).reversed());

		return candidates;
	}

	/**
	 * True only when f_91073_ is set, the position passes m_46749_ and the block there is a
	 * SeamlessPortalBlock.
	 */
	private static boolean isValidPortalBlock(Minecraft minecraft, BlockPos pos) {
		return minecraft.f_91073_ != null
				&& minecraft.f_91073_.m_46749_(pos)
				&& minecraft.f_91073_.m_8055_(pos).m_60734_()
				instanceof SeamlessPortalBlock;
	}

	/**
	 * Builds the shared texture at most once until releasePortalRenderTarget clears it, and sets
	 * its clear colour to opaque black.
	 */
	private static void ensureRenderTarget() {
		if (portalTarget != null)
			return;

		portalTarget = new TextureTarget(
				PORTAL_TEXTURE_WIDTH,
				PORTAL_TEXTURE_HEIGHT,
				true,
				Minecraft.f_91002_
		);

		portalTarget.m_83931_(0.0F, 0.0F, 0.0F, 1.0F);
	}

	/**
	 * Estimates how tall an object two units high looks on screen: its angular height 2·atan(1/d)
	 * as a share of a fixed 70 degree vertical field, times the m_85442_ size. At d = 10 this is
	 * 0.1993 rad, and 0.1993 / 1.2217 × 1080 ≈ 176; at d = 72 with 720 it gives about 16.4, under
	 * the 18 pixel floor.
	 */
	private static double estimatePortalPixelHeight(Minecraft minecraft, double distance) {
		double verticalFovRadians = Math.toRadians(70.0D);

		double angularHeight =
				2.0D * Math.atan(1.0D / Math.max(0.01D, distance));

		return minecraft.m_91268_().m_85442_()
				* angularHeight
				/ verticalFovRadians;
	}

	/**
	 * Accepts a portal when the angle between the look direction and the portal centre is at most
	 * 62 degrees plus the portal's angular radius. At distance 10 that radius is atan(0.112) ≈
	 * 6.4°, so the dot product must reach cos 68.4° ≈ 0.368.
	 */
	private static boolean isRoughlyInView(Vec3 cameraLook, Vec3 cameraPos, SeamlessPortalMath.PortalPose pose, double distance) {
		Vec3 toPortal = pose.center().m_82546_(cameraPos);

		// A camera on the portal centre has no direction to test, so it counts as in view.
		if (toPortal.m_82556_() < 0.0001D)
			return true;

		Vec3 toPortalDir = toPortal.m_82541_();

		double angularRadius = Math.atan(PORTAL_BOUNDING_RADIUS / Math.max(0.01D, distance));
		double generousHalfFov = Math.toRadians(62.0D);
		double minimumDot = Math.cos(generousHalfFov + angularRadius);

		return cameraLook.m_82526_(toPortalDir) >= minimumDot;
	}

	/**
	 * A portal is hidden only when all five sample rays are blocked; one clear ray keeps it.
	 */
	private static boolean isOccluded(Minecraft minecraft, Vec3 cameraPos, SeamlessPortalMath.PortalPose pose, double distance) {
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null)
			return false;

		// Portals closer than 2 blocks are never treated as hidden and skip the ray casts
		// entirely.
		if (distance < 2.0D)
			return false;

		for (Vec3 sample : portalVisibilitySamples(cameraPos, pose)) {
			if (isLineClearToSample(minecraft, cameraPos, sample))
				return false;
		}

		return true;
	}

	/**
	 * Returns the centre and four points at 0.38 of the width and height from it, spanning 76% of
	 * the face, all moved 0.08 toward the camera's side of the plane so the ray does not end
	 * inside the portal block.
	 */
	private static Vec3[] portalVisibilitySamples(Vec3 cameraPos, SeamlessPortalMath.PortalPose pose) {
		Vec3 center = pose.center();

		// The sign of the dot product picks the camera's side; a camera exactly in the plane gives
		// 0, which is then treated as the positive side.
		double side =
				Math.signum(cameraPos.m_82546_(center).m_82526_(pose.normal()));

		if (side == 0.0D)
			side = 1.0D;

		Vec3 offset =
				pose.normal().m_82490_(side * 0.08D);

		Vec3 right =
				pose.right().m_82490_(pose.width() * 0.38D);

		Vec3 up =
				pose.up().m_82490_(pose.height() * 0.38D);

		return new Vec3[]{
				center.m_82549_(offset),
				center.m_82546_(right).m_82546_(up).m_82549_(offset),
				center.m_82549_(right).m_82546_(up).m_82549_(offset),
				center.m_82549_(right).m_82549_(up).m_82549_(offset),
				center.m_82546_(right).m_82549_(up).m_82549_(offset)
		};
	}

	/**
	 * The ray uses collision shapes and ignores fluids, so a portal seen through water can still
	 * count as visible.
	 */
	private static boolean isLineClearToSample(Minecraft minecraft, Vec3 from, Vec3 to) {
		HitResult hit = minecraft.f_91073_.m_45547_(new ClipContext(
				from,
				to,
				ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE,
				minecraft.f_91074_
		));

		// A hit also counts as clear when it lands within 0.2 blocks of the sample, since 0.2
		// squared is the threshold compared against the squared distance.
		return hit.m_6662_() == HitResult.Type.MISS
				|| hit.m_82450_().m_82557_(to) <= 0.04000000000000001D;
	}

	/**
	 * Renders the scene into portalTarget from a camera placed only from the exit pose, so the
	 * picture does not change with the outer camera's position or angle. Every piece of shared
	 * state it changes is saved first and restored in the finally block, even when the nested
	 * render throws.
	 */
	private static void renderLinkedViewToTarget(Minecraft minecraft, RenderLevelStageEvent event, ChosenPortal chosen) {
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || portalTarget == null)
			return;

		SeamlessPortalMath.PortalPose exitPose = chosen.toPose();

		Vec3 virtualCameraPos = exitPose.center().m_82549_(exitPose.normal().m_82490_(PORTAL_CAMERA_EXIT_OFFSET));

		// The virtual camera looks straight along the exit normal, turned into yaw and pitch for
		// SeamlessPortalCameraOverride.
		Vec3 virtualLook = exitPose.normal().m_82541_();
		float virtualYaw = SeamlessPortalMath.yawFromLookVector(virtualLook);
		float virtualPitch = SeamlessPortalMath.pitchFromLookVector(virtualLook);

		Matrix4f portalProjection = buildStablePortalProjection();

		// Set before any state changes so the nested render's own after-particles event returns at
		// once instead of starting another portal pass.
		renderingPortalView = true;

		RenderTarget oldMainTarget = minecraft.m_91385_();
		HitResult oldHitResult = minecraft.f_91077_;
		CloudStatus oldClouds = minecraft.f_91066_.m_232050_().m_231551_();
		Matrix4f oldProjectionMatrix = new Matrix4f(RenderSystem.getProjectionMatrix());

		try {
			// Clouds are turned off and f_91077_ cleared only for the nested render; both are put
			// back from the saved copies.
			minecraft.f_91066_.m_232050_().m_231514_(CloudStatus.OFF);
			minecraft.f_91077_ = null;

			((SeamlessPortalMinecraftAccessor) minecraft).thedulling$setMainRenderTarget(portalTarget);
			portalTarget.m_83947_(true);

			// The viewport must match the texture size; otherwise only part of the 512x1024 image
			// would be filled.
			RenderSystem.viewport(0, 0, PORTAL_TEXTURE_WIDTH, PORTAL_TEXTURE_HEIGHT);
			RenderSystem.clearColor(0.0F, 0.0F, 0.0F, 1.0F);
			RenderSystem.clearDepth(1.0D);
			// Colour and depth buffer bits
			RenderSystem.clear(16640, Minecraft.f_91002_);

			// Both overrides are pushed immediately before the nested render so the virtual camera
			// and the fixed projection apply to it.
			SeamlessPortalCameraOverride.push(virtualCameraPos, virtualYaw, virtualPitch);
			SeamlessPortalProjectionOverride.push(portalProjection);

			minecraft.f_91063_.m_109089_(
					event.getPartialTick(),
					System.nanoTime(),
					new PoseStack()
			);

			SeamlessPortalProjectionOverride.pop();
			SeamlessPortalCameraOverride.pop();

			portalTarget.m_83970_();
		} finally {
			SeamlessPortalProjectionOverride.pop();
			SeamlessPortalCameraOverride.pop();

			((SeamlessPortalMinecraftAccessor) minecraft).thedulling$setMainRenderTarget(oldMainTarget);
			// After the main target is put back, the viewport is reset to the m_85441_ by m_85442_
			// size below so later drawing covers the full target again.
			oldMainTarget.m_83947_(true);

			minecraft.f_91077_ = oldHitResult;
			minecraft.f_91066_.m_232050_().m_231514_(oldClouds);
			// Restores the projection matrix captured before the nested render, so the outer
			// frame's later drawing uses its own projection.
			minecraft.f_91063_.m_252879_(oldProjectionMatrix);

			RenderSystem.viewport(
					0,
					0,
					minecraft.m_91268_().m_85441_(),
					minecraft.m_91268_().m_85442_()
			);

			renderingPortalView = false;
		}
	}

	/**
	 * A 70 degree perspective with a 0.5 aspect ratio and a 0.05 near plane; the far plane is
	 * m_193772_ × 64 blocks but never under 256, so a value of 12 gives 768.
	 */
	private static Matrix4f buildStablePortalProjection() {
		double near = 0.05D;
		double far = Math.max(256.0D, Minecraft.m_91087_().f_91066_.m_193772_() * 16.0D * 4.0D);

		return new Matrix4f().perspective(
				(float) Math.toRadians(70.0D),
				(float) PORTAL_TEXTURE_WIDTH / (float) PORTAL_TEXTURE_HEIGHT,
				(float) near,
				(float) far
		);
	}

	/**
	 * Draws the texture on a quad covering the portal's full width and height, with texture
	 * coordinates from (0,0) bottom left to (1,1) top right.
	 */
	private static void drawPortalSurface(Matrix4f outerModelViewMatrix, Vec3 cameraPos, SeamlessPortalMath.PortalPose pose) {
		if (portalTarget == null)
			return;

		Vec3 center = pose.center().m_82549_(pose.normal().m_82490_(SURFACE_OFFSET));
		Vec3 right = pose.right().m_82490_(pose.width() * 0.5D);
		Vec3 up = pose.up().m_82490_(pose.height() * 0.5D);

		Vec3 bottomLeft = center.m_82546_(right).m_82546_(up);
		Vec3 bottomRight = center.m_82549_(right).m_82546_(up);
		Vec3 topRight = center.m_82549_(right).m_82549_(up);
		Vec3 topLeft = center.m_82546_(right).m_82549_(up);

		// The quad corners are world positions, so the copied model-view matrix is shifted by
		// minus the camera position to make them relative to the camera.
		Matrix4f matrix = new Matrix4f(outerModelViewMatrix);
		matrix.translate(
				(float) -cameraPos.f_82479_,
				(float) -cameraPos.f_82480_,
				(float) -cameraPos.f_82481_
		);

		RenderSystem.disableBlend();
		RenderSystem.enableDepthTest();
		RenderSystem.depthMask(true);
		// Culling is turned off so the quad shows from either side of the portal.
		RenderSystem.disableCull();

		RenderSystem.setShader(GameRenderer::m_172817_);
		RenderSystem.setShaderTexture(0, portalTarget.m_83975_());
		portalTarget.m_83956_();

		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();

		buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

		buffer.m_252986_(matrix, (float) bottomLeft.f_82479_, (float) bottomLeft.f_82480_, (float) bottomLeft.f_82481_)
				.m_7421_(0.0F, 0.0F)
				.m_5752_();

		buffer.m_252986_(matrix, (float) bottomRight.f_82479_, (float) bottomRight.f_82480_, (float) bottomRight.f_82481_)
				.m_7421_(1.0F, 0.0F)
				.m_5752_();

		buffer.m_252986_(matrix, (float) topRight.f_82479_, (float) topRight.f_82480_, (float) topRight.f_82481_)
				.m_7421_(1.0F, 1.0F)
				.m_5752_();

		buffer.m_252986_(matrix, (float) topLeft.f_82479_, (float) topLeft.f_82480_, (float) topLeft.f_82481_)
				.m_7421_(0.0F, 1.0F)
				.m_5752_();

		tesselator.m_85914_();

		RenderSystem.enableCull();
		RenderSystem.depthMask(true);
		RenderSystem.disableBlend();
	}

	/**
	 * Reports transparency as on whenever minecraft or f_91073_ is null; otherwise
	 * TransparentPortalsClientState decides.
	 */
	private static boolean transparentPortalsEnabled(Minecraft minecraft) {
		if (minecraft == null || minecraft.f_91073_ == null)
			return true;

		return TransparentPortalsClientState.enabled();
	}

	private static void releasePortalRenderTarget() {
		if (portalTarget == null)
			return;

		portalTarget.m_83930_();
		portalTarget = null;
	}

	/**
	 * Paints every listed portal as an opaque black quad in one batch; each block is checked again
	 * at draw time because the list may be up to 8 frames old.
	 */
	private static void drawBlackFallbackPortals(Minecraft minecraft, Matrix4f outerModelViewMatrix, Vec3 cameraPos) {
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null)
			return;

		// This interval is the literal 8 rather than GIZMO_SCAN_INTERVAL_FRAMES, so changing that
		// constant does not change how often this list is rebuilt.
		if (clientFrameCounter - lastBlackFallbackScanFrame >= 8) {
			rescanBlackFallbackPortals(minecraft, cameraPos);
		}

		if (blackFallbackPortals.isEmpty())
			return;

		Matrix4f matrix = new Matrix4f(outerModelViewMatrix);
		matrix.translate(
				(float) -cameraPos.f_82479_,
				(float) -cameraPos.f_82480_,
				(float) -cameraPos.f_82481_
		);

		RenderSystem.disableBlend();
		RenderSystem.enableDepthTest();
		RenderSystem.depthMask(true);
		RenderSystem.disableCull();

		RenderSystem.setShader(GameRenderer::m_172811_);

		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();

		buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

		for (BlockPos pos : blackFallbackPortals) {
			if (!minecraft.f_91073_.m_46749_(pos))
				continue;

			BlockState state = minecraft.f_91073_.m_8055_(pos);

			if (!(state.m_60734_() instanceof SeamlessPortalBlock))
				continue;

			SeamlessPortalMath.PortalPose pose = SeamlessPortalMath.poseFromBlock(minecraft.f_91073_, pos);
			drawBlackPortalQuad(buffer, matrix, pose);
		}

		tesselator.m_85914_();

		RenderSystem.enableCull();
		RenderSystem.depthMask(true);
		RenderSystem.disableBlend();
	}

	/**
	 * Gathers both ends of every cached link and every portal block in the cube around f_91074_,
	 * keeping only those within MAX_RENDER_DISTANCE. The frame stamp and clear happen first, so a
	 * failed early return still waits the full interval.
	 */
	private static void rescanBlackFallbackPortals(Minecraft minecraft, Vec3 cameraPos) {
		lastBlackFallbackScanFrame = clientFrameCounter;
		blackFallbackPortals.clear();

		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null)
			return;

		double maxDistanceSqr = MAX_RENDER_DISTANCE * MAX_RENDER_DISTANCE;
		ResourceLocation dimension = minecraft.f_91073_.m_46472_().m_135782_();

		for (SeamlessPortalClientCache.ClientLink link : SeamlessPortalClientCache.getLinks(dimension)) {
			addBlackFallbackPortalIfValid(minecraft, link.from(), cameraPos, maxDistanceSqr);
			addBlackFallbackPortalIfValid(minecraft, link.to(), cameraPos, maxDistanceSqr);
		}

		BlockPos center = minecraft.f_91074_.m_20183_();
		int r = GIZMO_SCAN_RADIUS;

		for (BlockPos pos : BlockPos.m_121940_(
				center.m_7918_(-r, -r, -r),
				center.m_7918_(r, r, r)
		)) {
			addBlackFallbackPortalIfValid(minecraft, pos.m_7949_(), cameraPos, maxDistanceSqr);
		}
	}

	/**
	 * The contains check keeps a portal that is both a link end and inside the scan cube from
	 * being drawn twice. It is a linear search over the list, so its cost grows with the number of
	 * portals.
	 */
	private static void addBlackFallbackPortalIfValid(Minecraft minecraft, BlockPos pos, Vec3 cameraPos, double maxDistanceSqr) {
		if (minecraft.f_91073_ == null || pos == null)
			return;

		BlockPos immutable = pos.m_7949_();

		if (blackFallbackPortals.contains(immutable))
			return;

		if (!minecraft.f_91073_.m_46749_(immutable))
			return;

		BlockState state = minecraft.f_91073_.m_8055_(immutable);

		if (!(state.m_60734_() instanceof SeamlessPortalBlock))
			return;

		SeamlessPortalMath.PortalPose pose = SeamlessPortalMath.poseFromBlock(minecraft.f_91073_, immutable);

		if (pose.center().m_82557_(cameraPos) > maxDistanceSqr)
			return;

		blackFallbackPortals.add(immutable);
	}

	/**
	 * Adds four opaque black vertices to a QUADS buffer that the caller has already started and
	 * later ends; it does not draw on its own.
	 */
	private static void drawBlackPortalQuad(BufferBuilder buffer, Matrix4f matrix, SeamlessPortalMath.PortalPose pose) {
		Vec3 center = pose.center().m_82549_(pose.normal().m_82490_(SURFACE_OFFSET));
		Vec3 right = pose.right().m_82490_(pose.width() * 0.5D);
		Vec3 up = pose.up().m_82490_(pose.height() * 0.5D);

		Vec3 bottomLeft = center.m_82546_(right).m_82546_(up);
		Vec3 bottomRight = center.m_82549_(right).m_82546_(up);
		Vec3 topRight = center.m_82549_(right).m_82549_(up);
		Vec3 topLeft = center.m_82546_(right).m_82549_(up);

		buffer.m_252986_(matrix, (float) bottomLeft.f_82479_, (float) bottomLeft.f_82480_, (float) bottomLeft.f_82481_)
				.m_85950_(0.0F, 0.0F, 0.0F, 1.0F)
				.m_5752_();

		buffer.m_252986_(matrix, (float) bottomRight.f_82479_, (float) bottomRight.f_82480_, (float) bottomRight.f_82481_)
				.m_85950_(0.0F, 0.0F, 0.0F, 1.0F)
				.m_5752_();

		buffer.m_252986_(matrix, (float) topRight.f_82479_, (float) topRight.f_82480_, (float) topRight.f_82481_)
				.m_85950_(0.0F, 0.0F, 0.0F, 1.0F)
				.m_5752_();

		buffer.m_252986_(matrix, (float) topLeft.f_82479_, (float) topLeft.f_82480_, (float) topLeft.f_82481_)
				.m_85950_(0.0F, 0.0F, 0.0F, 1.0F)
				.m_5752_();
	}

	/**
	 * Markers are drawn with depth testing and depth writes off, so they show through walls.
	 * Blending is on and lines are 3 wide, and every one of these settings is reset after the
	 * draw.
	 */
	private static void drawUnlinkedPortalGizmos(Minecraft minecraft, Matrix4f outerModelViewMatrix, Vec3 cameraPos) {
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null)
			return;

		if (clientFrameCounter - lastGizmoScanFrame >= GIZMO_SCAN_INTERVAL_FRAMES) {
			rescanUnlinkedPortalGizmos(minecraft);
		}

		if (unlinkedGizmoPortals.isEmpty())
			return;

		Matrix4f matrix = new Matrix4f(outerModelViewMatrix);
		matrix.translate(
				(float) -cameraPos.f_82479_,
				(float) -cameraPos.f_82480_,
				(float) -cameraPos.f_82481_
		);

		RenderSystem.disableDepthTest();
		RenderSystem.disableCull();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.depthMask(false);
		RenderSystem.lineWidth(3.0F);

		RenderSystem.setShader(GameRenderer::m_172811_);

		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();

		buffer.m_166779_(VertexFormat.Mode.LINES, DefaultVertexFormat.f_85815_);

		for (BlockPos pos : unlinkedGizmoPortals) {
			if (!minecraft.f_91073_.m_46749_(pos))
				continue;

			BlockState state = minecraft.f_91073_.m_8055_(pos);

			if (!(state.m_60734_() instanceof SeamlessPortalBlock))
				continue;

			SeamlessPortalMath.PortalPose pose = SeamlessPortalMath.poseFromBlock(minecraft.f_91073_, pos);

			drawPortalOutline(buffer, matrix, pose);
			drawPortalArrow(buffer, matrix, pose);
		}

		tesselator.m_85914_();

		RenderSystem.lineWidth(1.0F);
		RenderSystem.depthMask(true);
		RenderSystem.disableBlend();
		RenderSystem.enableCull();
		RenderSystem.enableDepthTest();
	}

	/**
	 * Keeps every portal block in the cube around f_91074_ that SeamlessPortalClientCache does not
	 * report as linked.
	 */
	private static void rescanUnlinkedPortalGizmos(Minecraft minecraft) {
		lastGizmoScanFrame = clientFrameCounter;
		unlinkedGizmoPortals.clear();

		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null)
			return;

		ResourceLocation dimension = minecraft.f_91073_.m_46472_().m_135782_();
		BlockPos center = minecraft.f_91074_.m_20183_();
		int r = GIZMO_SCAN_RADIUS;

		for (BlockPos pos : BlockPos.m_121940_(
				center.m_7918_(-r, -r, -r),
				center.m_7918_(r, r, r)
		)) {
			BlockPos immutable = pos.m_7949_();

			if (!minecraft.f_91073_.m_46749_(immutable))
				continue;

			BlockState state = minecraft.f_91073_.m_8055_(immutable);

			if (!(state.m_60734_() instanceof SeamlessPortalBlock))
				continue;

			if (SeamlessPortalClientCache.isLinked(dimension, immutable))
				continue;

			unlinkedGizmoPortals.add(immutable);
		}
	}

	/**
	 * Joins the four corners from portalCorners in order, with the last edge closing the loop back
	 * to the first corner.
	 */
	private static void drawPortalOutline(BufferBuilder buffer, Matrix4f matrix, SeamlessPortalMath.PortalPose pose) {
		Vec3[] corners = SeamlessPortalMath.portalCorners(pose);

		drawLine(buffer, matrix, corners[0], corners[1], 0.10F, 0.90F, 1.00F, 1.00F);
		drawLine(buffer, matrix, corners[1], corners[2], 0.10F, 0.90F, 1.00F, 1.00F);
		drawLine(buffer, matrix, corners[2], corners[3], 0.10F, 0.90F, 1.00F, 1.00F);
		drawLine(buffer, matrix, corners[3], corners[0], 0.10F, 0.90F, 1.00F, 1.00F);
	}

	/**
	 * The arrow runs 0.85 along the normal from the centre. Its head base is 0.20 back from the
	 * tip, 0.65 from the centre, with four spokes 0.12 out along right and up.
	 */
	private static void drawPortalArrow(BufferBuilder buffer, Matrix4f matrix, SeamlessPortalMath.PortalPose pose) {
		Vec3 start = pose.center();
		Vec3 tip = pose.center().m_82549_(pose.normal().m_82490_(GIZMO_ARROW_LENGTH));

		Vec3 headBase = tip.m_82546_(pose.normal().m_82490_(GIZMO_HEAD_LENGTH));

		Vec3 headRightA = headBase.m_82549_(pose.right().m_82490_(GIZMO_HEAD_WIDTH));
		Vec3 headRightB = headBase.m_82546_(pose.right().m_82490_(GIZMO_HEAD_WIDTH));

		Vec3 headUpA = headBase.m_82549_(pose.up().m_82490_(GIZMO_HEAD_WIDTH));
		Vec3 headUpB = headBase.m_82546_(pose.up().m_82490_(GIZMO_HEAD_WIDTH));

		drawLine(buffer, matrix, start, tip, 1.00F, 0.75F, 0.05F, 1.00F);
		drawLine(buffer, matrix, tip, headRightA, 1.00F, 0.75F, 0.05F, 1.00F);
		drawLine(buffer, matrix, tip, headRightB, 1.00F, 0.75F, 0.05F, 1.00F);
		drawLine(buffer, matrix, tip, headUpA, 1.00F, 0.75F, 0.05F, 1.00F);
		drawLine(buffer, matrix, tip, headUpB, 1.00F, 0.75F, 0.05F, 1.00F);
	}

	/**
	 * Adds exactly two vertices, which a LINES buffer reads as one segment; an odd count would
	 * pair the wrong ends.
	 */
	private static void drawLine(BufferBuilder buffer, Matrix4f matrix, Vec3 a, Vec3 b, float r, float g, float blue, float alpha) {
		buffer.m_252986_(matrix, (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_)
				.m_85950_(r, g, blue, alpha)
				.m_5752_();

		buffer.m_252986_(matrix, (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_)
				.m_85950_(r, g, blue, alpha)
				.m_5752_();
	}

	/**
	 * Lets other code check whether the current render is the inner portal pass.
	 */
	public static boolean isRenderingPortalView() {
		return renderingPortalView;
	}

	/**
	 * Holds one portal that passed every visibility test, with its poses, squared distance,
	 * estimated pixel height and the priority used for the sort.
	 */
	private record ChosenPortal(
			ResourceLocation dimension,
			BlockPos fromPos,
			BlockPos toPos,
			SeamlessPortalMath.PortalPose fromPose,
			SeamlessPortalMath.PortalPose toPose,
			double distanceSqr,
			double pixelHeight,
			double priority
	) {
	}
}
