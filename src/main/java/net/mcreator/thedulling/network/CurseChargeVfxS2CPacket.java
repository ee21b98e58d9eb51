/*
 * Client-bound charge-up marker for one entity, with two ints (entity id, then duration) encoded
 * and decoded in that order. handle always calls ClientVfxState.start, so the zero-duration stop
 * is sent as a start with a lifetime of 0 under the same key.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A Cursebringer's charge-up around the entity entityId for durationTicks; a duration of 0 stops
 * it. Held by ClientVfxState under "curse_charge:" + entityId.
 */
public class CurseChargeVfxS2CPacket {
	public final int entityId;
	public final int durationTicks;

	public CurseChargeVfxS2CPacket(int entityId, int durationTicks) {
		this.entityId = entityId;
		this.durationTicks = durationTicks;
	}

	public static void encode(CurseChargeVfxS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.m_130130_(msg.durationTicks);
	}

	public static CurseChargeVfxS2CPacket decode(FriendlyByteBuf buf) {
		return new CurseChargeVfxS2CPacket(buf.m_130242_(), buf.m_130242_());
	}

	public static void handle(CurseChargeVfxS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// Start and stop build the same key, so a 0-duration message lands on the entry that the
		// earlier charge created.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("curse_charge:" + msg.entityId, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
