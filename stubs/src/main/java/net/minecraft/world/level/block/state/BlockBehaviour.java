// Stand-in for Minecraft 1.20.1's BlockBehaviour: block properties, the overridable block hooks and the state base.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final boolean isRandomlyTicking;
    protected final SoundType soundType;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.isRandomlyTicking = properties.isRandomlyTicking;
        this.soundType = properties.soundType;
    }

    // ---- hooks, called through the state by the level and the player actions ----
    /** updateShape: a neighbour in direction changed to neighborState */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }

    /** neighborChanged */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {}

    /** onPlace */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    /** onRemove */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}

    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }

    /** attack */
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {}

    /** entityInside */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    /** tick (scheduled) */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** randomTick: by default the same as a scheduled tick */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { m_213897_(state, level, pos, random); }

    /** getFluidState */
    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.defaultFluidState(); }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** getLightBlock: how much light the block stops */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60804_(level, pos) ? 15 : 0; }

    /** spawnAfterBreak */
    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {}

    public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }

    public boolean isRandomlyTicking(BlockState state) { return isRandomlyTicking; }

    public enum OffsetType { NONE, XZ, XYZ }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        boolean isAir;
        boolean replaceable;
        MapColor mapColor = MapColor.NONE;
        PushReaction pushReaction = PushReaction.NORMAL;
        OffsetType offsetType = OffsetType.NONE;
        StatePredicate hasPostProcess = (s, l, p) -> false;
        StatePredicate emissiveRendering = (s, l, p) -> false;

        private Properties() {}

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** mapColor */
        public Properties m_284180_(MapColor color) { this.mapColor = color; return this; }

        /** sound */
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float resistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, resistance);
            return this;
        }

        /** strength(both) */
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; }

        /** randomTicks */
        public Properties m_60977_() { this.isRandomlyTicking = true; return this; }

        /** hasPostProcess */
        public Properties m_60982_(StatePredicate p) { this.hasPostProcess = p; return this; }

        /** emissiveRendering */
        public Properties m_60991_(StatePredicate p) { this.emissiveRendering = p; return this; }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }

        /** noCollission */
        public Properties m_60910_() { this.hasCollision = false; return this; }

        /** offsetType */
        public Properties m_222979_(OffsetType type) { this.offsetType = type; return this; }

        /** pushReaction */
        public Properties m_278166_(PushReaction reaction) { this.pushReaction = reaction; return this; }

        public Properties air() { this.isAir = true; return this; }

        public Properties replaceable() { this.replaceable = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState asState();

        private Properties props() { return owner.properties; }

        /** getBlock */
        public Block m_60734_() { return owner; }

        public Block getBlock() { return owner; }

        /** is(Block) */
        public boolean m_60713_(Block block) { return owner == block; }

        /** is(TagKey) */
        public boolean m_204336_(TagKey<Block> tag) {
            return tag.contains(ForgeRegistries.BLOCKS.getKey(owner));
        }

        /** isAir */
        public boolean m_60795_() { return props().isAir; }

        /** canBeReplaced */
        public boolean m_247087_() { return props().replaceable; }

        /** getDestroySpeed */
        public float m_60800_(BlockGetter level, BlockPos pos) { return props().destroyTime; }

        public float getExplosionResistance() { return owner.explosionResistance; }

        /** requiresCorrectToolForDrops */
        public boolean m_60834_() { return props().requiresCorrectToolForDrops; }

        /** hasBlockEntity */
        public boolean m_155947_() { return owner instanceof EntityBlock; }

        /** getFluidState */
        public FluidState m_60819_() { return owner.m_5888_(asState()); }

        /** getCollisionShape: a full cube for colliding blocks, empty otherwise */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.hasCollision ? Shapes.block() : Shapes.empty(); }

        /**
         * Collision shape, full-block collision, face sturdiness and solid rendering all follow
         * only the hasCollision flag here: a colliding block is always a full cube. In Minecraft
         * they come from the block's own shapes, so slabs, stairs and similar blocks give partial
         * results.
         */
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return m_60812_(level, pos); }

        /** isCollisionShapeFullBlock */
        public boolean m_60838_(BlockGetter level, BlockPos pos) { return owner.hasCollision; }

        /** isFaceSturdy */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return owner.hasCollision; }

        /** isSolidRender */
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return owner.hasCollision; }

        /** isSolid */
        public boolean m_280296_() { return owner.hasCollision && !props().replaceable; }

        /**
         * Derived here from hasCollision and replaceable alone, while Minecraft works out isSolid
         * from the collision shape's size unless the properties force it on or off.
         */
        public boolean isSolid() { return m_280296_(); }

        /** blocksMotion */
        public boolean m_280555_() { return owner.hasCollision && !props().replaceable; }

        /** canSurvive */
        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(asState(), level, pos); }

        /** getRenderShape */
        public RenderShape m_60799_() { return props().isAir ? RenderShape.INVISIBLE : owner.getRenderShape(asState()); }

        /** getMenuProvider */
        public MenuProvider m_60750_(Level level, BlockPos pos) { return owner.getMenuProvider(asState(), level, pos); }

        /** rotate */
        public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(asState(), rotation); }

        /** mirror */
        public BlockState mirror(Mirror mirror) { return owner.m_6943_(asState(), mirror); }




        /** Forge IForgeBlockState.getSoundType */
        public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) { return owner.getSoundType(asState(), level, pos, entity); }

        // ---- host plumbing: the level and player actions reach the block hooks through these ----
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean moved) { owner.m_6807_(asState(), level, pos, oldState, moved); }

        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { owner.m_6810_(asState(), level, pos, newState, moved); }

        public void neighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) { owner.m_6861_(asState(), level, pos, from, fromPos, moved); }

        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.m_7417_(asState(), direction, neighborState, level, pos, neighborPos);
        }

        /** Lets each neighbour of pos react to this state now standing at pos (updateShape), replacing it where it changes. */
        public void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags) {
            // Neighbours are visited in Direction.values() order, and there is no recursion limit.
            // Minecraft walks west, east, north, south, down, then up, and passes a shrinking
            // limit, starting at 512, into updateOrDestroy, which only then applies the flags mask
            // when the state changed.
            for (Direction d : Direction.values()) {
                BlockPos np = pos.m_121945_(d);
                BlockState ns = level.m_8055_(np);
                BlockState updated = ns.updateShape(d.m_122424_(), asState(), level, np, pos);
                if (updated != ns) Block.updateOrDestroy(ns, updated, level, np, flags & ~32);
            }
        }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213897_(asState(), level, pos, random); }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213898_(asState(), level, pos, random); }

        public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.m_6227_(asState(), level, hit.m_82425_(), player, hand, hit);
        }

        public void attack(Level level, BlockPos pos, Player player) { owner.m_6256_(asState(), level, pos, player); }

        public void entityInside(Level level, BlockPos pos, Entity entity) { owner.m_7892_(asState(), level, pos, entity); }

        public void spawnAfterBreak(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
            owner.m_213646_(asState(), level, pos, tool, dropExperience);
        }
    }
}
