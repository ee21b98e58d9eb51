/*
 * Client-bound HUD update made of a visibility flag, the health and the max health, written as one
 * boolean and two floats. The buffer constructor reads them in the order toBytes writes them.
 * handle passes all three to DullingSyncClientState.setAdapticonHud on the client thread.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.DullingSyncClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shows or hides the Adapticon boss HUD with the boss's health, kept in DullingSyncClientState.
 */
public class AdapticonBossHudS2CPacket {
	private final boolean visible;
	private final float health;
	private final float maxHealth;

	public AdapticonBossHudS2CPacket(boolean visible, float health, float maxHealth) {
		this.visible = visible;
		this.health = health;
		this.maxHealth = maxHealth;
	}

	public AdapticonBossHudS2CPacket(FriendlyByteBuf buf) {
		// The read order is the argument order, because Java evaluates arguments left to right,
		// and it matches toBytes: visible, health, maxHealth.
		this(buf.readBoolean(), buf.readFloat(), buf.readFloat());
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.writeBoolean(this.visible);
		buf.writeFloat(this.health);
		buf.writeFloat(this.maxHealth);
	}

	/**
	 * Returns true as soon as the packet is marked handled. The HUD changes later, when the queued
	 * work runs.
	 */
	public boolean handle(Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DullingSyncClientState.setAdapticonHud(this.visible, this.health, this.maxHealth)));
		context.setPacketHandled(true);
		return true;
	}
}
