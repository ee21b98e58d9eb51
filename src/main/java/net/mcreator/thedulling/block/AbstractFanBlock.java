/*
 * Pushes or pulls entities along a straight stream in front of a redstone-powered directional
 * block. On the server, placement and neighbor changes schedule a tick one tick later. That tick
 * reads the power at the block and, while it is above zero, applies force and schedules the next
 * tick, so the loop runs only while powered. Each force pass builds a box along FACING, then
 * filters candidates by distance along the axis, distance from the axis, line of sight and
 * knockback resistance before adding velocity. The vacuum flag, fixed at construction, turns the
 * push into a pull.
 */
package net.mcreator.thedulling.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractFanBlock extends DirectionalBlock {
   public static final DirectionProperty FACING;
   /**
    * When true, force points back toward the fan instead of away from it; it is set once by the
    * constructor and never changes afterwards.
    */
   private final boolean vacuum;

   protected AbstractFanBlock(boolean vacuum) {
      super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60978_(2.0F).m_60999_());
      this.vacuum = vacuum;
      // Default state faces NORTH; m_5573_ replaces it with a direction derived from the placement
      // context.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
   }

   public final boolean isVacuumFan() {
      return this.vacuum;
   }

   @Nullable
   public BlockState m_5573_(BlockPlaceContext context) {
      return this.m_49966_().m_61124_(FACING, context.m_7820_().m_122424_());
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      builder.m_61104_(new Property[]{FACING});
   }

   public BlockState m_6843_(BlockState state, Rotation rotation) {
      return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
   }

   public BlockState m_6943_(BlockState state, Mirror mirror) {
      return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
   }

   public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 15;
   }

   public boolean canConnectRedstone(BlockState state, BlockGetter world, BlockPos pos, Direction side) {
      return true;
   }

   public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
      super.m_6807_(state, level, pos, oldState, moving);
      // Scheduling happens only when f_46443_ is false, and the tick handler receives a
      // ServerLevel.
      if (!level.f_46443_) {
         level.m_186460_(pos, this, 1);
      }

   }

   public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moving) {
      super.m_6861_(state, level, pos, neighborBlock, neighborPos, moving);
      // A neighbor change restarts the one-tick loop, which is how a fan that stopped at zero
      // power starts again once power returns.
      if (!level.f_46443_) {
         level.m_186460_(pos, this, 1);
      }

   }

   public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
      int power = level.m_277086_(pos);
      // Keeps ticking every tick while powered; stops once the signal is gone
      if (power > 0) {
         this.applyFanForce(state, level, pos, power);
         level.m_186460_(pos, this, 1);
      }
   }

   private void applyFanForce(BlockState state, ServerLevel level, BlockPos pos, int power) {
      Direction facing = state.m_61143_(FACING);
      Vec3 facingVector = Vec3.m_82528_(facing.m_122436_()).m_82541_();
      // Stream length in blocks equals the power clamped to 1..15, so power 4 reaches 4 blocks
      // past the face and full power reaches 15.
      double range = (double)Mth.m_14045_(power, 1, 15);
      Vec3 fanCenter = Vec3.m_82512_(pos);
      // The box is only a coarse first cut; the exact along-axis and off-axis tests below decide
      // which entities are actually affected.
      AABB streamBox = makeStreamBox(fanCenter, facing, range);
      List<Entity> entities = level.m_6443_(Entity.class, streamBox, (candidate) -> {
         return candidate.m_6084_() && !candidate.m_5833_();
      });

      for (Entity entity : entities) {
         // Entities whose block position is the fan's own position are never pushed.
         if (entity.m_20183_().equals(pos)) {
            continue;
         }

         // Distances are measured from the entity's vertical middle, its position raised by half
         // its height, not from its feet.
         Vec3 entityCenter = entity.m_20182_().m_82520_(0.0D, (double)entity.m_20206_() * 0.5D, 0.0D);
         Vec3 fromFan = entityCenter.m_82546_(fanCenter);
         // Projection onto the unit facing vector gives distance along the stream; accepted values
         // run from 0.35 to range + 0.75, e.g. 0.35 to 15.75 at power 15.
         double along = fromFan.m_82526_(facingVector);
         if (!(along < 0.35D) && !(along > range + 0.75D)) {
            Vec3 closestOnAxis = fanCenter.m_82549_(facingVector.m_82490_(along));
            double perpendicularDistance = entityCenter.m_82554_(closestOnAxis);
            // allowedWidth grows with entity width capped at 1.5: a 0.6-wide entity may sit up to
            // 1.15 off the centre line, anything 1.5 or wider up to 1.6.
            double allowedWidth = 0.85D + Math.min((double)entity.m_20205_(), 1.5D) * 0.5D;
            if (!(perpendicularDistance > allowedWidth) && !isBlocked(level, fanCenter, facingVector, entityCenter, entity)) {
               double knockbackResistance = 0.0D;
               if (entity instanceof LivingEntity) {
                  LivingEntity living = (LivingEntity)entity;
                  knockbackResistance = living.m_21133_(Attributes.f_22278_);
                  // Resistance of 1 or more skips the entity entirely; below that, force is later
                  // scaled by 1 - resistance, so 0.4 resistance keeps 60% of the push.
                  if (knockbackResistance >= 1.0D) {
                     continue;
                  }
               }

               double powerFactor = (double)power / 15.0D;
               // Force fades linearly with distance, to 45% at along = range and never below 35%.
               // Worked: power 15, along 5 gives 1 - 5/15*0.55 ≈ 0.817 and force 0.12*0.817 ≈
               // 0.098; power 7 at along 7 gives (0.025 + 0.095*0.467)*0.45 ≈ 0.031.
               double distanceFactor = Mth.m_14008_(1.0D - along / Math.max(1.0D, range) * 0.55D, 0.35D, 1.0D);
               double force = (0.025D + 0.095D * powerFactor) * distanceFactor;
               force *= Mth.m_14008_(1.0D - knockbackResistance, 0.0D, 1.0D);
               // A vacuum fan pulls toward itself and weakens right in front of its face
               Vec3 forceDirection = this.vacuum ? facingVector.m_82490_(-1.0D) : facingVector;
               if (this.vacuum && along < 0.9D) {
                  // Scales linearly to zero at the fan face: along 0.45 halves the pull, and along
                  // 0.9 or more leaves it unchanged.
                  force *= Mth.m_14008_(along / 0.9D, 0.0D, 1.0D);
               }

               Vec3 addedMotion = forceDirection.m_82490_(force);
               // The push is added to the current velocity rather than replacing it, so an entity
               // that stays in the stream keeps gaining speed tick after tick.
               entity.m_20256_(entity.m_20184_().m_82549_(addedMotion));
               entity.f_19812_ = true;
               if (entity instanceof ServerPlayer) {
                  ServerPlayer player = (ServerPlayer)entity;
                  player.f_19864_ = true;
               }

               if (addedMotion.f_82480_ > 0.0D) {
                  entity.f_19789_ = 0.0F;
               }
            }
         }
      }
   }

   /**
    * Builds an axis-aligned box from the fan's face, 0.5 past centre, to range + 0.5 past centre,
    * padded by 0.9 on both cross axes. Example: facing up at power 15 gives Y from block y+1 to
    * y+16 and X, Z at centre ±0.9.
    */
   private static AABB makeStreamBox(Vec3 fanCenter, Direction facing, double range) {
      Vec3 facingVector = Vec3.m_82528_(facing.m_122436_()).m_82541_();
      Vec3 start = fanCenter.m_82549_(facingVector.m_82490_(0.5D));
      Vec3 end = fanCenter.m_82549_(facingVector.m_82490_(range + 0.5D));
      double minX = Math.min(start.f_82479_, end.f_82479_);
      double minY = Math.min(start.f_82480_, end.f_82480_);
      double minZ = Math.min(start.f_82481_, end.f_82481_);
      double maxX = Math.max(start.f_82479_, end.f_82479_);
      double maxY = Math.max(start.f_82480_, end.f_82480_);
      double maxZ = Math.max(start.f_82481_, end.f_82481_);
      double halfWidth = 0.9D;
      // Widen the box on the two axes perpendicular to the stream
      if (facing.m_122434_() != Direction.Axis.X) {
         minX -= halfWidth;
         maxX += halfWidth;
      }

      if (facing.m_122434_() != Direction.Axis.Y) {
         minY -= halfWidth;
         maxY += halfWidth;
      }

      if (facing.m_122434_() != Direction.Axis.Z) {
         minZ -= halfWidth;
         maxZ += halfWidth;
      }

      return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
   }

   private static boolean isBlocked(ServerLevel level, Vec3 fanCenter, Vec3 facingVector, Vec3 entityCenter, Entity entity) {
      // The ray starts 0.58 out, just beyond the fan block's own face at 0.5, so the fan's own
      // shape is not counted as an obstacle.
      Vec3 start = fanCenter.m_82549_(facingVector.m_82490_(0.58D));
      BlockHitResult hit = level.m_45547_(new ClipContext(start, entityCenter, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
      // Any block collider between the start and the entity centre counts as blocked; fluids are
      // ignored because of Fluid.NONE.
      return hit.m_6662_() != HitResult.Type.MISS;
   }

   static {
      FACING = DirectionalBlock.f_52588_;
   }
}
