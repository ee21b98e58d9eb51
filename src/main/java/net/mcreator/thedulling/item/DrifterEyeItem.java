/*
 * Throws a DrifterEyeProjectileEntity along the player's look vector and records on it which hand
 * threw it and whether it should return. The entity is built and spawned only when world.m_5776_()
 * is false, but the stack shrinks by one on both sides unless player.m_7500_() is true.
 */
package net.mcreator.thedulling.item;

import net.mcreator.thedulling.entity.DrifterEyeProjectileEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Thrown where the player looks. The eye pulls a hit entity to the thrower; on a block it comes
 * back to the hand it was thrown from (not in creative, where the stack is not used up).
 */
public class DrifterEyeItem extends Item {
	public DrifterEyeItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!world.m_5776_()) {
			DrifterEyeProjectileEntity eye = new DrifterEyeProjectileEntity(world, player);
			eye.setThrownFromOffhand(hand == InteractionHand.OFF_HAND);
			// Return uses the same m_7500_ test as the shrink below, so an eye whose stack was not
			// used up never comes back as an extra copy.
			eye.setReturnToOwner(!player.m_7500_());
			Vec3 look = player.m_20154_();
			// The look vector is passed unscaled, and the speed and spread values 1.5F and 1.0F
			// are passed to m_6686_ as given.
			eye.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 1.0F);
			world.m_7967_(eye);
		}
		if (!player.m_7500_())
			stack.m_41774_(1);
		return InteractionResultHolder.m_19092_(stack, world.m_5776_());
	}
}
