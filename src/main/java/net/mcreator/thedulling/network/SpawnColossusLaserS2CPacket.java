/*
 * Sends a laser's source entity, offset, target point, duration and range to the client. There,
 * handle starts a ClientVfxState entry keyed by the entity id. A new laser from the same entity
 * reuses that key, while different entities never share one. encode and decode must keep the same
 * field order.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A Colossus laser from the entity entityId (offset from its position) toward target, range blocks
 * long, for durationTicks. Held by ClientVfxState under "colossus_laser:" + entityId.
 */
public class SpawnColossusLaserS2CPacket {
	public final int entityId;
	/**
	 * Stored as given. encode reads its components, so it must not be null.
	 */
	public final Vec3 offset;
	public final Vec3 target;
	public final int durationTicks;
	public final float range;

	public SpawnColossusLaserS2CPacket(int entityId, Vec3 offset, Vec3 target, int durationTicks, float range) {
		this.entityId = entityId;
		this.offset = offset;
		this.target = target;
		this.durationTicks = durationTicks;
		this.range = range;
	}

	/**
	 * Wire order: entityId, offset x/y/z, target x/y/z, durationTicks, range.
	 */
	public static void encode(SpawnColossusLaserS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.writeDouble(msg.offset.f_82479_);
		buf.writeDouble(msg.offset.f_82480_);
		buf.writeDouble(msg.offset.f_82481_);
		buf.writeDouble(msg.target.f_82479_);
		buf.writeDouble(msg.target.f_82480_);
		buf.writeDouble(msg.target.f_82481_);
		buf.m_130130_(msg.durationTicks);
		buf.writeFloat(msg.range);
	}

	public static SpawnColossusLaserS2CPacket decode(FriendlyByteBuf buf) {
		int entityId = buf.m_130242_();
		Vec3 offset = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		Vec3 target = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		// durationTicks is read before range to match encode; swapping the two would misread the
		// stream.
		return new SpawnColossusLaserS2CPacket(entityId, offset, target, buf.m_130242_(), buf.readFloat());
	}

	public static void handle(SpawnColossusLaserS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// For example, entity 42 gives the key "colossus_laser:42".
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("colossus_laser:" + msg.entityId, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
