// Stand-in for Minecraft 1.20.1's ChestMenu: rows of container slots above the player's inventory and hotbar.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int containerRows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        super(type, containerId);
        if (container.m_6643_() < rows * 9) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + rows * 9);
        this.container = container;
        this.containerRows = rows;
        int offset = (rows - 4) * 18;
        Container player = (Container) (Object) playerInventory;
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < 9; c++) addSlot(new Slot(container, c + r * 9, 8 + c * 18, 18 + r * 18));
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) addSlot(new Slot(player, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + offset));
        for (int c = 0; c < 9; c++) addSlot(new Slot(player, c, 8 + c * 18, 161 + offset));
    }


    /**
     * Always true; Minecraft asks the container's own stillValid.
     */
    @Override public boolean m_6875_(Player player) { return true; }

    /** Moves a stack between the container part and the player part, into empty or matching slots. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot from = m_38853_(index);
        if (!from.hasItem()) return ItemStack.f_41583_;
        ItemStack stack = from.getItem();
        ItemStack original = stack.m_41777_();
        int split = containerRows * 9;
        // Minecraft fills matching stacks first and then empty slots, and scans the player part
        // backwards; here one forward pass takes each empty or matching slot in turn.
        int start = index < split ? split : 0, end = index < split ? slots.size() : split;
        for (int i = start; i < end && !stack.m_41619_(); i++) {
            Slot to = m_38853_(i);
            ItemStack there = to.getItem();
            if (there.m_41619_()) { to.set(stack.m_41777_()); stack.m_41764_(0); }
            else if (there.m_150930_(stack.m_41720_()) && java.util.Objects.equals(there.m_41783_(), stack.m_41783_())) {
                int move = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                if (move > 0) { there.grow(move); stack.m_41774_(move); to.set(there); }
            }
        }
        from.set(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return stack.getCount() == original.getCount() ? ItemStack.f_41583_ : original;
    }
}
