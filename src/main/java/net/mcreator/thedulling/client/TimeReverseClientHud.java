/*
 * Advances the time-reverse client state once per client tick and draws its text centred just
 * above the middle of the screen. Ticking and drawing meet only through TimeReverseClientState:
 * the tick handler updates it, and the GUI handler reads isVisible and getHudText from it.
 */
package net.mcreator.thedulling.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TimeReverseClientHud {
	private static final int TIMER_COLOR = 0xFF21EBD0;
	private static final int PIXELS_ABOVE_CROSSHAIR = 24;

	private TimeReverseClientHud() {
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Handling only the END phase calls clientTick once per tick, not twice.
		if (event.phase != TickEvent.Phase.END)
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		// While m_91104_ reports true, the state does not advance.
		if (minecraft.m_91104_())
			return;

		TimeReverseClientState.clientTick();
	}

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		if (!TimeReverseClientState.isVisible())
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		// Nothing is drawn without a player or while f_92062_ is set.
		if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_)
			return;

		GuiGraphics graphics = event.getGuiGraphics();
		String text = TimeReverseClientState.getHudText();
		int screenWidth = minecraft.m_91268_().m_85445_();
		int screenHeight = minecraft.m_91268_().m_85446_();
		// Subtracting the text width before halving centres the string horizontally. The y
		// position sits 24 pixels above the vertical middle of the screen.
		int x = (screenWidth - minecraft.f_91062_.m_92895_(text)) / 2;
		int y = screenHeight / 2 - PIXELS_ABOVE_CROSSHAIR;

		graphics.m_280056_(minecraft.f_91062_, text, x, y, TIMER_COLOR, true);
	}
}
