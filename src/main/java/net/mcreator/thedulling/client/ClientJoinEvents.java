/*
 * A static Forge-bus listener with two handlers. The tick handler runs at the end of each client
 * tick, skipped while paused, and advances three client states in a fixed order: blood-rain state,
 * its sound, then the chunk failsafe. The render handler branches on stage: the weather pass draws
 * blood rain, and after entities it draws any active lightning bolts into a buffer it opens and
 * flushes itself.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the client states that have no caller of their own: the blood-rain fade, its sound and its
 * weather pass, the Dulling-chunk ambience failsafe, and the packet-spawned lightning bolts.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientJoinEvents {
	private ClientJoinEvents() {
	}

	/** Once per client tick, not while the game is paused. */
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Returning on pause keeps the blood-rain fade and the failsafe from advancing while the
		// game is paused.
		if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().m_91104_())
			return;
		// The sound handler always runs after the state update in the same tick.
		BloodRainClientState.clientTick();
		BloodRainSoundHandler.clientTick();
		DullingClientData.clientTickFailsafe();
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		Minecraft mc = Minecraft.m_91087_();
		// With no level loaded there is nothing to draw in either pass.
		if (mc.f_91073_ == null)
			return;
		Vec3 cam = event.getCamera().m_90583_();
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
			// Blood rain is drawn in the weather pass, after the vanilla rain.
			BloodRainRenderer.renderBloodRainInVanillaWeatherPass(event.getLevelRenderer(), mc.f_91063_.m_109154_(), event.getPartialTick(), cam.f_82479_, cam.f_82480_, cam.f_82481_);
		} else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES && ClientLightningVfxManager.hasActive()) {
			// The bolts age against the level's game time, the clock spawn stamped them with.
			MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
			VertexConsumer consumer = buffers.m_6299_(DullingChargeRenderTypes.whiteLightning());
			ClientLightningVfxManager.render(consumer, event.getPoseStack().m_85850_().m_252922_(), cam, mc.f_91073_.m_46467_());
			buffers.m_109912_(DullingChargeRenderTypes.whiteLightning());
		}
	}
}
