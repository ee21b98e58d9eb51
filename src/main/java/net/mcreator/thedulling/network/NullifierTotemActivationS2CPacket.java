/*
 * Tells the client that a totem fired on one entity. The packet carries only the entity id; the
 * 40-tick length is fixed on the receiving side. The ClientVfxState key includes the id, so totems
 * on different entities get separate keys.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A nullifier totem went off on the entity entityId. Held by ClientVfxState for the 40 ticks of a
 * totem's activation.
 */
public class NullifierTotemActivationS2CPacket {
	/**
	 * Never sent over the wire; the client uses it as the length of every activation.
	 */
	private static final int ACTIVATION_TICKS = 40;
	public final int entityId;

	public NullifierTotemActivationS2CPacket(int entityId) {
		this.entityId = entityId;
	}

	public static void encode(NullifierTotemActivationS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
	}

	public static NullifierTotemActivationS2CPacket decode(FriendlyByteBuf buf) {
		return new NullifierTotemActivationS2CPacket(buf.m_130242_());
	}

	public static void handle(NullifierTotemActivationS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// For example, entity 17 gives the key "nullifier_totem:17".
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientVfxState.start("nullifier_totem:" + msg.entityId, msg, ACTIVATION_TICKS)));
		context.setPacketHandled(true);
	}
}
