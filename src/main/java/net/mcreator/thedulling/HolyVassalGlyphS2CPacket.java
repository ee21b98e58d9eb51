/*
 * Two ints, the entity id and then the duration, are written and read in that order. handle
 * registers the glyph in ClientVfxState on the client's game thread under a key built from the
 * entity id.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientVfxState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A Holy Vassal's glyph, by the vassal's entity id, held by ClientVfxState for durationTicks.
 */
public class HolyVassalGlyphS2CPacket {
	public final int entityId;
	public final int durationTicks;

	public HolyVassalGlyphS2CPacket(int entityId, int durationTicks) {
		this.entityId = entityId;
		this.durationTicks = durationTicks;
	}

	public static void encode(HolyVassalGlyphS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.m_130130_(msg.durationTicks);
	}

	public static HolyVassalGlyphS2CPacket decode(FriendlyByteBuf buf) {
		return new HolyVassalGlyphS2CPacket(buf.m_130242_(), buf.m_130242_());
	}

	public static void handle(HolyVassalGlyphS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> ClientVfxState.start("holy_vassal_glyph:" + msg.entityId, msg, msg.durationTicks)));
		context.setPacketHandled(true);
	}
}
