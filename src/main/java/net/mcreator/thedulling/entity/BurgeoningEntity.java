/*
 * A hostile melee mob that strolls and hits back when hurt, and otherwise seeks living entities
 * whose DULL attribute is above 0. createAttributes supplies its stats, and no spawn placement is
 * registered in this class.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * An avatar of the Matriarch, made to fight the Dull Church (as the Lens of Learning tells): it
 * hunts Dulling units (DULL above 0), strikes back at whoever provokes it, and gives no reward
 * when killed.
 */
public class BurgeoningEntity extends Monster {
	public BurgeoningEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.BURGEONING.get(), world);
	}

	public BurgeoningEntity(EntityType<BurgeoningEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Melee at 1.2 speed takes priority 1 and strolling waits at 5; there is no goal to look
		// at players.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0D));
		// An attacker is targeted before any DULL-bearing entity.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Target search with an interval of 10, line of sight required and no reachable path
		// required. The filter skips its own type and anything lacking DULL, and it checks that
		// DULL exists before reading it, so m_21051_ is never asked for a missing attribute. A
		// DULL value of exactly 0.0 is not a target.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
				e -> e.m_6095_() != this.m_6095_() && e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()) && e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0.0));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Base mob attributes plus speed 0.3, 60 health, 6 armor, 8 attack damage and a 32 block
		// follow range.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 60);
		builder = builder.m_22268_(Attributes.f_22284_, 6);
		builder = builder.m_22268_(Attributes.f_22281_, 8);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}
}
