/*
 * A hostile mob set up mostly through its attribute builder, with no goals registered in this
 * class. The constructor passes false to m_21557_. The override taking an entity, a score and a
 * damage source lets the superclass run first and then calls
 * SleeperThisEntityKillsAnotherOneProcedure with no arguments. The network constructor goes
 * through the registered SLEEPER type.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.SleeperThisEntityKillsAnotherOneProcedure;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class SleeperEntity extends Monster {
	public SleeperEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.SLEEPER.get(), world);
	}

	public SleeperEntity(EntityType<SleeperEntity> type, Level world) {
		super(type, world);
		m_21557_(false);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_5993_(Entity entity, int score, DamageSource damageSource) {
		super.m_5993_(entity, score, damageSource);
		// Runs after the superclass call, once per invocation, and receives no context, so the
		// procedure cannot tell which entity or damage source was involved.
		SleeperThisEntityKillsAnotherOneProcedure.execute();
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Built one step at a time, with each returned builder reassigned, so the result matches
		// the single chained expression the sibling classes use.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}
}
