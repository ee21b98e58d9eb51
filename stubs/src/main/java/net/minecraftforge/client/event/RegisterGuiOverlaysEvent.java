// Stand-in for Forge's RegisterGuiOverlaysEvent: places a mod's GUI overlays among the client's overlays.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

import java.util.List;

public class RegisterGuiOverlaysEvent extends Event {
    /**
     * This stub inserts overlays straight into the running GUI's list, whereas Forge collects them
     * inside the event and orders them after posting.
     */
    private final List<ForgeGui.NamedOverlay> overlays = Minecraft.getInstance().f_91065_.overlays();

    /** Registers the overlay (id namespaced by the active mod) right after `other`. */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        for (ForgeGui.NamedOverlay o : overlays)
            if (o.id().equals(key))
                throw new IllegalStateException("Overlay already registered: " + key);
        int at = -1;
        for (int i = 0; i < overlays.size(); i++)
            if (overlays.get(i).id().equals(other))
                at = i;
        if (at < 0)
            throw new IllegalStateException("Attempted to order against an unregistered overlay: " + other);
        overlays.add(at + 1, new ForgeGui.NamedOverlay(key, overlay));
    }
}
