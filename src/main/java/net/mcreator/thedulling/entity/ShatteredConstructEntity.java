/*
 * A hostile mob whose only attack behaviour added here is ShatteredConstructIceSpikeAttackGoal. It
 * also floats, strolls, looks at players, and targets whoever hurt it and then the nearest player.
 * It has no synced data, animation or saved state of its own, so everything it does in a fight
 * depends on that goal and on the attributes built in createAttributes.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.ShatteredConstructIceSpikeAttackGoal;
import net.mcreator.thedulling.init.ThedullingModEntities;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * Shattered Construct: chases its target and, within 6 blocks, raises a row of ice spikes along its facing
 * (ShatteredConstructIceSpikeAttackGoal).
 */
public class ShatteredConstructEntity extends Monster {

	public ShatteredConstructEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.SHATTERED_CONSTRUCT.get(), world);
	}

	public ShatteredConstructEntity(EntityType<ShatteredConstructEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 30;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Takes the slot MeleeAttackGoal holds in the sibling mobs, with speed modifier 1.0; it is
		// the only attack goal registered in this class.
		this.f_21345_.m_25352_(1, new ShatteredConstructIceSpikeAttackGoal(this, 1.0D));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		// Retaliation ranks above seeking the nearest player, so whatever hurt the construct is
		// preferred as its target.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 60).m_22268_(Attributes.f_22284_, 8).m_22268_(Attributes.f_22281_, 6).m_22268_(Attributes.f_22277_, 32).m_22268_(Attributes.f_22278_, 0.5);
	}
}
