// Stand-in for Minecraft 1.20.1's Inventory: a player's 36 main slots, 4 armor slots, offhand and selected slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Inventory implements net.minecraft.world.Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public final List<ItemStack> items = f_35974_;
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    @Override public int m_6643_() { return 41; }
    /**
     * Any index from 40 up reads the offhand here; the game returns the empty stack past slot 40.
     */
    @Override public ItemStack m_8020_(int slot) { return slot < 36 ? f_35974_.get(slot) : slot < 40 ? f_35975_.get(slot - 36) : f_35976_.get(0); }
    @Override public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else f_35976_.set(0, stack);
    }
    @Override public void m_6596_() { }

    /** getSelected */
    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    /** add: tops up main-slot stacks of the same item and tag, then fills empty main slots; true if any of it went in (the rest stays in stack) */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.getCount();
        // The game tries the selected slot and the offhand first and puts damaged items straight
        // into a free slot; this stub scans main slots in order.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack there = f_35974_.get(i);
            if (there.m_41619_() || there.m_41720_() != stack.m_41720_() || !java.util.Objects.equals(there.m_41783_(), stack.m_41783_())) continue;
            int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
            if (moved > 0) { there.grow(moved); stack.m_41774_(moved); }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (!f_35974_.get(i).m_41619_()) continue;
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(Math.min(stack.getCount(), stack.getMaxStackSize()));
            f_35974_.set(i, placed);
            stack.m_41774_(placed.getCount());
        }
        return stack.getCount() < before;
    }
}
