// Stand-in for Minecraft 1.20.1's BlockPlaceContext: where a block item places its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.getPlayer(), ctx.getHand(), ctx.getItemInHand(), ctx.getHitResult());
        BlockPos clicked = ctx.getHitResult().m_82425_();
        // The replace check gets no placement context here, unlike Minecraft, which asks whether
        // this particular placement may replace the state, as when a half slab takes its second
        // half.
        this.replaceClicked = ctx.m_43725_().m_8055_(clicked).m_247087_();
        this.relativePos = replaceClicked ? clicked : clicked.m_121945_(ctx.m_43719_());
    }

    @Override public BlockPos m_8083_() { return relativePos; }

    public boolean canPlace() { return replaceClicked || m_43725_().m_8055_(relativePos).m_247087_(); }
}
