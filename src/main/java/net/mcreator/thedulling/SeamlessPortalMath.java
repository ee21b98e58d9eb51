/*
 * Builds a portal's geometric frame from its block state and maps points and directions from one
 * frame into another. poseFromBlock turns FACING and ROTATION into a center plus right, up and
 * normal axes. transformPosition and transformDirection express a value in the source frame's
 * axes, mirror its right and normal parts, and rebuild it in the target frame. The remaining
 * helpers give the portal's corners, its bounding box and yaw or pitch from a look vector.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.block.SeamlessPortalBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SeamlessPortalMath {
	public static final double PORTAL_WIDTH = 1.0D;
	public static final double PORTAL_HEIGHT = 2.0D;
	/**
	 * The portal surface sits on the block face opposite FACING, moved this far back toward the
	 * block center.
	 */
	public static final double SURFACE_OFFSET = 0.018D;

	private SeamlessPortalMath() {
	}

	public static PortalPose poseFromBlock(BlockGetter level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		Direction facing = Direction.NORTH;
		if (state.m_61138_(SeamlessPortalBlock.FACING))
			facing = state.m_61143_(SeamlessPortalBlock.FACING);
		Direction rotation = Direction.NORTH;
		if (state.m_61138_(SeamlessPortalBlock.ROTATION))
			rotation = state.m_61143_(SeamlessPortalBlock.ROTATION);

		Vec3 normal = directionVec(facing);
		// Worked example for pos (0,0,0) facing NORTH (normal 0,0,-1): the center (0.5,0.5,0.5)
		// minus half the normal gives (0.5,0.5,1.0), and adding 0.018 of the normal gives
		// (0.5,0.5,0.982).
		Vec3 baseSurfaceCenter = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D).m_82546_(normal.m_82490_(0.5D)).m_82549_(normal.m_82490_(SURFACE_OFFSET));
		Vec3 up = upVectorForState(facing, rotation);
		// Shifting by half of up lifts the center to y 1.0, so a 2-high wall portal spans y 0 to 2
		// from its block's base.
		Vec3 center = baseSurfaceCenter.m_82549_(up.m_82490_(0.5D));
		// The cross product normal × up gives right. For the NORTH example, (0,0,-1) × (0,1,0) =
		// (1,0,0).
		Vec3 right = normal.m_82537_(up).m_82541_();
		return new PortalPose(center, right, up, normal, PORTAL_WIDTH, PORTAL_HEIGHT);
	}

	private static Vec3 directionVec(Direction direction) {
		return new Vec3(direction.m_122429_(), direction.m_122430_(), direction.m_122431_()).m_82541_();
	}

	/**
	 * Floor and ceiling portals take their up axis from the horizontal rotation, and wall portals
	 * always use world up.
	 */
	private static Vec3 upVectorForState(Direction facing, Direction rotation) {
		if (!rotation.m_122434_().m_122479_())
			rotation = Direction.NORTH;
		if (facing == Direction.UP || facing == Direction.DOWN)
			return directionVec(rotation);
		return new Vec3(0.0D, 1.0D, 0.0D);
	}

	/**
	 * Local coordinates are (right, up, normal). For example, a point at local (0.3, 0.5, 0.5) in
	 * from lands at local (-0.3, 0.5, -0.5) in to. The up part is kept, and right and normal are
	 * negated.
	 */
	public static Vec3 transformPosition(Vec3 worldPos, PortalPose from, PortalPose to) {
		Vec3 local = from.worldToLocalPosition(worldPos);
		Vec3 flipped = new Vec3(-local.f_82479_, local.f_82480_, -local.f_82481_);
		return to.localToWorldPosition(flipped);
	}

	/**
	 * Works like transformPosition but ignores both centers, so only orientation carries over.
	 */
	public static Vec3 transformDirection(Vec3 worldDirection, PortalPose from, PortalPose to) {
		Vec3 local = from.worldToLocalDirection(worldDirection);
		Vec3 flipped = new Vec3(-local.f_82479_, local.f_82480_, -local.f_82481_);
		return to.localToWorldDirection(flipped);
	}

	/**
	 * Takes the min and max over the four corners, then inflates. A wall portal's box has zero
	 * thickness along its normal until it is inflated.
	 */
	public static AABB portalAabb(PortalPose pose, double inflate) {
		Vec3[] corners = portalCorners(pose);
		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double minZ = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		double maxZ = Double.NEGATIVE_INFINITY;
		for (Vec3 corner : corners) {
			minX = Math.min(minX, corner.f_82479_);
			minY = Math.min(minY, corner.f_82480_);
			minZ = Math.min(minZ, corner.f_82481_);
			maxX = Math.max(maxX, corner.f_82479_);
			maxY = Math.max(maxY, corner.f_82480_);
			maxZ = Math.max(maxZ, corner.f_82481_);
		}
		return new AABB(minX, minY, minZ, maxX, maxY, maxZ).m_82400_(inflate);
	}

	public static Vec3[] portalCorners(PortalPose pose) {
		Vec3 right = pose.right().m_82490_(pose.width() * 0.5D);
		Vec3 up = pose.up().m_82490_(pose.height() * 0.5D);
		return new Vec3[] {pose.center().m_82546_(right).m_82546_(up), pose.center().m_82549_(right).m_82546_(up), pose.center().m_82549_(right).m_82549_(up), pose.center().m_82546_(right).m_82549_(up)};
	}

	/**
	 * Gives the angle in degrees from +Z toward -X. For example, (0,0,1) gives 0 and (-1,0,0)
	 * gives 90.
	 */
	public static float yawFromLookVector(Vec3 look) {
		return (float) (Math.atan2(-look.f_82479_, look.f_82481_) * (180.0D / Math.PI));
	}

	/**
	 * Pitch is positive when looking down. For example, (0,-1,0) gives 90.
	 */
	public static float pitchFromLookVector(Vec3 look) {
		double horizontal = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
		return (float) (Math.atan2(-look.f_82480_, horizontal) * (180.0D / Math.PI));
	}

	/**
	 * The world/local conversions treat right, up and normal as orthonormal, so the dot products
	 * in one direction undo the sums in the other. signedDistance is positive on the side the
	 * normal points to.
	 */
	public record PortalPose(Vec3 center, Vec3 right, Vec3 up, Vec3 normal, double width, double height) {
		public double signedDistance(Vec3 worldPos) {
			return worldPos.m_82546_(center).m_82526_(normal);
		}

		public Vec3 worldToLocalPosition(Vec3 worldPos) {
			Vec3 relative = worldPos.m_82546_(center);
			return new Vec3(relative.m_82526_(right), relative.m_82526_(up), relative.m_82526_(normal));
		}

		public Vec3 worldToLocalDirection(Vec3 worldDirection) {
			return new Vec3(worldDirection.m_82526_(right), worldDirection.m_82526_(up), worldDirection.m_82526_(normal));
		}

		public Vec3 localToWorldPosition(Vec3 localPos) {
			return center.m_82549_(right.m_82490_(localPos.f_82479_)).m_82549_(up.m_82490_(localPos.f_82480_)).m_82549_(normal.m_82490_(localPos.f_82481_));
		}

		public Vec3 localToWorldDirection(Vec3 localDirection) {
			return right.m_82490_(localDirection.f_82479_).m_82549_(up.m_82490_(localDirection.f_82480_)).m_82549_(normal.m_82490_(localDirection.f_82481_));
		}
	}
}
