// Stand-in for Minecraft 1.20.1's UseOnContext: who used which hand's item on which block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Holds the user, hand, held stack and block hit; unlike Minecraft's class, it offers no click
 * location, horizontal facing or sneak check.
 */
public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hit);
    }

    protected UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player; this.hand = hand; this.hitResult = hit; this.level = level; this.itemStack = stack;
    }

    protected final BlockHitResult getHitResult() { return hitResult; }
    public BlockPos m_8083_() { return hitResult.m_82425_(); }
    public Direction m_43719_() { return hitResult.m_82434_(); }
    public ItemStack getItemInHand() { return itemStack; }
    public Player getPlayer() { return player; }
    public InteractionHand getHand() { return hand; }
    public Level m_43725_() { return level; }

    /** getNearestLookingDirection: the axis direction closest to where the player looks (NORTH without a player). */
    public Direction m_7820_() {
        if (player == null) return Direction.NORTH;
        Vec3 v = player.m_20154_();
        double ax = Math.abs(v.f_82479_), ay = Math.abs(v.f_82480_), az = Math.abs(v.f_82481_);
        if (ay >= ax && ay >= az) return v.f_82480_ < 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az) return v.f_82479_ < 0 ? Direction.WEST : Direction.EAST;
        return v.f_82481_ < 0 ? Direction.NORTH : Direction.SOUTH;
    }
}
