// Stand-in for Forge's VanillaGuiOverlay: the vanilla GUI parts the mod orders its overlays against (they draw nothing here).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /**
     * Only AIR_LEVEL exists here; Forge lists every vanilla HUD part.
     */
    AIR_LEVEL("air_level");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id) { this.id = new ResourceLocation("minecraft", id); }

    public ResourceLocation id() { return id; }
}
