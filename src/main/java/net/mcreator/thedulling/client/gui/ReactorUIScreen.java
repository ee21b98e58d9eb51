/*
 * Opens over a ReactorUIMenu and draws only a background image; the base container screen handles
 * the rest.
 */
package net.mcreator.thedulling.client.gui;

import net.mcreator.thedulling.world.inventory.ReactorUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The reactor's GUI: the standard 176x166 container background with the reactor texture.
 */
public class ReactorUIScreen extends AbstractContainerScreen<ReactorUIMenu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/screens/reactor_ui.png");

	public ReactorUIScreen(ReactorUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// Sets the panel size the base class uses to centre the screen and to place the
		// background.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// Draws the whole texture from u,v 0,0 at the panel corner. Passing 176x166 as the texture
		// size maps the full image onto the panel, so a file of any other size is stretched.
		guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
	}
}
