/*
 * A single-stack totem that keeps the player's inventory through death. If a player dies holding
 * it in m_21206_ while game rule f_46133_ reads false, onDeath shrinks it, snapshots the main,
 * armor and offhand lists, and stores the snapshot under two persistent-data keys. onLivingDrops
 * then clears the death drops when the flag is set. onClone copies the snapshot from the original
 * player into the respawned one and removes the keys. The handlers share state only through those
 * keys, so the other two depend on onDeath having set them.
 */
package net.mcreator.thedulling.item;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class TotemOfGreedItem extends Item {
	public TotemOfGreedItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.thedulling.totem_of_greed.description_0"));
	}

	@Mod.EventBusSubscriber(modid = "thedulling")
	public static class GreedTotemEvents {

		/**
		 * Persistent-data keys: a boolean flag and the compound holding the saved inventory.
		 */
		private static final String KEY_USED = "TD_GreedTotemUsed";
		private static final String KEY_INV = "TD_GreedTotemInv";

		@SubscribeEvent
		public static void onDeath(LivingDeathEvent event) {
			if (!(event.getEntity() instanceof ServerPlayer player))
				return;

			Level level = player.m_9236_();
			// With that rule true, the totem is neither consumed nor saved, and the later handlers
			// find no flag.
			if (level.m_46469_().m_46207_(GameRules.f_46133_)) {
				return;
			}

			ItemStack off = player.m_21206_();
			if (off.m_150930_(ThedullingModItems.TOTEM_OF_GREED.get())) {
				// The totem is shrunk before saving, so a single totem is already gone from the
				// snapshot and is not restored.
				off.m_41774_(1);

				CompoundTag bag = saveInventory(player.m_150109_());
				player.getPersistentData().m_128379_(KEY_USED, true);
				player.getPersistentData().m_128365_(KEY_INV, bag);
			}
		}

		@SubscribeEvent
		public static void onLivingDrops(LivingDropsEvent event) {
			if (!(event.getEntity() instanceof ServerPlayer player))
				return;
			if (player.getPersistentData().m_128471_(KEY_USED)) {
				// Every drop is removed, since the items come back through onClone instead.
				event.getDrops().clear();
			}
		}

		@SubscribeEvent
		public static void onClone(PlayerEvent.Clone event) {
			if (!event.isWasDeath())
				return;
			Player original = event.getOriginal();
			Player respawned = event.getEntity();

			CompoundTag data = original.getPersistentData();
			// Only deaths flagged by onDeath are restored; other respawns keep the default
			// behaviour.
			if (!data.m_128471_(KEY_USED))
				return;

			// 10 is the compound tag type id
			if (data.m_128425_(KEY_INV, 10)) {
				CompoundTag bag = data.m_128469_(KEY_INV);
				restoreInventory(respawned.m_150109_(), bag);
			}

			// Removing both keys from the respawned player stops a later death without a totem
			// from clearing drops or restoring this snapshot.
			respawned.getPersistentData().m_128473_(KEY_USED);
			respawned.getPersistentData().m_128473_(KEY_INV);
		}

		/**
		 * Every slot gets an entry holding its index as a byte, empty or not, and only non-empty
		 * stacks write item data through m_41739_.
		 */
		private static CompoundTag saveInventory(Inventory inv) {
			CompoundTag root = new CompoundTag();
			ListTag items = new ListTag();
			for (int i = 0; i < inv.f_35974_.size(); i++) {
				ItemStack st = inv.f_35974_.get(i);
				CompoundTag t = new CompoundTag();
				t.m_128344_("Slot", (byte) i);
				if (!st.m_41619_())
					st.m_41739_(t);
				items.add(t);
			}
			root.m_128365_("Items", items);

			ListTag armor = new ListTag();
			for (int i = 0; i < inv.f_35975_.size(); i++) {
				ItemStack st = inv.f_35975_.get(i);
				CompoundTag t = new CompoundTag();
				t.m_128344_("Slot", (byte) i);
				if (!st.m_41619_())
					st.m_41739_(t);
				armor.add(t);
			}
			root.m_128365_("Armor", armor);

			ListTag offhand = new ListTag();
			for (int i = 0; i < inv.f_35976_.size(); i++) {
				ItemStack st = inv.f_35976_.get(i);
				CompoundTag t = new CompoundTag();
				t.m_128344_("Slot", (byte) i);
				if (!st.m_41619_())
					st.m_41739_(t);
				offhand.add(t);
			}
			root.m_128365_("Offhand", offhand);

			return root;
		}

		private static void restoreInventory(Inventory inv, CompoundTag root) {
			for (int i = 0; i < inv.f_35974_.size(); i++)
				inv.f_35974_.set(i, ItemStack.f_41583_);
			for (int i = 0; i < inv.f_35975_.size(); i++)
				inv.f_35975_.set(i, ItemStack.f_41583_);
			for (int i = 0; i < inv.f_35976_.size(); i++)
				inv.f_35976_.set(i, ItemStack.f_41583_);

			ListTag items = root.m_128437_("Items", 10);
			for (int i = 0; i < items.size(); i++) {
				CompoundTag t = items.m_128728_(i);
				// Masking undoes the signed byte cast made when saving, e.g. index 200 was stored
				// as -56 and reads back as 200.
				int slot = t.m_128445_("Slot") & 0xFF;
				ItemStack st = ItemStack.m_41712_(t);
				// Entries whose slot lies outside the current list size are dropped rather than
				// written.
				if (slot >= 0 && slot < inv.f_35974_.size())
					inv.f_35974_.set(slot, st);
			}

			ListTag armor = root.m_128437_("Armor", 10);
			for (int i = 0; i < armor.size(); i++) {
				CompoundTag t = armor.m_128728_(i);
				int slot = t.m_128445_("Slot") & 0xFF;
				ItemStack st = ItemStack.m_41712_(t);
				if (slot >= 0 && slot < inv.f_35975_.size())
					inv.f_35975_.set(slot, st);
			}

			ListTag offhand = root.m_128437_("Offhand", 10);
			for (int i = 0; i < offhand.size(); i++) {
				CompoundTag t = offhand.m_128728_(i);
				int slot = t.m_128445_("Slot") & 0xFF;
				ItemStack st = ItemStack.m_41712_(t);
				if (slot >= 0 && slot < inv.f_35976_.size())
					inv.f_35976_.set(slot, st);
			}
		}
	}
}
