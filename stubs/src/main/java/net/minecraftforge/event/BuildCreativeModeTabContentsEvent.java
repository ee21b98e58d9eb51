// Stand-in for Forge's BuildCreativeModeTabContentsEvent: posted on the mod bus while a creative tab's items are collected.
package net.minecraftforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final CreativeModeTab tab;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) { this.tab = tab; }

    public CreativeModeTab getTab() { return tab; }

    /** accept: adds a stack to the tab. */
    @Override
    public void m_246342_(ItemStack stack) { entries.add(stack); }

    /** The stacks listeners added, in order. */
    public List<ItemStack> getEntries() { return entries; }
}
