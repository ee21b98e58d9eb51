/*
 * Draws animated orbs and beams for pylon entities on the client, along with beams from linked
 * Dullchest entities to deposit pylons. Each render frame, onRenderLevelStage goes through the
 * level's entities and updates a smoothed ClientState for each pylon. It then draws that pylon's
 * orb, up to three heal beams and one network beam into a single buffer of the solar render type.
 * The buffer is flushed once, after all pylons and chest links are drawn. onClientTick only prunes
 * the shared STATES map, and drops entries whose pylon has stopped resolving.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.thedulling.entity.DullchestEntity;
import net.mcreator.thedulling.entity.HealingPylonEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Registered on the FORGE bus for Dist.CLIENT only, so both static handlers run only in the client
 * environment.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HealingPylonRenderEvents {
	/**
	 * Per-pylon render state, keyed by the pylon's m_19879_ value. Entries are created lazily
	 * during rendering and removed only by onClientTick, or all at once when the level is null.
	 */
	private static final Map<Integer, ClientState> STATES = new HashMap<>();

	/**
	 * One orb shell is a 12 by 24 grid: 288 quads and 1152 vertices. Each orb draws five shells.
	 */
	private static final int SPHERE_LAT = 12;
	private static final int SPHERE_LON = 24;
	/**
	 * Each beam layer is 18 length segments times 18 sides, which is 324 quads. Each beam draws
	 * five layers.
	 */
	private static final int RADIAL_SEGMENTS = 18;
	private static final int BEAM_LENGTH_SEGMENTS = 18;

	/**
	 * Compared against getPylonTypeId() to pick colours and to find deposit pylons.
	 */
	private static final int PYLON_HEALING = 0;
	private static final int PYLON_SPEED = 1;
	private static final int PYLON_TRANSPORT = 2;
	private static final int PYLON_ALERT = 3;
	private static final int PYLON_TRANSFORMATION = 4;
	private static final int PYLON_VACUUM = 5;
	private static final int PYLON_DEPOSIT = 6;
	private static final int PYLON_ARMOR = 7;
	private static final int PYLON_STRENGTH = 8;
	private static final int PYLON_STORM = 9;
	private static final int PYLON_ENCHANTED = 10;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Runs only in the END phase. Skipping an empty map avoids touching the level when nothing
		// is cached.
		if (event.phase != TickEvent.Phase.END || STATES.isEmpty())
			return;

		Minecraft mc = Minecraft.m_91087_();
		// Without a level no pylon can resolve, so all cached state is discarded at once.
		if (mc.f_91073_ == null) {
			STATES.clear();
			return;
		}

		// Drop cached state once its pylon has been gone for more than 10 ticks
		Iterator<Map.Entry<Integer, ClientState>> it = STATES.entrySet().iterator();
		while (it.hasNext()) {
			ClientState state = it.next().getValue();
			// An id that now resolves to a non-pylon entity counts as missing, the same as an
			// absent one.
			Entity entity = mc.f_91073_.m_6815_(state.entityId);
			if (!(entity instanceof HealingPylonEntity) || entity.m_213877_()) {
				state.missingTicks++;
				if (state.missingTicks > 10)
					it.remove();
			} else {
				// A pylon that resolves again starts counting from zero, so separate short gaps
				// never add up to a removal.
				state.missingTicks = 0;
			}
		}
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		// Filtering to one stage means the geometry is built once per frame and not for every
		// stage the event fires for.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
			return;

		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null)
			return;

		PoseStack poseStack = event.getPoseStack();
		Vec3 cameraPos = event.getCamera().m_90583_();
		float partialTick = event.getPartialTick();
		// Shared animation clock: world time plus partialTick, so pulses and ripples move smoothly
		// between ticks.
		float time = level.m_46467_() + partialTick;

		MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
		// Every orb and beam in this frame goes into this one consumer. It stays open until the
		// flush at the end of the method.
		VertexConsumer buffer = bufferSource.m_6299_(BurgeoningSolarRenderType.solar());

		for (Entity entity : level.m_104735_()) {
			if (!(entity instanceof HealingPylonEntity pylon) || pylon.m_20145_())
				continue;

			// A new state is seeded by updateState on the same frame, so its first orb position is
			// never the default zero vector.
			ClientState state = STATES.computeIfAbsent(pylon.m_19879_(), ClientState::new);
			updateState(level, state, pylon, partialTick);
			ColorData pylonColor = colorForPylon(pylon);

			// Positions are kept in world space and turned into camera-relative offsets by
			// subtracting cameraPos just before drawing.
			Vec3 orbRender = state.orbWorld.m_82546_(cameraPos);
			// The push and pop keep the orb translation out of the beam draws, which do their own
			// translation from the pose stack as it stood.
			poseStack.m_85836_();
			poseStack.m_85837_(orbRender.f_82479_, orbRender.f_82480_, orbRender.f_82481_);
			renderOrb(poseStack, buffer, time, computeOrbAlpha(pylon, partialTick), pylonColor);
			poseStack.m_85849_();

			for (int i = 0; i < 3; i++) {
				// Beams keep drawing while their alpha fades after the target is lost. Below 0.01
				// they are skipped.
				if (state.beamAlpha[i] <= 0.01F || state.beamEnds[i] == null)
					continue;

				Vec3 start = state.orbWorld.m_82546_(cameraPos);
				Vec3 end = state.beamEnds[i].m_82546_(cameraPos);
				Entity beamTarget = null;
				// The target is resolved again here only to choose the colour. The endpoint comes
				// from the smoothed state.
				Optional<UUID> beamUuid = pylon.getHealTargetUUID(i);
				if (beamUuid.isPresent())
					beamTarget = findEntityByUUID(level, beamUuid.get());

				// A deposit pylon beaming at a Dullchest blends from its own colour into the
				// lightened chest colour. All other heal beams are one colour.
				if (pylon.getPylonTypeId() == PYLON_DEPOSIT && beamTarget instanceof DullchestEntity) {
					ColorData chestColor = new ColorData(0.05F, 0.90F, 0.72F).mixToWhite(0.35F);
					renderGradientBeam(poseStack, buffer, start, end, time, state.beamAlpha[i], pylonColor, chestColor);
				} else {
					renderBeam(poseStack, buffer, start, end, time, state.beamAlpha[i], pylonColor);
				}
			}

			// The network target must still resolve and pass shouldRenderNetworkBeam here. So,
			// unlike heal beams, a fading network beam stops drawing as soon as its target is
			// gone.
			if (state.networkAlpha > 0.01F && state.networkEnd != null) {
				Optional<UUID> uuid = pylon.getNetworkTargetUUID();
				Entity target = uuid.isPresent() ? findEntityByUUID(level, uuid.get()) : null;
				if (target instanceof HealingPylonEntity targetPylon && shouldRenderNetworkBeam(pylon, targetPylon)) {
					ColorData targetColor = colorForPylon(targetPylon);
					Vec3 start = state.orbWorld.m_82546_(cameraPos);
					Vec3 end = state.networkEnd.m_82546_(cameraPos);
					renderGradientBeam(poseStack, buffer, start, end, time, state.networkAlpha, pylonColor, targetColor);
				}
			}
		}

		// Chest links are drawn after all pylons but before the flush, so they share the same
		// buffer.
		renderLinkedDullchestBeams(level, poseStack, buffer, cameraPos, partialTick, time);

		// Ends the batch for the same render type that supplied the buffer, so everything queued
		// this frame is drawn together.
		bufferSource.m_109912_(BurgeoningSolarRenderType.solar());
	}

	/**
	 * Draws one beam from each live Dullchest to the deposit pylon whose UUID it stores. These
	 * beams use fixed alpha 1.0 and the pylon's current orb position, with no ClientState
	 * smoothing or fade.
	 */
	private static void renderLinkedDullchestBeams(ClientLevel level, PoseStack poseStack, VertexConsumer buffer, Vec3 cameraPos, float partialTick, float time) {
		// The deposit colour passed through mixToWhite(0.35F), the same colour the deposit pylon
		// uses for its beams to chests.
		ColorData chestColor = new ColorData(0.05F, 0.90F, 0.72F).mixToWhite(0.35F);
		for (Entity entity : level.m_104735_()) {
			if (!(entity instanceof DullchestEntity chest) || !chest.m_6084_() || chest.m_213877_() || chest.m_20145_())
				continue;
			Optional<UUID> depositUuid = chest.getLinkedDepositPylonUUID();
			if (depositUuid.isEmpty())
				continue;
			Entity target = findEntityByUUID(level, depositUuid.get());
			// The link is drawn only if the target is still a deposit-type pylon. A chest linked
			// to a pylon of another type draws nothing.
			if (!(target instanceof HealingPylonEntity deposit) || !deposit.m_6084_() || deposit.m_213877_() || deposit.m_20145_() || deposit.getPylonTypeId() != PYLON_DEPOSIT)
				continue;
			Vec3 start = getDullchestBeamOrigin(chest, partialTick).m_82546_(cameraPos);
			Vec3 end = deposit.getHealingOrbWorldPos(partialTick).m_82546_(cameraPos);
			renderGradientBeam(poseStack, buffer, start, end, time, 1.0F, chestColor, colorForPylon(deposit));
		}
	}

	private static Vec3 getDullchestBeamOrigin(DullchestEntity chest, float partialTick) {
		// Beam origin sits 0.65 of m_20206_ above the chest's m_20318_ position. For example, a
		// height of 1.0 puts it 0.65 up.
		return chest.m_20318_(partialTick).m_82520_(0.0D, chest.m_20206_() * 0.65D, 0.0D);
	}

	/**
	 * The first call snaps the orb, all beam ends and the network end to the pylon's orb position,
	 * with every alpha at zero. Later calls pass the stored positions and desired positions to
	 * m_165921_ with 0.35. Since this runs once per render frame, the smoothing depends on frame
	 * rate, not tick rate.
	 */
	private static void updateState(ClientLevel level, ClientState state, HealingPylonEntity pylon, float partialTick) {
		Vec3 desiredOrb = pylon.getHealingOrbWorldPos(partialTick);
		if (!state.initialized) {
			state.orbWorld = desiredOrb;
			for (int i = 0; i < 3; i++) {
				state.beamEnds[i] = desiredOrb;
				state.beamAlpha[i] = 0.0F;
			}
			state.networkEnd = desiredOrb;
			state.networkAlpha = 0.0F;
			state.initialized = true;
		} else {
			state.orbWorld = state.orbWorld.m_165921_(desiredOrb, 0.35D);
		}

		for (int i = 0; i < 3; i++) {
			Optional<UUID> uuid = pylon.getHealTargetUUID(i);
			Entity target = uuid.isPresent() ? findEntityByUUID(level, uuid.get()) : null;
			if (target != null && target.m_6084_()) {
				// Living targets are aimed at 0.55 of m_20206_ and others at 0.50. A living target
				// 1.8 tall gets an offset of 0.99.
				double yOffset = target instanceof LivingEntity living ? living.m_20206_() * 0.55D : target.m_20206_() * 0.50D;
				Vec3 desiredEnd = target.m_20318_(partialTick).m_82520_(0.0D, yOffset, 0.0D);
				state.beamEnds[i] = state.beamEnds[i] == null ? desiredEnd : state.beamEnds[i].m_165921_(desiredEnd, 0.35D);
				// Alpha goes through m_14179_ with factor 0.25 toward 1.0 while the target lives,
				// and toward 0.0 otherwise.
				state.beamAlpha[i] = Mth.m_14179_(0.25F, state.beamAlpha[i], 1.0F);
			} else {
				// The endpoint is left where it was, so a fading beam still points at the target's
				// last position.
				state.beamAlpha[i] = Mth.m_14179_(0.25F, state.beamAlpha[i], 0.0F);
			}
		}

		Optional<UUID> networkUuid = pylon.getNetworkTargetUUID();
		Entity networkTarget = networkUuid.isPresent() ? findEntityByUUID(level, networkUuid.get()) : null;
		if (networkTarget instanceof HealingPylonEntity targetPylon && targetPylon.m_6084_() && !targetPylon.m_20145_() && shouldRenderNetworkBeam(pylon, targetPylon)) {
			Vec3 desiredNetworkEnd = targetPylon.getHealingOrbWorldPos(partialTick);
			state.networkEnd = state.networkEnd == null ? desiredNetworkEnd : state.networkEnd.m_165921_(desiredNetworkEnd, 0.35D);
			// The network beam uses factor 0.18 instead of 0.25, so it fades in and out
			// differently from heal beams.
			state.networkAlpha = Mth.m_14179_(0.18F, state.networkAlpha, 1.0F);
		} else {
			state.networkAlpha = Mth.m_14179_(0.18F, state.networkAlpha, 0.0F);
		}
	}

	/**
	 * Returns false for null or self links and true for one-way links. For mutual links, only one
	 * of the two pylons returns true.
	 */
	private static boolean shouldRenderNetworkBeam(HealingPylonEntity pylon, HealingPylonEntity targetPylon) {
		if (pylon == null || targetPylon == null || pylon == targetPylon)
			return false;

		// Mutually linked pylons draw the shared beam only once, from the lower id
		Optional<UUID> reverse = targetPylon.getNetworkTargetUUID();
		if (reverse.isPresent() && reverse.get().equals(pylon.m_20148_()))
			return pylon.m_19879_() < targetPylon.m_19879_();

		return true;
	}

	/**
	 * A linear scan over every entity, returning null when none matches. It is called several
	 * times per pylon per frame, so the cost grows with pylons times entities.
	 */
	private static Entity findEntityByUUID(ClientLevel level, UUID uuid) {
		for (Entity entity : level.m_104735_()) {
			if (uuid.equals(entity.m_20148_()))
				return entity;
		}
		return null;
	}

	private static ColorData colorForPylon(HealingPylonEntity pylon) {
		// Null and unknown type ids fall back to the healing colour.
		if (pylon == null)
			return new ColorData(1.00F, 0.12F, 0.82F);
		return switch (pylon.getPylonTypeId()) {
			case PYLON_HEALING -> new ColorData(1.00F, 0.12F, 0.82F);
			case PYLON_SPEED -> new ColorData(0.35F, 0.85F, 1.00F);
			case PYLON_TRANSPORT -> new ColorData(0.72F, 0.18F, 1.00F);
			case PYLON_ALERT -> new ColorData(1.00F, 0.05F, 0.05F);
			case PYLON_TRANSFORMATION -> new ColorData(1.00F, 0.58F, 0.08F);
			case PYLON_VACUUM -> new ColorData(0.72F, 1.00F, 0.10F);
			case PYLON_DEPOSIT -> new ColorData(0.05F, 0.90F, 0.72F);
			case PYLON_ARMOR -> new ColorData(0.42F, 0.52F, 0.66F);
			case PYLON_STRENGTH -> new ColorData(0.70F, 0.02F, 0.02F);
			case PYLON_STORM -> new ColorData(1.00F, 1.00F, 1.00F);
			case PYLON_ENCHANTED -> new ColorData(0.40F, 1.00F, 0.05F);
			default -> new ColorData(1.00F, 0.12F, 0.82F);
		};
	}

	/**
	 * The spawn fade uses f_19797_ over 10 ticks. Once f_20919_ is positive, it is multiplied by a
	 * death fade over 20 ticks. At f_19797_ 5 and partialTick 0 the ratio is 0.5, and smooth gives
	 * 0.5.
	 */
	private static float computeOrbAlpha(HealingPylonEntity pylon, float partialTick) {
		float spawnFade = smooth(Mth.m_14036_((pylon.f_19797_ + partialTick) / 10.0F, 0.0F, 1.0F));
		if (pylon.f_20919_ > 0) {
			float deathFade = 1.0F - smooth(Mth.m_14036_((pylon.f_20919_ + partialTick) / 20.0F, 0.0F, 1.0F));
			return spawnFade * deathFade;
		}
		return spawnFade;
	}

	/**
	 * Cubic easing t·t·(3−2t). It keeps 0 and 1 fixed and eases near both ends, so smooth(0.25) is
	 * 0.15625.
	 */
	private static float smooth(float t) {
		return t * t * (3.0F - 2.0F * t);
	}

	private static void renderOrb(PoseStack poseStack, VertexConsumer buffer, float time, float alpha, ColorData baseColor) {
		// The same pulse factor scales all five shells, so they breathe together.
		float pulse = 1.0F + Mth.m_14031_(time * 0.18F) * 0.035F;
		ColorData outer = baseColor;
		ColorData midA = baseColor.mixToWhite(0.25F);
		ColorData midB = baseColor.mixToWhite(0.50F);
		ColorData innerA = baseColor.mixToWhite(0.78F);
		ColorData innerB = baseColor.mixToWhite(1.00F);

		// The three time-driven rotations are pushed and popped here, so they spin only the orb
		// and not the caller's pose.
		poseStack.m_85836_();
		poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(time * 1.6F));
		poseStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(12.0F + time * 0.9F));
		poseStack.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_(time * 0.7F));

		// The shells run from outer to inner with smaller radius, higher alpha and colour mixed
		// further toward white. Seeds 0 to 16 offset each shell's ripple phase, and rippleStrength
		// shrinks inward.
		renderRippleSphere(poseStack, buffer, 0.48F * pulse, outer.r, outer.g, outer.b, 0.20F * alpha, time, 0.035F, 0.55F, 0.0F);
		renderRippleSphere(poseStack, buffer, 0.39F * pulse, midA.r, midA.g, midA.b, 0.30F * alpha, time, 0.028F, 0.45F, 4.0F);
		renderRippleSphere(poseStack, buffer, 0.30F * pulse, midB.r, midB.g, midB.b, 0.45F * alpha, time, 0.020F, 0.38F, 8.0F);
		renderRippleSphere(poseStack, buffer, 0.22F * pulse, innerA.r, innerA.g, innerA.b, 0.78F * alpha, time, 0.012F, 0.30F, 12.0F);
		renderRippleSphere(poseStack, buffer, 0.14F * pulse, innerB.r, innerB.g, innerB.b, 1.00F * alpha, time, 0.006F, 0.22F, 16.0F);

		poseStack.m_85849_();
	}

	/**
	 * Builds the beam along local +Z from the origin, then rotates +Z onto the start-to-end
	 * direction. The length guard avoids dividing by a near-zero length when normalising.
	 */
	private static void renderBeam(PoseStack poseStack, VertexConsumer buffer, Vec3 start, Vec3 end, float time, float alpha, ColorData baseColor) {
		Vec3 delta = end.m_82546_(start);
		float length = (float) delta.m_82553_();
		if (length <= 0.01F)
			return;

		poseStack.m_85836_();
		poseStack.m_85837_(start.f_82479_, start.f_82480_, start.f_82481_);
		Quaternionf rotation = new Quaternionf().rotationTo(0.0F, 0.0F, 1.0F, (float) delta.f_82479_ / length, (float) delta.f_82480_ / length, (float) delta.f_82481_ / length);
		poseStack.m_252781_(rotation);

		ColorData outer = baseColor;
		ColorData midA = baseColor.mixToWhite(0.28F);
		ColorData midB = baseColor.mixToWhite(0.55F);
		ColorData innerA = baseColor.mixToWhite(0.82F);
		ColorData innerB = baseColor.mixToWhite(1.00F);

		// Five nested tubes, with radius from 0.090 down to 0.016 and alpha from 0.20 up to 1.00
		// times the caller's alpha.
		renderBeamLayer(poseStack, buffer, length, 0.090F, outer.r, outer.g, outer.b, 0.20F * alpha, time, 0.12F);
		renderBeamLayer(poseStack, buffer, length, 0.065F, midA.r, midA.g, midA.b, 0.30F * alpha, time, 0.09F);
		renderBeamLayer(poseStack, buffer, length, 0.045F, midB.r, midB.g, midB.b, 0.48F * alpha, time, 0.06F);
		renderBeamLayer(poseStack, buffer, length, 0.028F, innerA.r, innerA.g, innerA.b, 0.80F * alpha, time, 0.035F);
		renderBeamLayer(poseStack, buffer, length, 0.016F, innerB.r, innerB.g, innerB.b, 1.00F * alpha, time, 0.018F);
		poseStack.m_85849_();
	}

	/**
	 * Same frame setup as renderBeam, but colour runs from startColor at the start to endColor at
	 * the end. The outer layer is also slightly wider, at 0.105.
	 */
	private static void renderGradientBeam(PoseStack poseStack, VertexConsumer buffer, Vec3 start, Vec3 end, float time, float alpha, ColorData startColor, ColorData endColor) {
		Vec3 delta = end.m_82546_(start);
		float length = (float) delta.m_82553_();
		if (length <= 0.01F)
			return;

		poseStack.m_85836_();
		poseStack.m_85837_(start.f_82479_, start.f_82480_, start.f_82481_);
		Quaternionf rotation = new Quaternionf().rotationTo(0.0F, 0.0F, 1.0F, (float) delta.f_82479_ / length, (float) delta.f_82480_ / length, (float) delta.f_82481_ / length);
		poseStack.m_252781_(rotation);

		renderGradientBeamLayer(poseStack, buffer, length, 0.105F, startColor, endColor, 0.24F * alpha, time, 0.10F);
		renderGradientBeamLayer(poseStack, buffer, length, 0.075F, startColor.mixToWhite(0.25F), endColor.mixToWhite(0.25F), 0.36F * alpha, time, 0.08F);
		renderGradientBeamLayer(poseStack, buffer, length, 0.050F, startColor.mixToWhite(0.50F), endColor.mixToWhite(0.50F), 0.55F * alpha, time, 0.055F);
		renderGradientBeamLayer(poseStack, buffer, length, 0.030F, startColor.mixToWhite(0.80F), endColor.mixToWhite(0.80F), 0.82F * alpha, time, 0.032F);
		renderGradientBeamLayer(poseStack, buffer, length, 0.017F, startColor.mixToWhite(1.00F), endColor.mixToWhite(1.00F), 1.00F * alpha, time, 0.018F);
		poseStack.m_85849_();
	}

	/**
	 * The sphere is split into a latitude by longitude grid. Each cell sends four vertices in the
	 * order (u0,v0), (u0,v1), (u1,v1), (u1,v0), so the buffer is expected to take them as one
	 * quad.
	 */
	private static void renderRippleSphere(PoseStack poseStack, VertexConsumer buffer, float radius, float r, float g, float b, float a, float time, float rippleStrength, float rippleSpeed, float seed) {
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		for (int lat = 0; lat < SPHERE_LAT; lat++) {
			float v0 = (float) lat / (float) SPHERE_LAT;
			float v1 = (float) (lat + 1) / (float) SPHERE_LAT;
			for (int lon = 0; lon < SPHERE_LON; lon++) {
				float u0 = (float) lon / (float) SPHERE_LON;
				float u1 = (float) (lon + 1) / (float) SPHERE_LON;
				addSphereVertex(buffer, matrix, radius, u0, v0, r, g, b, a, time, rippleStrength, rippleSpeed, seed);
				addSphereVertex(buffer, matrix, radius, u0, v1, r, g, b, a, time, rippleStrength, rippleSpeed, seed);
				addSphereVertex(buffer, matrix, radius, u1, v1, r, g, b, a, time, rippleStrength, rippleSpeed, seed);
				addSphereVertex(buffer, matrix, radius, u1, v0, r, g, b, a, time, rippleStrength, rippleSpeed, seed);
			}
		}
	}

	private static void addSphereVertex(VertexConsumer buffer, Matrix4f matrix, float baseRadius, float u, float v, float r, float g, float b, float a, float time, float rippleStrength, float rippleSpeed, float seed) {
		// phi runs from −π/2 at v = 0 to +π/2 at v = 1, and theta from 0 to 2π. For example, v =
		// 0.5 gives phi 0, the equator.
		float phi = (v - 0.5F) * (float) Math.PI;
		float theta = u * ((float) Math.PI * 2.0F);
		float nx = Mth.m_14089_(theta) * Mth.m_14089_(phi);
		float ny = Mth.m_14031_(phi);
		float nz = Mth.m_14031_(theta) * Mth.m_14089_(phi);

		// Two wave terms with different angular frequencies and opposite time directions are mixed
		// at weights 0.55 and 0.45. seed shifts both phases.
		float ripple = (Mth.m_14031_(theta * 4.0F + phi * 3.0F - time * rippleSpeed + seed) * 0.55F + Mth.m_14031_(theta * 7.0F - phi * 5.0F + time * rippleSpeed * 0.75F + seed) * 0.45F) * rippleStrength;
		// The ripple scales the radius. For example, ripple 0.02 on a base of 0.48 gives 0.4896.
		float radius = baseRadius * (1.0F + ripple);
		buffer.m_252986_(matrix, nx * radius, ny * radius, nz * radius).m_85950_(r, g, b, a).m_5752_();
	}

	private static void renderBeamLayer(PoseStack poseStack, VertexConsumer buffer, float length, float radius, float r, float g, float b, float a, float time, float rippleStrength) {
		// Fully transparent, zero-width or zero-length layers emit no vertices.
		if (a <= 0.001F || radius <= 0.001F || length <= 0.01F)
			return;

		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		for (int seg = 0; seg < BEAM_LENGTH_SEGMENTS; seg++) {
			float t0 = (float) seg / (float) BEAM_LENGTH_SEGMENTS;
			float t1 = (float) (seg + 1) / (float) BEAM_LENGTH_SEGMENTS;
			float z0 = t0 * length;
			float z1 = t1 * length;
			// The ring radius at each z is modulated by a wave that travels along the beam as time
			// grows. rippleStrength sets its depth.
			float pulse0 = 1.0F + rippleStrength * Mth.m_14031_(z0 * 9.0F - time * 0.55F);
			float pulse1 = 1.0F + rippleStrength * Mth.m_14031_(z1 * 9.0F - time * 0.55F);
			float r0 = radius * pulse0;
			float r1 = radius * pulse1;

			for (int i = 0; i < RADIAL_SEGMENTS; i++) {
				float a0 = (float) (Math.PI * 2.0D * i / RADIAL_SEGMENTS);
				float a1 = (float) (Math.PI * 2.0D * (i + 1) / RADIAL_SEGMENTS);
				float x00 = Mth.m_14089_(a0) * r0;
				float y00 = Mth.m_14031_(a0) * r0;
				float x10 = Mth.m_14089_(a1) * r0;
				float y10 = Mth.m_14031_(a1) * r0;
				float x01 = Mth.m_14089_(a0) * r1;
				float y01 = Mth.m_14031_(a0) * r1;
				float x11 = Mth.m_14089_(a1) * r1;
				float y11 = Mth.m_14031_(a1) * r1;
				// Vertex order is (a0,z0), (a1,z0), (a1,z1), (a0,z1): one quad per side of each
				// segment.
				addQuad(buffer, matrix, x00, y00, z0, x10, y10, z0, x11, y11, z1, x01, y01, z1, r, g, b, a);
			}
		}
	}

	private static void renderGradientBeamLayer(PoseStack poseStack, VertexConsumer buffer, float length, float radius, ColorData startColor, ColorData endColor, float a, float time, float rippleStrength) {
		if (a <= 0.001F || radius <= 0.001F || length <= 0.01F)
			return;

		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		for (int seg = 0; seg < BEAM_LENGTH_SEGMENTS; seg++) {
			float t0 = (float) seg / (float) BEAM_LENGTH_SEGMENTS;
			float t1 = (float) (seg + 1) / (float) BEAM_LENGTH_SEGMENTS;
			float z0 = t0 * length;
			float z1 = t1 * length;
			// The frequencies 7 and 0.45 differ from the plain beam's 9 and 0.55, so gradient
			// beams ripple with a longer, slower wave.
			float pulse0 = 1.0F + rippleStrength * Mth.m_14031_(z0 * 7.0F - time * 0.45F);
			float pulse1 = 1.0F + rippleStrength * Mth.m_14031_(z1 * 7.0F - time * 0.45F);
			float r0 = radius * pulse0;
			float r1 = radius * pulse1;
			// Each ring gets its own colour from lerp at its position along the beam. At segment
			// 9, t0 is 0.5, and because smooth(0.5) is 0.5 that ring is the exact midpoint colour.
			ColorData c0 = ColorData.lerp(startColor, endColor, t0);
			ColorData c1 = ColorData.lerp(startColor, endColor, t1);

			for (int i = 0; i < RADIAL_SEGMENTS; i++) {
				float a0 = (float) (Math.PI * 2.0D * i / RADIAL_SEGMENTS);
				float a1 = (float) (Math.PI * 2.0D * (i + 1) / RADIAL_SEGMENTS);
				float x00 = Mth.m_14089_(a0) * r0;
				float y00 = Mth.m_14031_(a0) * r0;
				float x10 = Mth.m_14089_(a1) * r0;
				float y10 = Mth.m_14031_(a1) * r0;
				float x01 = Mth.m_14089_(a0) * r1;
				float y01 = Mth.m_14031_(a0) * r1;
				float x11 = Mth.m_14089_(a1) * r1;
				float y11 = Mth.m_14031_(a1) * r1;
				addGradientQuad(buffer, matrix, x00, y00, z0, x10, y10, z0, x11, y11, z1, x01, y01, z1, c0, c1, a);
			}
		}
	}

	private static void addQuad(VertexConsumer buffer, Matrix4f matrix, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float r, float g, float b, float a) {
		buffer.m_252986_(matrix, x0, y0, z0).m_85950_(r, g, b, a).m_5752_();
		buffer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
		buffer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
		buffer.m_252986_(matrix, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
	}

	/**
	 * The two vertices on the z0 ring take c0 and the two on the z1 ring take c1, so colour ramps
	 * across each segment.
	 */
	private static void addGradientQuad(VertexConsumer buffer, Matrix4f matrix, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, ColorData c0, ColorData c1, float a) {
		buffer.m_252986_(matrix, x0, y0, z0).m_85950_(c0.r, c0.g, c0.b, a).m_5752_();
		buffer.m_252986_(matrix, x1, y1, z1).m_85950_(c0.r, c0.g, c0.b, a).m_5752_();
		buffer.m_252986_(matrix, x2, y2, z2).m_85950_(c1.r, c1.g, c1.b, a).m_5752_();
		buffer.m_252986_(matrix, x3, y3, z3).m_85950_(c1.r, c1.g, c1.b, a).m_5752_();
	}

	/**
	 * Immutable RGB triple. Every operation returns a new instance, so shared colours are never
	 * changed in place.
	 */
	private static final class ColorData {
		final float r;
		final float g;
		final float b;

		private ColorData(float r, float g, float b) {
			this.r = r;
			this.g = g;
			this.b = b;
		}

		ColorData mixToWhite(float amount) {
			// amount is bounded to 0..1 by m_14036_, and each channel is combined with 1.0 through
			// m_14179_.
			float t = Mth.m_14036_(amount, 0.0F, 1.0F);
			return new ColorData(Mth.m_14179_(t, r, 1.0F), Mth.m_14179_(t, g, 1.0F), Mth.m_14179_(t, b, 1.0F));
		}

		static ColorData lerp(ColorData a, ColorData b, float t) {
			// t is eased by smooth before mixing, so the gradient changes slowly near both ends of
			// a beam and fastest in the middle.
			t = smooth(Mth.m_14036_(t, 0.0F, 1.0F));
			return new ColorData(Mth.m_14179_(t, a.r, b.r), Mth.m_14179_(t, a.g, b.g), Mth.m_14179_(t, a.b, b.b));
		}
	}

	/**
	 * Smoothed positions and fade levels for one pylon. They persist across frames so beams and
	 * the orb move smoothly.
	 */
	private static final class ClientState {
		private final int entityId;
		/**
		 * Overwritten by updateState on first use, so this default is never drawn.
		 */
		private Vec3 orbWorld = Vec3.f_82478_;
		/**
		 * The three slots match the heal target indices 0 to 2 passed to getHealTargetUUID.
		 */
		private final Vec3[] beamEnds = new Vec3[3];
		private final float[] beamAlpha = new float[3];
		private Vec3 networkEnd = null;
		private float networkAlpha = 0.0F;
		private boolean initialized = false;
		/**
		 * Consecutive END ticks in which the pylon did not resolve. It is removed once this passes
		 * 10.
		 */
		private int missingTicks = 0;

		private ClientState(int entityId) {
			this.entityId = entityId;
		}
	}
}
