/*
 * Keeps tendrils keyed by id, filled and emptied by handlePacket. The end-of-tick handler, skipped
 * while paused, ages each tendril by one and drops it once its age reaches the sum of its three
 * phase lengths. After particles, the render handler resolves owner and target in the client level
 * and turns the interpolated age into a reach fraction through Tendril.reach. It then draws the
 * visible part of each tendril into one lightning buffer, flushed after the loop.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.thedulling.FirstbornVortexTendrilS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * The Firstborn vortex's tendrils. Each one leaves the owner's centre along its root normal, bends
 * toward its target (the target entity while it lives, else the packet's point), reaches it over
 * extendTicks, holds for holdTicks and pulls back over retractTicks. It writhes from its seed and
 * tapers to a point.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FirstbornVortexTendrilRenderer {
	private static final int SEGMENTS = 24;
	/**
	 * Insertion-ordered by tendril id; adding an id that already exists replaces the tendril and
	 * restarts its age at zero.
	 */
	private static final Map<Integer, Tendril> ACTIVE = new LinkedHashMap<>();

	private FirstbornVortexTendrilRenderer() {
	}

	public static void handlePacket(FirstbornVortexTendrilS2CPacket msg) {
		switch (msg.action) {
			case FirstbornVortexTendrilS2CPacket.ACTION_ADD -> ACTIVE.put(msg.tendrilId, new Tendril(msg));
			case FirstbornVortexTendrilS2CPacket.ACTION_REMOVE -> ACTIVE.remove(msg.tendrilId);
			// Drops every tendril of that owner at once, whatever its id.
			case FirstbornVortexTendrilS2CPacket.ACTION_CLEAR_OWNER -> ACTIVE.values().removeIf(t -> t.msg.ownerEntityId == msg.ownerEntityId);
			// Unknown actions are ignored.
			default -> {
			}
		}
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().m_91104_())
			return;
		Iterator<Tendril> it = ACTIVE.values().iterator();
		while (it.hasNext()) {
			Tendril t = it.next();
			// With extend 5, hold 10 and retract 5, age reaches 20 on the twentieth tick and the
			// tendril is removed, so rendering only ever sees ages below 20 plus the frame
			// fraction.
			if (++t.age >= t.msg.extendTicks + t.msg.holdTicks + t.msg.retractTicks)
				it.remove();
		}
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || ACTIVE.isEmpty())
			return;
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null)
			return;
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		VertexConsumer consumer = buffers.m_6299_(DullingChargeRenderTypes.whiteLightning());
		Matrix4f matrix = event.getPoseStack().m_85850_().m_252922_();
		Vec3 cam = event.getCamera().m_90583_();
		float partialTick = event.getPartialTick();
		for (Tendril t : ACTIVE.values()) {
			Entity owner = level.m_6815_(t.msg.ownerEntityId);
			// An owner not loaded on this client hides the tendril for this frame only; it is not
			// removed and still ages out.
			if (owner == null)
				continue;
			// A negative target id means a fixed point. A target that is missing, or fails the
			// check on the next lines, also falls back to the packet's point.
			Entity target = t.msg.targetEntityId >= 0 ? level.m_6815_(t.msg.targetEntityId) : null;
			// Both ends sit at mid-height of their entity, at the frame-interpolated position.
			Vec3 root = owner.m_20318_(partialTick).m_82520_(0.0D, owner.m_20206_() * 0.5D, 0.0D);
			Vec3 end = target != null && target.m_6084_() ? target.m_20318_(partialTick).m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D) : new Vec3(t.msg.targetX, t.msg.targetY, t.msg.targetZ);
			float reach = t.reach(t.age + partialTick);
			// Skips tendrils at almost no reach, which would otherwise still draw the one segment
			// that the count below never drops under.
			if (reach > 0.001F)
				renderTendril(consumer, matrix, cam, t, root, end, reach, t.age + partialTick);
		}
		buffers.m_109912_(DullingChargeRenderTypes.whiteLightning());
	}

	/** A camera-facing ribbon along a quadratic curve whose control point sits out along the root normal. */
	private static void renderTendril(VertexConsumer consumer, Matrix4f matrix, Vec3 cam, Tendril t, Vec3 root, Vec3 end, float reach, float time) {
		double length = root.m_82554_(end);
		Vec3 normal = new Vec3(t.msg.rootNormalX, t.msg.rootNormalY, t.msg.rootNormalZ);
		// A zero-length root normal falls back to straight up, so the control point and the writhe
		// always have a direction.
		normal = normal.m_82556_() < 1.0E-7D ? new Vec3(0, 1, 0) : normal.m_82541_();
		// The control point lies half the root-to-end distance out along the normal; for a tendril
		// 8 blocks long it sits 4 blocks out from the root.
		Vec3 control = root.m_82549_(normal.m_82490_(length * 0.5D));
		// The number of segments drawn follows SEGMENTS times reach and is never less than one:
		// reach 0.5 gives 12 of 24. Steps are always 1/24 of the curve, so a partial tendril is
		// the leading part of the full curve, not a squeezed copy.
		int shown = Math.max(1, Mth.m_14167_(SEGMENTS * reach));
		Vec3 prev = root;
		for (int i = 1; i <= shown; i++) {
			float s = i / (float) SEGMENTS;
			double u = 1.0D - s;
			// A quadratic Bezier at parameter s: root weighted by u squared, control by 2us, end
			// by s squared.
			Vec3 p = root.m_82490_(u * u).m_82549_(control.m_82490_(2.0D * u * s)).m_82549_(end.m_82490_(s * s));
			// A writhe across the curve that dies out at both ends.
			double wave = Math.sin(s * 9.0D + time * 0.35D + (t.msg.seed & 1023L)) * 0.35D * Math.sin(Math.PI * s);
			// The writhe pushes along the root normal; the seed's low ten bits offset its phase
			// per tendril.
			p = p.m_82549_(normal.m_82490_(wave));
			// Width tapers linearly from 0.45 at the root to 0 at s = 1. Each segment uses the
			// widths at its own start and end, so joined segments line up.
			double w0 = 0.45D * (1.0D - (i - 1) / (double) SEGMENTS), w1 = 0.45D * (1.0D - s);
			Vec3 seg = p.m_82546_(prev);
			// The side vector is perpendicular to both the segment and the line from the camera,
			// so the ribbon faces the viewer; every corner is then made camera-relative.
			Vec3 side = seg.m_82537_(prev.m_82546_(cam)).m_82541_();
			quad(consumer, matrix, prev.m_82549_(side.m_82490_(w0)).m_82546_(cam), prev.m_82546_(side.m_82490_(w0)).m_82546_(cam), p.m_82546_(side.m_82490_(w1)).m_82546_(cam), p.m_82549_(side.m_82490_(w1)).m_82546_(cam));
			prev = p;
		}
	}

	/**
	 * Writes the four corners in the order given, all in one fixed colour of 70, 10, 110 with 230
	 * as the last component.
	 */
	private static void quad(VertexConsumer c, Matrix4f m, Vec3 a, Vec3 b, Vec3 d, Vec3 e) {
		for (Vec3 v : new Vec3[]{a, b, d, e})
			c.m_252986_(m, (float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_).m_6122_(70, 10, 110, 230).m_5752_();
	}

	private static final class Tendril {
		final FirstbornVortexTendrilS2CPacket msg;
		int age;

		Tendril(FirstbornVortexTendrilS2CPacket msg) {
			this.msg = msg;
		}

		/** 0..1: out over extendTicks (ease-out), held, back over retractTicks. */
		float reach(float age) {
			// Ease-out: at half the extend time, reach is already 0.75.
			if (age < msg.extendTicks) {
				float t = age / msg.extendTicks;
				return 1.0F - (1.0F - t) * (1.0F - t);
			}
			if (age < msg.extendTicks + msg.holdTicks)
				return 1.0F;
			// Linear retract: halfway through retractTicks reach is 0.5, and it is clamped to 0
			// past the end.
			return Mth.m_14036_(1.0F - (age - msg.extendTicks - msg.holdTicks) / msg.retractTicks, 0.0F, 1.0F);
		}
	}
}
