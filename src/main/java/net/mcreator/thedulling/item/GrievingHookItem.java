/*
 * A grappling item. Using it first clears the player's old hooks, then spawns a new
 * GrievingHookEntity and starts the use. Releasing runs the same retract. retract discards every
 * GrievingHookEntity owned by the player inside the player's bounding box grown by 256 blocks, so
 * each shot or release clears all of that player's hooks within that range.
 */
package net.mcreator.thedulling.item;

import net.mcreator.thedulling.GrievingHookEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A grappling hook. Using it fires a hook and keeps the item in use while the button is held
 * (GrievingHookSwingClient sends the swing input meanwhile); letting go pulls the player's hooks
 * back.
 */
public class GrievingHookItem extends Item {
	public GrievingHookItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		return UseAnim.NONE;
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		// A use length of 72000 ticks means the use, in practice, ends only when the button is
		// released and m_5551_ runs. The timeout does not end it.
		return 72000;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		if (!world.m_5776_()) {
			// Old hooks are cleared before the new one is spawned; in the other order, the new
			// hook would be discarded by its own retract.
			retract(world, player);
			world.m_7967_(new GrievingHookEntity(world, player));
		}
		// This call sits outside the side check, so both sides start the use that m_5551_ later
		// ends.
		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(player.m_21120_(hand));
	}

	@Override
	public void m_5551_(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		if (!world.m_5776_() && entity instanceof Player player)
			retract(world, player);
	}

	private static void retract(Level world, Player player) {
		// The search box reaches 256 blocks out on each axis. An owned hook farther away than that
		// is not found and stays in the world.
		for (GrievingHookEntity hook : world.m_6443_(GrievingHookEntity.class, player.m_20191_().m_82400_(256.0D), h -> h.isOwnedBy(player)))
			hook.m_146870_();
	}
}
