/*
 * A boss Monster whose per-tick behaviour is handed to UmbraphileBossLogic, which m_8024_ calls
 * only on a ServerLevel. The entity holds the state that logic reads and writes through the
 * getters and setters: two cooldowns, a telegraph counter, the id of the live black hole and
 * whether the current cast has already spawned one. Only the two cooldowns go into the saved tag.
 * The other three start over at 0, -1 and false whenever the entity is built from a tag. The goal
 * set adds floating, melee, strolling and player-watching, plus striking back and hunting players.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.UmbraphileBossLogic;
import net.mcreator.thedulling.init.ThedullingModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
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
 * The Umbraphile boss; its brain (UmbraphileBossLogic) runs every server tick: black-hole casts and
 * teleports.
 */
public class UmbraphileEntity extends Monster {
	/**
	 * Plain counters owned by the boss logic; this class only stores them and never counts them
	 * down itself.
	 */
	private int blackHoleCooldown, teleportCooldown, blackHoleTelegraphTicks;
	/**
	 * -1 means no black hole is active, the value resetBlackHoleCastState restores. Any other
	 * value is whatever id the boss logic stored.
	 */
	private int activeBlackHoleId = -1;
	private boolean blackHoleSpawnedThisCast;

	public UmbraphileEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.UMBRAPHILE.get(), world);
	}

	public UmbraphileEntity(EntityType<UmbraphileEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 500;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// FloatGoal at priority 0 outranks everything else. Melee at 1 comes next, then strolling
		// at speed 0.8 and player-watching at the lowest priorities.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		// Striking back at an attacker comes before seeking the nearest Player in sight.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public int getBlackHoleCooldown() {
		return this.blackHoleCooldown;
	}

	public void setBlackHoleCooldown(int v) {
		this.blackHoleCooldown = v;
	}

	public int getTeleportCooldown() {
		return this.teleportCooldown;
	}

	public void setTeleportCooldown(int v) {
		this.teleportCooldown = v;
	}

	public int getBlackHoleTelegraphTicks() {
		return this.blackHoleTelegraphTicks;
	}

	public void setBlackHoleTelegraphTicks(int v) {
		this.blackHoleTelegraphTicks = v;
	}

	public int getActiveBlackHoleId() {
		return this.activeBlackHoleId;
	}

	public void setActiveBlackHoleId(int v) {
		this.activeBlackHoleId = v;
	}

	public boolean isBlackHoleSpawnedThisCast() {
		return this.blackHoleSpawnedThisCast;
	}

	public void setBlackHoleSpawnedThisCast(boolean v) {
		this.blackHoleSpawnedThisCast = v;
	}

	/** Clears a cast: no black hole spawned, none active. */
	public void resetBlackHoleCastState() {
		this.blackHoleSpawnedThisCast = false;
		this.activeBlackHoleId = -1;
	}

	@Override
	protected void m_8024_() {
		// super runs first, then the boss logic. The ServerLevel pattern both keeps the logic off
		// any other kind of Level and hands it the typed level it takes.
		super.m_8024_();
		if (this.m_9236_() instanceof ServerLevel serverLevel)
			UmbraphileBossLogic.tick(this, serverLevel);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// m_7378_ reads these same two keys back, so renaming one means changing both methods.
		tag.m_128405_("BlackHoleCooldown", this.blackHoleCooldown);
		tag.m_128405_("TeleportCooldown", this.teleportCooldown);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.blackHoleCooldown = tag.m_128451_("BlackHoleCooldown");
		this.teleportCooldown = tag.m_128451_("TeleportCooldown");
	}

	/**
	 * Empty: unlike the other Monster classes in this package, no spawn placement is registered
	 * for this type here.
	 */
	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Six values on top of Mob.m_21552_(). The last, f_22278_ at 1.0, is one the regular mobs
		// in this package do not set.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 500).m_22268_(Attributes.f_22284_, 10).m_22268_(Attributes.f_22281_, 12).m_22268_(Attributes.f_22277_, 64).m_22268_(Attributes.f_22278_, 1.0);
	}
}
