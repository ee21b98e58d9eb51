package net.mcreator.thedulling.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders the Keres Leader boss bar using textures. This event hides the default
 * bar and draws both a background and a foreground progress texture for any
 * boss whose name is "Keres Leader". The ResourceLocations point to the
 * textures textures/screens/keres_background.png and
 * textures/screens/keres_progress.png. Adjust BAR_WIDTH and BAR_HEIGHT if
 * the textures use different pixel sizes.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KeresLeaderBossBarOverlay {
	// Textures for the boss bar: a background and a progress overlay
	private static final ResourceLocation BACKGROUND = new ResourceLocation("thedulling", "textures/screens/keres_background.png");
	private static final ResourceLocation PROGRESS = new ResourceLocation("thedulling", "textures/screens/keres_progress.png");

	// The width and height of the boss bar textures in pixels (source texture size).
	// Typical default boss bar is 182x5.
	private static final int BAR_WIDTH = 182;
	/**
	 * These values are also passed as the full texture size, so each PNG is sampled as if it were
	 * exactly 182 by 5.
	 */
	private static final int BAR_HEIGHT = 5;

	private KeresLeaderBossBarOverlay() {}

	@SubscribeEvent
	public static void onBossBarRender(CustomizeGuiOverlayEvent.BossEventProgress event) {
		// Check if this boss bar belongs to Keres Leader by comparing the name.
		// We use BossEvent#m_18861_ to get the name component and compare it to
		// the expected name string.
		String name = event.getBossEvent().m_18861_().getString();
		// The match is on the displayed string, so any other title keeps the vanilla bar.
		if (!"Keres Leader".equals(name)) {
			return;
		}
		// Cancel the default vanilla boss bar rendering
		event.setCanceled(true);

		GuiGraphics guiGraphics = event.getGuiGraphics();
		Minecraft mc = Minecraft.m_91087_();

		// X and Y positions of the bar (top-left corner of that bar's area)
		int x = event.getX();
		int y = event.getY();

		// Current progress in the range [0,1].
		// Math.max/min ensure the value is clamped to avoid errors if something nudges it below 0 or above 1.
		float progress = event.getBossEvent().m_142717_();
		progress = Math.max(0.0F, Math.min(1.0F, progress));
		// For example, progress 0.5 gives 91 pixels; anything below about 0.0028 rounds to 0 and
		// no fill is drawn.
		int filled = Math.round(progress * BAR_WIDTH);

		// Draw the background region at the requested coordinates.
		// Arguments after the texture:
		//   - (int x, int y): destination top-left on screen
		//   - (float u, float v): source texture coordinates inside the PNG for the top-left of what to draw (0,0 here)
		//   - (int width, int height): size of the region to draw
		//   - (int textureWidth, int textureHeight): full size of the source PNG
		guiGraphics.m_280163_(
				BACKGROUND,
				x, y,
				0.0F, 0.0F,
				BAR_WIDTH, BAR_HEIGHT,
				BAR_WIDTH, BAR_HEIGHT
		);

		// If there is any progress, sample only the left `filled` pixels of the progress.
		// This makes the bar grow from left to right
		if (filled > 0) {
			// A draw width of filled against the full texture width crops the progress image
			// instead of squeezing it.
			guiGraphics.m_280163_(
					PROGRESS,
					x, y,
					0.0F, 0.0F,
					filled, BAR_HEIGHT,
					BAR_WIDTH, BAR_HEIGHT
			);
		}

		// Draw the boss's title centered above the bar.
		Component title = event.getBossEvent().m_18861_();
		int titleX = mc.m_91268_().m_85445_() / 2 - mc.f_91062_.m_92852_(title) / 2;
		// The title sits 9 pixels above the bar's top edge.
		int titleY = y - 9;
		// White text with the shadow flag set.
		guiGraphics.m_280614_(mc.f_91062_, title, titleX, titleY, 0xFFFFFF, true);

		// If multiple boss bars are present, shift the next one down by 10 pixels.
		event.setIncrement(10);
	}
}
