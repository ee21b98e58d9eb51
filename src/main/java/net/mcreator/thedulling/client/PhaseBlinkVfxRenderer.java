/*
 * spawn queues a blink. The end-of-tick handler, skipped while paused, ages each blink by one and
 * drops it when its age reaches its duration. After particles, each blink is drawn through
 * VfxSphereRenderer as two spheres scaled from its interpolated progress. The sphere render type
 * is then flushed once after all of them.
 */
package net.mcreator.thedulling.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The phase-blink burst: a violet shell that grows from nothing to maxRadius over its duration
 * (ease-out) while it fades, with a paler core shell inside it.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PhaseBlinkVfxRenderer {
	/**
	 * A plain list: blinks are never replaced, so overlapping spawns at one spot all draw.
	 */
	private static final List<Blink> ACTIVE = new ArrayList<>();

	private PhaseBlinkVfxRenderer() {
	}

	/** A duration below one tick is raised to one. */
	public static void spawn(Vec3 pos, float maxRadius, int durationTicks) {
		// The floor also keeps the progress division in rendering from dividing by zero.
		ACTIVE.add(new Blink(pos, maxRadius, Math.max(1, durationTicks)));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().m_91104_())
			return;
		Iterator<Blink> it = ACTIVE.iterator();
		while (it.hasNext()) {
			Blink blink = it.next();
			if (++blink.age >= blink.duration)
				it.remove();
		}
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || ACTIVE.isEmpty())
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		Vec3 cam = event.getCamera().m_90583_();
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		for (Blink blink : ACTIVE) {
			// Progress from 0 to 1 including the frame fraction, capped at 1 for the last partial
			// tick.
			float t = Math.min(1.0F, (blink.age + event.getPartialTick()) / blink.duration);
			// Same ease-out as the tendrils: at t = 0.5 the shell is at three quarters of
			// maxRadius while alpha has fallen to 0.5.
			float grow = 1.0F - (1.0F - t) * (1.0F - t);
			float alpha = 1.0F - t;
			double x = blink.pos.f_82479_ - cam.f_82479_, y = blink.pos.f_82480_ - cam.f_82480_, z = blink.pos.f_82481_ - cam.f_82481_;
			// The outer shell is violet at up to 0.45 alpha; the core shell is 0.55 of its size,
			// paler, and at most 0.3 alpha.
			VfxSphereRenderer.renderSingleSphere(event.getPoseStack(), buffers, x, y, z, blink.maxRadius * grow, 0.55F, 0.2F, 1.0F, 0.45F * alpha, 1.2F);
			VfxSphereRenderer.renderSingleSphere(event.getPoseStack(), buffers, x, y, z, blink.maxRadius * grow * 0.55F, 0.9F, 0.8F, 1.0F, 0.3F * alpha, 1.5F);
		}
		// Flushed once after the loop, using the render type VfxSphereRenderer exposes.
		buffers.m_109912_(VfxSphereRenderer.sphereRenderType());
	}

	private static final class Blink {
		final Vec3 pos;
		final float maxRadius;
		final int duration;
		int age;

		Blink(Vec3 pos, float maxRadius, int duration) {
			this.pos = pos;
			this.maxRadius = maxRadius;
			this.duration = duration;
		}
	}
}
