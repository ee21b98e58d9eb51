package net.mcreator.thedulling.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * The local player's mana as last synced by ManaSyncS2CPacket, drawn as "Mana current/max" above
 * the right side of the hotbar while the player has any mana capacity.
 */
public final class ManaHudOverlay {
	private static final int MANA_COLOR = 0xFF4FA8FF;
	private static int mana = 0;
	private static int maxMana = 0;

	private ManaHudOverlay() {
	}

	public static void setMana(int current, int max) {
		mana = current;
		maxMana = max;
	}

	public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
		Minecraft mc = Minecraft.m_91087_();
		if (maxMana <= 0 || mc.f_91074_ == null || mc.f_91066_.f_92062_)
			return;
		graphics.m_280056_(mc.f_91062_, "Mana " + mana + "/" + maxMana, screenWidth / 2 + 10, screenHeight - 59, MANA_COLOR, true);
	};
}
