/*
 * A player-hunting monster whose two attack goals share priority 1 and rely on the helpers here.
 * rangedCycle is drawn once in m_6518_, saved under "SpiderRanged" and read back on load, and it
 * decides which of usesSpiderMeleeCycle and usesSpiderRangedCycle is true. The goals call
 * setBurstMoveSpeed, setCreeping, freezeHorizontalMovement, the dash strike and the spit cone, and
 * m_6113_ scales speed by the two flags. rotateFlat is a static vector helper with no entity
 * state.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.SilenceSpiderMeleeGoal;
import net.mcreator.thedulling.SilenceSpiderRangedGoal;
import net.mcreator.thedulling.init.ThedullingModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The Silence: a spider-like hunter of players. A melee Silence dashes in bursts and strikes
 * (SilenceSpiderMeleeGoal); a ranged one keeps away and spits shadow cones (SilenceSpiderRangedGoal).
 * Which cycle it uses is chosen at spawn and saved.
 */
public class TheSilenceEntity extends Monster {
	/**
	 * Exactly one of usesSpiderMeleeCycle and usesSpiderRangedCycle is true at any time, since one
	 * returns this field and the other its negation.
	 */
	private boolean rangedCycle;
	/**
	 * Neither this flag nor creeping is saved, so both hold only what their setters last set while
	 * the entity is loaded.
	 */
	private boolean burstMoveSpeed;
	private boolean creeping;

	public TheSilenceEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.THE_SILENCE.get(), world);
	}

	public TheSilenceEntity(EntityType<TheSilenceEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 40;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new SilenceSpiderMeleeGoal(this));
		// Both goals are added at the same priority and differ only in class. The two cycle
		// accessors below are what tell them apart on a given Silence.
		this.f_21345_.m_25352_(1, new SilenceSpiderRangedGoal(this));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public boolean usesSpiderMeleeCycle() {
		return !this.rangedCycle;
	}

	public boolean usesSpiderRangedCycle() {
		return this.rangedCycle;
	}

	public void setBurstMoveSpeed(boolean burst) {
		this.burstMoveSpeed = burst;
	}

	public void setCreeping(boolean creeping) {
		this.creeping = creeping;
	}

	/** Bursts move 1.5 times as fast; creeping halves the speed. */
	@Override
	public float m_6113_() {
		// The factors multiply, so with both flags set the speed is scaled by 0.75. A base of 0.3
		// would become 0.225.
		return super.m_6113_() * (this.burstMoveSpeed ? 1.5F : 1.0F) * (this.creeping ? 0.5F : 1.0F);
	}

	/** Stops walking and drops horizontal motion, keeping vertical motion. */
	public void freezeHorizontalMovement() {
		this.m_21573_().m_26573_();
		this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
	}

	/** Lunges at the aim point; the target is struck if it is still within 3 blocks of it. */
	public void doDarkbreatherDashStrike(LivingEntity target, Vec3 aimPos) {
		// The vertical part is dropped so the lunge is always flat. The 1.0E-6 guard skips the
		// push when the aim point lies straight above or below, where the flat vector is zero.
		Vec3 dir = aimPos.m_82546_(this.m_20182_());
		dir = new Vec3(dir.f_82479_, 0.0D, dir.f_82481_);
		if (dir.m_82556_() > 1.0E-6)
			this.m_20334_(dir.m_82541_().f_82479_ * 1.2D, 0.25D, dir.m_82541_().f_82481_ * 1.2D);
		// Particles are only sent when the level is a ServerLevel; the strike check below runs
		// either way.
		if (this.m_9236_() instanceof ServerLevel level)
			level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20227_(0.5D), this.m_20189_(), 8, 0.3D, 0.2D, 0.3D, 0.02D);
		// The test measures the target against aimPos, not against where the Silence ends up. A
		// target that stayed near the aim point is hit even if the lunge falls short; 9.0 is 3
		// squared.
		if (target.m_6084_() && target.m_20238_(aimPos) <= 9.0D)
			this.m_7327_(target);
	}

	/**
	 * Shadow spit: hurts every living entity (not itself) it can see within 30 degrees of the line to
	 * the target, out to 2 blocks past the target.
	 */
	public void fireShadowSpitCone(LivingEntity target) {
		Vec3 eye = this.m_146892_();
		Vec3 dir = target.m_146892_().m_82546_(eye);
		// Exits without effect if the target's eye is at this eye, or if the level is not a
		// ServerLevel.
		if (dir.m_82556_() < 1.0E-6 || !(this.m_9236_() instanceof ServerLevel level))
			return;
		// Range reaches 2 blocks past the target. For a target 6 blocks away it is 8, particles go
		// at 1 to 8 blocks, and the spread reaches 0.4 at the last step.
		double range = dir.m_82553_() + 2.0D;
		dir = dir.m_82541_();
		for (int i = 1; i <= range; i++)
			level.m_8767_(ParticleTypes.f_123762_, eye.f_82479_ + dir.f_82479_ * i, eye.f_82480_ + dir.f_82480_ * i, eye.f_82481_ + dir.f_82481_ * i, 2, 0.2D * i / 4, 0.2D * i / 4, 0.2D * i / 4, 0.0D);
		// The search box is the Silence's box grown by the range in every direction. The length
		// check below then cuts away its corners.
		for (LivingEntity e : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(range), e -> e != this && e.m_6084_())) {
			Vec3 to = e.m_20191_().m_82399_().m_82546_(eye);
			// The angle is taken to each entity's box centre, not its eye. cos 30° is about 0.866,
			// so the unit vector to an entity must have a dot product of at least that with the
			// aim line. Each hit deals 5.0 from a source made with this as the attacker.
			if (to.m_82553_() <= range && to.m_82541_().m_82526_(dir) >= Math.cos(Math.toRadians(30.0D)) && this.m_142582_(e))
				e.m_6469_(this.m_269291_().m_269333_(this), 5.0F);
		}
	}

	public void playCastAnimation() {
		this.m_21011_(InteractionHand.MAIN_HAND, true);
	}

	/** Rotates a flat vector about the vertical axis by the angle in radians. */
	public static Vec3 rotateFlat(Vec3 v, double angle) {
		double cos = Math.cos(angle), sin = Math.sin(angle);
		// Y is kept, and x and z are rotated. Rotating (1, 0, 0) by π/2 gives (0, 0, 1).
		return new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82479_ * sin + v.f_82481_ * cos);
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData livingdata, CompoundTag tag) {
		// The cycle is drawn before super.m_6518_ runs, so it is set on every spawn that passes
		// through here.
		this.rangedCycle = this.f_19796_.m_188499_();
		return super.m_6518_(world, difficulty, reason, livingdata, tag);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Only the cycle is saved; the burst and creeping flags start fresh after a reload.
		tag.m_128379_("SpiderRanged", this.rangedCycle);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Restores the saved cycle so a reloaded Silence keeps its melee or ranged behaviour
		// instead of drawing again.
		this.rangedCycle = tag.m_128471_("SpiderRanged");
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// A single chain of five entries: f_22279_ 0.3, f_22276_ 60, f_22284_ 4, f_22281_ 8 and
		// f_22277_ 40.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 60).m_22268_(Attributes.f_22284_, 4).m_22268_(Attributes.f_22281_, 8).m_22268_(Attributes.f_22277_, 40);
	}
}
