/*
 * Keeps a client-side list of beam effects built from incoming packets, ages them once per client
 * tick, and draws the live ones after translucent blocks. addEffect appends to the list,
 * onClientTick advances ages and removes beams whose age reaches their duration, and
 * onRenderLevelStage only reads the list. The list is an unsynchronised ArrayList, so additions
 * must come from the same thread as the tick and render events.
 */
package net.mcreator.thedulling.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.thedulling.client.DullingChargeRenderTypes;
import net.mcreator.thedulling.client.ProceduralLightningRenderer;
import net.mcreator.thedulling.network.ChronomancerVfxS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * The Chronomancer's effects. A beam (TYPE_BEAM) is a golden, gently crackling ray from a to b,
 * radius thick, that fades in over 3 ticks and out over the last 5 of its duration; its shape
 * reshuffles every 2 ticks from the packet's seed.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChronomancerVfxRenderer {
	/**
	 * Effects are kept in arrival order, and each one carries its packet and an age in whole
	 * ticks.
	 */
	private static final List<Effect> ACTIVE = new ArrayList<>();

	private ChronomancerVfxRenderer() {
	}

	/** Unknown types and non-positive durations are ignored. */
	public static void addEffect(ChronomancerVfxS2CPacket msg) {
		if (msg.type == ChronomancerVfxS2CPacket.TYPE_BEAM && msg.duration > 0)
			ACTIVE.add(new Effect(msg));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Skipping the start phase makes age rise once per tick. Skipping while the game is paused
		// freezes beams instead of letting them expire unseen.
		if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().m_91104_())
			return;
		Iterator<Effect> it = ACTIVE.iterator();
		while (it.hasNext()) {
			Effect e = it.next();
			// Age is incremented before the test, so a 10-tick beam is removed on the tick its age
			// reaches 10 and renders only at ages 0 through 9.
			if (++e.age >= e.msg.duration)
				it.remove();
		}
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		// Returning early on an empty list means no buffer is touched on frames without beams.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || ACTIVE.isEmpty())
			return;
		Minecraft mc = Minecraft.m_91087_();
		// With no level loaded, nothing is drawn and the list is left as it is.
		if (mc.f_91073_ == null)
			return;
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		VertexConsumer consumer = buffers.m_6299_(DullingChargeRenderTypes.whiteLightning());
		// The endpoints stay in world space, and the camera position is passed to the bolt
		// renderer alongside them.
		Matrix4f matrix = event.getPoseStack().m_85850_().m_252922_();
		Vec3 cam = event.getCamera().m_90583_();
		for (Effect e : ACTIVE) {
			float age = e.age + event.getPartialTick();
			// For a 20-tick beam, age 1.5 gives a fade of 0.5 while fading in, ages 3 to 15 give
			// 1, age 17.5 gives 0.5, and age 20 gives 0.
			float fade = Math.min(1.0F, Math.min(age / 3.0F, (e.msg.duration - age) / 5.0F));
			// At age 0 with partial tick 0 the fade is 0, so the first frame draws nothing. Beams
			// shorter than 8 ticks never reach full brightness.
			if (fade <= 0.0F)
				continue;
			// Uses about 1.5 segments per block of length, with a floor of 4. For example, a
			// 10-block beam gets 15 segments and a 2-block beam gets 4.
			int segments = Math.max(4, (int) (e.msg.a.m_82554_(e.msg.b) * 1.5D));
			// Integer division keeps the seed, and with it the bolt's shape, the same across each
			// pair of ages, so ages 4 and 5 share a shape.
			long seed = e.msg.seed + (e.age / 2) * 341873128712L;
			// Draws two passes: a gold bolt sized from the full radius at up to 200 alpha, then a
			// paler bolt at under half that radius at up to 255 alpha. The second pass uses the
			// seed plus 7, so its shape differs from the first.
			ProceduralLightningRenderer.drawJaggedBolt(consumer, matrix, cam, e.msg.a, e.msg.b, segments, e.msg.radius * 0.35D, e.msg.radius, seed, 255, 205, 90, (int) (200 * fade));
			ProceduralLightningRenderer.drawJaggedBolt(consumer, matrix, cam, e.msg.a, e.msg.b, segments, e.msg.radius * 0.15D, e.msg.radius * 0.45D, seed + 7L, 255, 250, 225, (int) (255 * fade));
		}
		// Ends this render type's batch once all beams are added, so they draw at this stage and
		// not whenever the shared buffer source is next flushed.
		buffers.m_109912_(DullingChargeRenderTypes.whiteLightning());
	}

	/**
	 * Mutable holder: the packet is only read here, and age is advanced only by onClientTick.
	 */
	private static final class Effect {
		final ChronomancerVfxS2CPacket msg;
		int age;

		Effect(ChronomancerVfxS2CPacket msg) {
			this.msg = msg;
		}
	}
}
