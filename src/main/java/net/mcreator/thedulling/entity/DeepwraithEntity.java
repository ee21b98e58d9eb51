/*
 * Defines a hostile mob with vanilla chase-and-melee goals and a random sideways blink added in
 * m_8024_. The constructor sets f_21364_ to 10, and m_8099_ fills the two goal selectors.
 * createAttributes hands back a base attribute builder for registration. The blink runs after the
 * superclass step on each m_8024_ call and keeps no state between calls, so each attempt is an
 * independent roll.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * A dark spectre that teleports erratically to confuse its foe: while it has a target it blinks to a
 * random free spot within 6 blocks about once every two seconds. The armored variant is swapped for
 * this one when it enters a level (ArmoredDeepwraithReplacementEvents).
 */
public class DeepwraithEntity extends Monster {
	/**
	 * Spawn-packet constructor: delegates to the type constructor with the registered DEEPWRAITH
	 * type and does not read the packet.
	 */
	public DeepwraithEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.DEEPWRAITH.get(), world);
	}

	public DeepwraithEntity(EntityType<? extends DeepwraithEntity> type, Level world) {
		super(type, world);
		f_21364_ = 10;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Lower priority numbers win, so melee (1) pre-empts strolling (2) and looking at players
		// (3).
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
		// Retaliation against whoever hurt it outranks the search for the nearest Player.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		LivingEntity target = this.m_5448_();
		// Blinks only when m_5448_ returns a living target and the 0 to 39 roll comes up 0, a 1 in
		// 40 chance per call.
		if (target == null || !target.m_6084_() || this.f_19796_.m_188503_(40) != 0)
			return;
		// Each offset is (r - 0.5) * 12 with r in [0, 1), so x and z each shift by up to 6 either
		// way; r = 0.75 gives +3. Y is left unchanged.
		double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 12.0;
		double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 12.0;
		// Saves all three coordinates so a rejected move can be undone exactly.
		double oldX = this.m_20185_(), oldY = this.m_20186_(), oldZ = this.m_20189_();
		this.m_6021_(x, this.m_20186_(), z);
		// If the level's m_45786_ check fails at the new spot, the old position comes back. There
		// is no retry; the next attempt waits for another lucky roll.
		if (!this.m_9236_().m_45786_(this))
			this.m_6021_(oldX, oldY, oldZ);
	}

	/**
	 * Builds on the Mob defaults and returns the builder unbuilt, for the registration code to
	 * finish.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 30);
		builder = builder.m_22268_(Attributes.f_22284_, 2);
		builder = builder.m_22268_(Attributes.f_22281_, 5);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}
}
