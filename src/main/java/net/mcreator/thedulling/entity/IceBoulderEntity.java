/*
 * Arrow-based projectile whose m_7941_ returns ItemStack.f_41583_. It discards itself once spent,
 * on whichever side ticks it.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class IceBoulderEntity extends AbstractArrow {
	public IceBoulderEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Calls the superclass directly with the registered ICE_BOULDER type and ignores the
		// packet.
		super(ThedullingModEntities.ICE_BOULDER.get(), world);
	}

	public IceBoulderEntity(EntityType<? extends IceBoulderEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected ItemStack m_7941_() {
		return ItemStack.f_41583_;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Spent once it sticks in a block or after 100 ticks of flight.
		if (this.f_36703_ || this.f_19797_ > 100)
			this.m_146870_();
	}
}
