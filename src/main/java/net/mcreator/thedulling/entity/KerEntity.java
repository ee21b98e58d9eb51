/*
 * A hostile mob that wanders, targets living things, and hands its current target to
 * DarkLanceVolleyAttackManager.start on a countdown. Its only state of its own is volleyCooldown:
 * m_8024_ lowers it by one per call, and it is reset to VOLLEY_COOLDOWN_TICKS only when start
 * reports success. The count is saved and loaded under "VolleyCooldown", so a reloaded Ker keeps
 * its place in the cycle.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.DarkLanceVolleyAttackManager;
import net.mcreator.thedulling.KerAttackUtil;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

/** The Ker: wanders, and casts a volley of dark lances at a target in sight within 32 blocks every 200 ticks. */
public class KerEntity extends Monster {
	private static final int VOLLEY_COOLDOWN_TICKS = 200;
	private static final double VOLLEY_RANGE = 32.0D;
	/**
	 * Starts at 40 rather than the full 200, so a newly made Ker can try its first volley after 40
	 * calls of m_8024_.
	 */
	private int volleyCooldown = 40;

	public KerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.KER.get(), world);
	}

	public KerEntity(EntityType<KerEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 120;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 32.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Anything living that is not a Ker or a Dulling ally.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false,
				e -> !(e instanceof KerEntity) && !KerAttackUtil.isDullAlly(e)));
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		// While the count is above zero nothing else runs. Once it is zero, the checks below run
		// on every call until a volley actually starts, so a failed attempt is retried on the next
		// call.
		if (this.volleyCooldown > 0) {
			this.volleyCooldown--;
			return;
		}
		LivingEntity target = this.m_5448_();
		// Skips the volley when there is no target, when m_6084_ is false, when m_20280_ exceeds
		// 32 * 32 = 1024, or when m_148306_ rejects the target. In each case the cooldown stays at
		// zero.
		if (target == null || !target.m_6084_() || this.m_20280_(target) > VOLLEY_RANGE * VOLLEY_RANGE || !this.m_21574_().m_148306_(target))
			return;
		this.m_21563_().m_24960_(target, 30.0F, 30.0F);
		// A refused start leaves the cooldown at zero, so it costs nothing and is tried again on
		// the next call.
		if (DarkLanceVolleyAttackManager.start(this, target))
			this.volleyCooldown = VOLLEY_COOLDOWN_TICKS;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("VolleyCooldown", this.volleyCooldown);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Overwrites the starting value of 40 with the saved count, so a Ker loaded mid-cooldown
		// does not get an early volley.
		this.volleyCooldown = tag.m_128451_("VolleyCooldown");
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The builder chains six attribute and amount pairs onto the base Mob builder and returns
		// it for the caller to complete.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 150).m_22268_(Attributes.f_22284_, 10)
				.m_22268_(Attributes.f_22281_, 8).m_22268_(Attributes.f_22277_, 48).m_22268_(Attributes.f_22278_, 0.7);
	}
}
