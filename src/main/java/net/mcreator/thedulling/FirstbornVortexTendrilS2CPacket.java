/*
 * Carries one server-to-client tendril instruction, tagged by an action code: add a tendril with
 * its target, root direction, timing and seed; remove one tendril by id; or clear every tendril of
 * an owner entity. The static factories fill in the action and fixed values for the unused fields.
 * encode and decode move the fields in one fixed order, and handle passes the decoded message to
 * FirstbornVortexTendrilRenderer only on the client side.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.FirstbornVortexTendrilRenderer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class FirstbornVortexTendrilS2CPacket {
	/**
	 * The action codes travel as plain ints, so sender and receiver must agree on these values.
	 */
	public static final int ACTION_ADD = 0;
	public static final int ACTION_REMOVE = 1;
	public static final int ACTION_CLEAR_OWNER = 2;

	public final int action;
	public final int tendrilId;
	public final int ownerEntityId;
	public final int targetEntityId;
	public final double targetX;
	public final double targetY;
	public final double targetZ;
	public final double rootNormalX;
	public final double rootNormalY;
	public final double rootNormalZ;
	public final int extendTicks;
	public final int holdTicks;
	public final int retractTicks;
	public final long seed;

	/**
	 * Every instance, including one built by decode, passes through here, so extendTicks and
	 * retractTicks are at least 1 and holdTicks at least 0; for example an extendTicks of 0 or -5
	 * becomes 1.
	 */
	public FirstbornVortexTendrilS2CPacket(
		int action,
		int tendrilId,
		int ownerEntityId,
		int targetEntityId,
		double targetX,
		double targetY,
		double targetZ,
		double rootNormalX,
		double rootNormalY,
		double rootNormalZ,
		int extendTicks,
		int holdTicks,
		int retractTicks,
		long seed
	) {
		this.action = action;
		this.tendrilId = tendrilId;
		this.ownerEntityId = ownerEntityId;
		this.targetEntityId = targetEntityId;
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
		this.rootNormalX = rootNormalX;
		this.rootNormalY = rootNormalY;
		this.rootNormalZ = rootNormalZ;
		this.extendTicks = Math.max(1, extendTicks);
		this.holdTicks = Math.max(0, holdTicks);
		this.retractTicks = Math.max(1, retractTicks);
		this.seed = seed;
	}

	public static FirstbornVortexTendrilS2CPacket add(
		int tendrilId,
		int ownerEntityId,
		int targetEntityId,
		double targetX,
		double targetY,
		double targetZ,
		double rootNormalX,
		double rootNormalY,
		double rootNormalZ,
		int extendTicks,
		int holdTicks,
		int retractTicks,
		long seed
	) {
		return new FirstbornVortexTendrilS2CPacket(
			ACTION_ADD,
			tendrilId,
			ownerEntityId,
			targetEntityId,
			targetX,
			targetY,
			targetZ,
			rootNormalX,
			rootNormalY,
			rootNormalZ,
			extendTicks,
			holdTicks,
			retractTicks,
			seed
		);
	}

	/**
	 * Only tendrilId carries information; the other fields get fixed values: owner and target ids
	 * -1, a zero target position, a root normal of (0, 1, 0), ticks of 1, 0 and 1, and seed 0.
	 */
	public static FirstbornVortexTendrilS2CPacket remove(int tendrilId) {
		return new FirstbornVortexTendrilS2CPacket(
			ACTION_REMOVE,
			tendrilId,
			-1,
			-1,
			0.0D,
			0.0D,
			0.0D,
			0.0D,
			1.0D,
			0.0D,
			1,
			0,
			1,
			0L
		);
	}

	/**
	 * Sets tendrilId to -1 and relies on ownerEntityId alone; the other fields use the same fixed
	 * values as remove.
	 */
	public static FirstbornVortexTendrilS2CPacket clearOwner(int ownerEntityId) {
		return new FirstbornVortexTendrilS2CPacket(
			ACTION_CLEAR_OWNER,
			-1,
			ownerEntityId,
			-1,
			0.0D,
			0.0D,
			0.0D,
			0.0D,
			1.0D,
			0.0D,
			1,
			0,
			1,
			0L
		);
	}

	/**
	 * Writes 7 ints, 6 doubles and 1 long, 84 bytes in all; decode must read the same types in the
	 * same order or every later field is misread.
	 */
	public static void encode(FirstbornVortexTendrilS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeInt(msg.action);
		buf.writeInt(msg.tendrilId);
		buf.writeInt(msg.ownerEntityId);
		buf.writeInt(msg.targetEntityId);
		buf.writeDouble(msg.targetX);
		buf.writeDouble(msg.targetY);
		buf.writeDouble(msg.targetZ);
		buf.writeDouble(msg.rootNormalX);
		buf.writeDouble(msg.rootNormalY);
		buf.writeDouble(msg.rootNormalZ);
		buf.writeInt(msg.extendTicks);
		buf.writeInt(msg.holdTicks);
		buf.writeInt(msg.retractTicks);
		buf.writeLong(msg.seed);
	}

	/**
	 * The arguments are evaluated left to right, which matches the order encode wrote them in and
	 * the constructor's parameter order.
	 */
	public static FirstbornVortexTendrilS2CPacket decode(FriendlyByteBuf buf) {
		return new FirstbornVortexTendrilS2CPacket(
			buf.readInt(),
			buf.readInt(),
			buf.readInt(),
			buf.readInt(),
			buf.readDouble(),
			buf.readDouble(),
			buf.readDouble(),
			buf.readDouble(),
			buf.readDouble(),
			buf.readDouble(),
			buf.readInt(),
			buf.readInt(),
			buf.readInt(),
			buf.readLong()
		);
	}

	/**
	 * enqueueWork defers the work to the main thread instead of the network thread, and
	 * DistExecutor keeps the client renderer from being called outside the client side.
	 */
	public static void handle(FirstbornVortexTendrilS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() ->
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
				() -> FirstbornVortexTendrilRenderer.handlePacket(msg)
			)
		);
		context.setPacketHandled(true);
	}
}
