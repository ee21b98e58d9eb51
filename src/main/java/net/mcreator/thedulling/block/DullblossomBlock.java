/*
 * A FlowerBlock built around the CONDEMNATION mob effect that can also hold water and only accepts
 * a fixed set of this mod's blocks as ground. Its WATERLOGGED state is taken at placement from the
 * fluid already present. It is reported back as a fluid state and, whenever m_7417_ runs, a fluid
 * tick is scheduled. m_7898_ applies the ground test m_6266_ to the block directly below, and fire
 * values are fixed constants for every face.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.common.PlantType;

public class DullblossomBlock extends FlowerBlock implements SimpleWaterloggedBlock {
   public static final BooleanProperty WATERLOGGED;

   public DullblossomBlock() {
      // The effect is passed as a supplier, so the registered effect is fetched when the supplier
      // is called, not while this constructor runs; the 100 that follows is the duration argument
      // for FlowerBlock.
      super(() -> {
         return ThedullingModMobEffects.CONDEMNATION.get();
      }, 100, BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283821_).m_60918_(SoundType.f_154655_).m_60913_(0.0F, 1.0F).m_60982_((state, reader, pos) -> {
         return true;
      }).m_60991_((state, reader, pos) -> {
         return true;
      }).m_60953_((state) -> {
         return 10;
      }).m_60910_().m_222979_(BlockBehaviour.OffsetType.XZ).m_278166_(PushReaction.DESTROY));
      // Starts dry; m_5573_ sets the real value at placement.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      // The super call keeps whatever properties the parent registers before WATERLOGGED is added.
      super.m_7926_(builder);
      builder.m_61104_(new Property[]{WATERLOGGED});
   }

   public BlockState m_5573_(BlockPlaceContext context) {
      // Waterlogged is true only when the fluid at the placement position is exactly
      // Fluids.f_76193_; any other fluid, or none, places it dry.
      return super.m_5573_(context).m_61124_(WATERLOGGED, context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_);
   }

   public FluidState m_5888_(BlockState state) {
      // A waterlogged flower reports that fluid's state built with false as the argument;
      // otherwise the parent decides.
      return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
   }

   public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
      if (state.m_61143_(WATERLOGGED)) {
         // While waterlogged, each call schedules a fluid tick at the fluid's own delay so the
         // surrounding fluid keeps updating; the parent's result is still returned.
         world.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(world));
      }

      return super.m_7417_(state, facing, facingState, world, currentPos, facingPos);
   }

   /**
    * Matches the 100 passed as the duration in the constructor.
    */
   public int m_53522_() {
      return 100;
   }

   /**
    * Flammability 100 and spread speed 60 hold for every face and position.
    */
   public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
      return 100;
   }

   public int getFireSpreadSpeed(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
      return 60;
   }

   public boolean m_6266_(BlockState groundState, BlockGetter worldIn, BlockPos pos) {
      // True only if the ground matches one of the listed mod blocks, each tested by m_60713_ in
      // turn; any block not named here, vanilla ones included, is rejected, so a new ground block
      // needs its own clause.
      return groundState.m_60713_(ThedullingModBlocks.DULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.DULLROCK.get()) || groundState.m_60713_(ThedullingModBlocks.PACKED_DULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.WEATHERED_DULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.MARKED_DULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.DULLNODE.get()) || groundState.m_60713_(ThedullingModBlocks.PORESTONE.get()) || groundState.m_60713_(ThedullingModBlocks.STORED_NUTRIENTS.get()) || groundState.m_60713_(ThedullingModBlocks.DULLSTONE_BRICKS.get()) || groundState.m_60713_(ThedullingModBlocks.CRACKED_DULLSTONE_BRICKS.get()) || groundState.m_60713_(ThedullingModBlocks.CHISELED_DULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.DULLSTONE_PILLAR.get()) || groundState.m_60713_(ThedullingModBlocks.WATCHFUL_DULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.CORNER_DULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.WATCHFUL_CORNER_DULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.WATCHFUL_DULLSTONE_PILLAR.get()) || groundState.m_60713_(ThedullingModBlocks.WATCHFUL_DULLSTONE_BRICKS.get()) || groundState.m_60713_(ThedullingModBlocks.BLOOMSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.SWARDSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.DARKSLATE.get()) || groundState.m_60713_(ThedullingModBlocks.DARKSLATE_BRICKS.get()) || groundState.m_60713_(ThedullingModBlocks.POLISHED_DARKSLATE.get()) || groundState.m_60713_(ThedullingModBlocks.CHISELED_DARKSLATE.get()) || groundState.m_60713_(ThedullingModBlocks.WATCHFUL_DARKSLATE.get()) || groundState.m_60713_(ThedullingModBlocks.WEEPERS_LANTERN.get()) || groundState.m_60713_(ThedullingModBlocks.DARKSLATE_PILLAR.get()) || groundState.m_60713_(ThedullingModBlocks.POLISHED_BLOOMSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.BLOOMSTONE_BRICKS.get()) || groundState.m_60713_(ThedullingModBlocks.BLOOMSTONE_PILLAR.get()) || groundState.m_60713_(ThedullingModBlocks.CHISELED_BLOOMSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.DARKSLATE_TILES.get()) || groundState.m_60713_(ThedullingModBlocks.EMBERSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.CARMINE_ORE.get()) || groundState.m_60713_(ThedullingModBlocks.DULLSOIL.get()) || groundState.m_60713_(ThedullingModBlocks.THEOLITH.get()) || groundState.m_60713_(ThedullingModBlocks.SMOOTH_THEOLITH.get()) || groundState.m_60713_(ThedullingModBlocks.ENDULLSTONE.get()) || groundState.m_60713_(ThedullingModBlocks.ENDULLSTONE_BRICKS.get()) || groundState.m_60713_(ThedullingModBlocks.WATCHFUL_ENDULLSTONE_BRICKS.get()) || groundState.m_60713_(ThedullingModBlocks.ENDULLURGH.get()) || groundState.m_60713_(ThedullingModBlocks.ENTROPITE_BLOCK.get()) || groundState.m_60713_(ThedullingModBlocks.DULLSLAG.get()) || groundState.m_60713_(ThedullingModBlocks.FORAMINITE.get()) || groundState.m_60713_(ThedullingModBlocks.RITUAL_CORE.get()) || groundState.m_60713_(ThedullingModBlocks.RESTORING_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.REPAIRING_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.REVEALING_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.CONFORMING_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.MARINE_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.FREEZING_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.EXPERIENCE_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.WARP_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.WARRIOR_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.LUST_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.CONTAINMENT_SACRIFICE.get()) || groundState.m_60713_(ThedullingModBlocks.ANCIENT_REACTOR.get()) || groundState.m_60713_(ThedullingModBlocks.FLESHKIN_SACRIFICE.get());
   }

   public boolean m_7898_(BlockState state, LevelReader worldIn, BlockPos pos) {
      // The position handed to m_6266_ is the one below, not the flower's own.
      BlockPos blockpos = pos.m_7495_();
      BlockState groundState = worldIn.m_8055_(blockpos);
      return this.m_6266_(groundState, worldIn, blockpos);
   }

   public PlantType getPlantType(BlockGetter world, BlockPos pos) {
      // Reports PlantType.CAVE for every position.
      return PlantType.CAVE;
   }

   static {
      WATERLOGGED = BlockStateProperties.f_61362_;
   }
}
