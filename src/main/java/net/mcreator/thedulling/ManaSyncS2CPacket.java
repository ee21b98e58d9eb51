/*
 * Unlike the other packets here, this one uses instance methods. The buffer constructor reads mana
 * and then max in the order toBytes writes them, and handle passes both to ManaHudOverlay on the
 * client's game thread.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ManaHudOverlay;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The receiving player's current and maximum mana, shown by ManaHudOverlay.
 */
public class ManaSyncS2CPacket {
	private final int mana;
	private final int maxMana;

	public ManaSyncS2CPacket(int mana, int maxMana) {
		this.mana = mana;
		this.maxMana = maxMana;
	}

	public ManaSyncS2CPacket(FriendlyByteBuf buf) {
		this.mana = buf.m_130242_();
		this.maxMana = buf.m_130242_();
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.m_130130_(this.mana);
		buf.m_130130_(this.maxMana);
	}

	public boolean handle(Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// unsafeRunWhenOn keeps the client-only overlay class from being touched on a dedicated
		// server.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ManaHudOverlay.setMana(this.mana, this.maxMana)));
		context.setPacketHandled(true);
		return true;
	}
}
