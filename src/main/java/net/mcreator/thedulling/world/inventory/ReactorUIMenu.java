/*
 * A slotless container menu tied to a block position read from the opening buffer. The constructor
 * records that position and marks the menu bound only when a buffer is present. The validity check
 * then keeps the menu open only while the player stays near that block, and an unbound menu is
 * always valid.
 */
package net.mcreator.thedulling.world.inventory;

import java.util.HashMap;

import net.mcreator.thedulling.init.ThedullingModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The reactor's screen: no slots. The opener sends the reactor's position; the menu stays open
 * while the player is within 8 blocks of it.
 */
public class ReactorUIMenu extends AbstractContainerMenu {
	public final static HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private boolean bound = false;

	public ReactorUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(ThedullingModMenus.REACTOR_UI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		if (extraData != null) {
			BlockPos pos = extraData.m_130135_();
			this.x = pos.m_123341_();
			this.y = pos.m_123342_();
			this.z = pos.m_123343_();
			this.bound = true;
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		// Compares the squared distance to the block's centre with 64, i.e. 8 blocks. When
		// unbound, x, y and z keep their default 0 but are never used.
		return !bound || player.m_20275_(x + 0.5D, y + 0.5D, z + 0.5D) <= 64.0D;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// With no slots there is nothing to move, so shift-clicking yields the empty stack.
		return ItemStack.f_41583_;
	}
}
