// Stand-in for Forge's ForgeGui: the in-game GUI; draws the registered overlays in order each frame (vanilla ones draw nothing).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

public class ForgeGui {
    public record NamedOverlay(ResourceLocation id, IGuiOverlay overlay) {}

    private final Minecraft minecraft;
    private final List<NamedOverlay> overlays = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
        // Each vanilla overlay gets an empty renderer, so it draws nothing here, unlike Forge,
        // where it draws that vanilla part of the HUD.
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values())
            overlays.add(new NamedOverlay(v.id(), (gui, g, pt, w, h) -> {}));
    }

    public List<NamedOverlay> overlays() { return overlays; }

    public void render(GuiGraphics graphics, float partialTick) {
        if (minecraft.f_91066_.f_92062_)
            return;
        int w = minecraft.m_91268_().m_85445_(), h = minecraft.m_91268_().m_85446_();
        for (NamedOverlay o : new ArrayList<>(overlays))
            o.overlay().render(this, graphics, partialTick, w, h);
    }
}
