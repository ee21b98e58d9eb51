/*
 * Tells clients that an Adapticon started its death attack. encode writes the entity id and then
 * the duration, and decode reads them back in that same order. handle gives the whole message to
 * ClientVfxState under a key built from the entity id.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Start of the Adapticon's death attack, by the boss's entity id, held by ClientVfxState for
 * durationTicks.
 */
public class AdapticonDeathAttackStartS2CPacket {
	public final int entityId;
	public final int durationTicks;

	public AdapticonDeathAttackStartS2CPacket(int entityId, int durationTicks) {
		this.entityId = entityId;
		this.durationTicks = durationTicks;
	}

	public static void encode(AdapticonDeathAttackStartS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.m_130130_(msg.durationTicks);
	}

	public static AdapticonDeathAttackStartS2CPacket decode(FriendlyByteBuf buf) {
		// Java evaluates constructor arguments left to right, so the first read fills entityId and
		// the second fills durationTicks, matching encode's order. Swapping the writes in encode
		// without swapping these reads would mix up the two values.
		return new AdapticonDeathAttackStartS2CPacket(buf.m_130242_(), buf.m_130242_());
	}

	public static void handle(AdapticonDeathAttackStartS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The key carries the entity id, so attacks by two different bosses get separate keys. The
		// message itself is passed as the effect's data.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> ClientVfxState.start("adapticon_death_attack:" + msg.entityId, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
