/*
 * Lets a player end the eclipse in the Overworld by holding the item for 40 ticks with the bow
 * pose. The first handler turns away a wrong dimension, an active cooldown and, on the server
 * only, an inactive eclipse before starting use. The second handler, given the using entity,
 * repeats the dimension and eclipse checks, then refuses while the world data counts 200 or more
 * dulling chunks. On success it clears eclipse mode, sets armageddon active in the infection state
 * and applies a 20-tick cooldown; the stack is returned unchanged and never consumed.
 */
package net.mcreator.thedulling.item;

import java.util.List;

import net.mcreator.thedulling.InfectionStateData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class TwilightItem extends Item {

	private static final int USE_TICKS = 40; // 2 seconds
	private static final int COOLDOWN_TICKS = 20; // 1 second
	/**
	 * This threshold is exclusive: the eclipse can only be cleared while the total is 199 or
	 * fewer.
	 */
	private static final int CLEAR_BELOW = 200;

	public TwilightItem() {
		super(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		return UseAnim.BOW;
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		return USE_TICKS;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		// Twilight only works in the Overworld.
		if (!world.m_46472_().equals(Level.f_46428_)) {
			if (!world.f_46443_)
				player.m_5661_(Component.m_237113_("Wrong dimension, moron.")
						.m_130940_(ChatFormatting.RED), false);
			return InteractionResultHolder.m_19098_(itemstack);
		}
		if (player.m_36335_().m_41519_(this)) {
			return InteractionResultHolder.m_19098_(itemstack);
		}
		// Only the server reads world data, so on the client use starts without this check.
		if (!world.f_46443_ && world instanceof ServerLevel sl) {
			DullingWorldData data = DullingWorldData.get(sl);
			if (!data.isEclipseModeActive()) {
				player.m_5661_(Component.m_237113_("There's no eclipse to reverse, moron.")
						.m_130940_(ChatFormatting.RED), false);
				return InteractionResultHolder.m_19098_(itemstack);
			}
		}

		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(itemstack);
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		if (world.f_46443_) {
			return itemstack;
		}
		if (entity instanceof Player player) {
			// The checks run again because the dimension or eclipse state can change during the
			// 40-tick hold.
			if (!world.m_46472_().equals(Level.f_46428_)) {
				player.m_5661_(Component.m_237113_("Wrong dimension, moron.")
						.m_130940_(ChatFormatting.RED), false);
				return itemstack;
			}
			ServerLevel sl = (ServerLevel) world;
			DullingWorldData data = DullingWorldData.get(sl);
			if (!data.isEclipseModeActive()) {
				player.m_5661_(Component.m_237113_("There's no eclipse to reverse, moron.")
						.m_130940_(ChatFormatting.RED), false);
				return itemstack;
			}
			int total = data.getTotalDullingChunks();
			if (total >= CLEAR_BELOW) {
				// The player needs total - 199 more cleansed chunks to reach 199. For example, a
				// total of 250 gives "51 more chunks" and a total of 200 gives "1 more chunk".
				int need = total - (CLEAR_BELOW - 1);
				player.m_5661_(Component.m_237113_("The Dulling is too powerful to free the sun from its grasp.")
						.m_130940_(ChatFormatting.RED), false);
				player.m_5661_(Component.m_237113_("Cleanse " + need + " more chunk" + (need == 1 ? "" : "s") + " to bring it below " + CLEAR_BELOW + ".")
						.m_130940_(ChatFormatting.RED), false);
				return itemstack;
			}
			// The cooldown is applied only here, so any refusal above can be retried at once,
			// subject to another full hold.
			data.clearEclipseMode();
			InfectionStateData.setArmageddonActive(sl, true);
			player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
			return itemstack;
		}
		// A non-player entity reaching this point changes nothing.
		return itemstack;
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public boolean m_5812_(ItemStack itemstack) {
		return true;
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.thedulling.twilight.description_0"));
	}

}
