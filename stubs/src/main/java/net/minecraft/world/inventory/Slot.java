// Stand-in for Minecraft 1.20.1's Slot (with Forge's background sprite): one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public final int x, y;
    private ResourceLocation backgroundAtlas, backgroundSprite;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container; this.slot = slot; this.x = x; this.y = y;
    }

    public ItemStack getItem() { return container.m_8020_(slot); }
    /**
     * Unlike Minecraft's set, this does not call setChanged afterwards.
     */
    public void set(ItemStack stack) { container.m_6836_(slot, stack); }
    public boolean hasItem() { return !getItem().m_41619_(); }

    public Slot setBackground(ResourceLocation atlas, ResourceLocation sprite) {
        this.backgroundAtlas = atlas;
        this.backgroundSprite = sprite;
        return this;
    }

    public ResourceLocation getBackgroundSprite() { return backgroundSprite; }
}
