package net.mcreator.thedulling;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

/**
 * Three-row chest menu whose first six container slots show equipment background sprites. The
 * container passed in must hold CONTAINER_SIZE (27 = ROWS 3 × 9) slots.
 */
public class GorelickMenu extends ChestMenu {
	public static final int CONTAINER_SIZE = 27;
	private static final int ROWS = 3;

	// Equipment slot indices (0..5)
	private static final int SLOT_MAINHAND = 0;
	private static final int SLOT_OFFHAND = 1;
	private static final int SLOT_HEAD = 2;
	private static final int SLOT_CHEST = 3;
	private static final int SLOT_LEGS = 4;
	private static final int SLOT_FEET = 5;

	// Factory signature used when the menu is opened from a network buffer
	public GorelickMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
		// The buffer is never read. The menu starts with an empty 27-slot container, so slot
		// contents must come from menu syncing, not from this buffer.
		this(id, playerInv, new SimpleContainer(CONTAINER_SIZE));
	}

	public GorelickMenu(int id, Inventory playerInv, Container inv) {
		super((MenuType) ThedullingmodMenus1.GORELICK_MENU.get(), id, playerInv, inv, ROWS);

		// Vanilla equipment backgrounds on the first container slots.
		// These are visual background overlays only; the slots still accept any item.
		setBg(SLOT_HEAD, InventoryMenu.f_39693_); // helmet
		setBg(SLOT_CHEST, InventoryMenu.f_39694_); // chest
		setBg(SLOT_LEGS, InventoryMenu.f_39695_); // legs
		setBg(SLOT_FEET, InventoryMenu.f_39696_); // boots
		setBg(SLOT_OFFHAND, InventoryMenu.f_39697_); // offhand
		setBg(SLOT_MAINHAND, InventoryMenu.f_39697_); // mainhand (reuses the offhand sprite)
	}

	/**
	 * Indices 0..5 hit container slots because ChestMenu adds the container slots before the
	 * player inventory. Only the drawn sprite changes.
	 */
	private void setBg(int slotIndex, ResourceLocation sprite) {
		Slot slot = this.m_38853_(slotIndex);
		slot.setBackground(InventoryMenu.f_39692_, sprite);
	}
}
