// Stand-in for Minecraft 1.20.1's AnvilBlock: using it works the main-hand (left) and off-hand (right) stacks; the result comes from Forge's AnvilUpdateEvent (vanilla repairing and enchant merging are not modelled, and the host has no experience levels to charge).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;

public class AnvilBlock extends Block {
    public AnvilBlock(Properties properties) { super(properties); }

    /** use: computes the anvil result as the anvil menu does when its inputs change, then takes it into the main hand */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        ItemStack left = player.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack right = player.m_21120_(InteractionHand.OFF_HAND);
        if (left.m_41619_()) return InteractionResult.PASS;
        long baseCost = repairCost(left) + (right.m_41619_() ? 0 : repairCost(right));
        // The name passed is the left item's hover name, where the game's anvil menu passes the
        // text typed into its rename box.
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, left.getHoverName().getString(), baseCost, player);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getOutput().m_41619_()) {
            if (player instanceof ServerPlayer sp) sp.m_213846_(Component.m_237113_("The anvil has no result for " + left + " and " + right));
            return InteractionResult.CONSUME;
        }
        ItemStack output = event.getOutput().m_41777_();
        int materialCost = event.getMaterialCost();
        // The anvil is never damaged here, unlike the game's, which may chip or break on each
        // take.
        if (materialCost > 0 && right.getCount() > materialCost) right.m_41774_(materialCost);
        else player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        player.m_21008_(InteractionHand.MAIN_HAND, output);
        if (player instanceof ServerPlayer sp) sp.m_213846_(Component.m_237113_("The anvil made " + output + (output.m_41783_() == null ? "" : output.m_41783_()) + " for " + event.getCost() + " levels"));
        return InteractionResult.CONSUME;
    }

    private static int repairCost(ItemStack stack) {
        return stack.m_41783_() == null ? 0 : stack.m_41783_().m_128451_("RepairCost");
    }
}
