/*
 * Server-side helpers for the Ker's attacks. damageNearby builds one plasma damage source and
 * spares anyone isDullAlly accepts. lanceImpact only plays effects and may break blocks but deals
 * no damage, so a landing lance needs both calls to hurt and to show.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.KerEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Damage, ally checks and impacts shared by the Ker's attacks (its dark lances). */
public final class KerAttackUtil {
	private KerAttackUtil() {
	}

	/** Plasma hits are credited to a living owner as its attack, else count as magic. */
	public static DamageSource plasmaDamage(ServerLevel level, Entity owner) {
		// A null owner fails the instanceof and takes the second branch, like any non-living
		// owner.
		return owner instanceof LivingEntity living ? level.m_269111_().m_269333_(living) : level.m_269111_().m_269425_();
	}

	/** Dulling allies: tagged "dull" or with a DULL attribute above 0. */
	public static boolean isDullAlly(LivingEntity entity) {
		if (entity == null)
			return false;
		// The tag is checked first, so a tagged entity needs no DULL attribute at all.
		if (entity.m_19880_().contains("dull"))
			return true;
		AttributeInstance dull = entity.m_21051_(ThedullingModAttributes.DULL.get());
		// An entity without the attribute gets null and is not an ally. A value of exactly 0 does
		// not count either.
		return dull != null && dull.m_22135_() > 0.0D;
	}

	/**
	 * The blast of a landing lance: explosion particles and sound sized by power. With breakBlocks,
	 * breakable blocks within the power radius are removed without drops.
	 */
	public static void lanceImpact(ServerLevel level, Entity owner, Vec3 pos, float power, boolean breakBlocks) {
		// Power 2 or more picks the first particle type for the single burst.
		level.m_8767_(power >= 2.0F ? ParticleTypes.f_123812_ : ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		// The spread is 0.3 per unit of power on each axis, so power 1.5 spreads 0.45. The count
		// grows with power times 4.
		level.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, Mth.m_14167_(power * 4.0F), power * 0.3D, power * 0.3D, power * 0.3D, 0.05D);
		// Volume is floored at 1, so any power below 1.25 plays as loud as 1.25 (1.25 times 0.8 is
		// 1).
		level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, Math.max(1.0F, power * 0.8F), 0.9F + level.f_46441_.m_188501_() * 0.2F);
		if (!breakBlocks)
			return;
		// r sizes the block loop around the center. The final clause below keeps only blocks
		// within power of pos, comparing squared distances on both sides.
		int r = Mth.m_14167_(power);
		BlockPos center = BlockPos.m_274446_(pos);
		for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-r, -r, -r), center.m_7918_(r, r, r))) {
			BlockState state = level.m_8055_(p);
			if (!state.m_60795_() && state.m_60800_(level, p) >= 0.0F && Vec3.m_82512_(p).m_82557_(pos) <= power * power)
				level.m_7471_(p, false);
		}
	}

	/** Deals damage to every living entity within radius of pos except the owner, Kers and Dulling allies. */
	public static void damageNearby(ServerLevel level, Entity owner, Vec3 pos, double radius, float damage) {
		// One source is built per call and shared by every hit.
		DamageSource source = plasmaDamage(level, owner);
		// The owner is excluded in the filter. The box is a cube, so entities in its corners are
		// rejected by the sphere test below.
		for (LivingEntity e : level.m_6443_(LivingEntity.class, new AABB(pos, pos).m_82400_(radius), e -> e.m_6084_() && e != owner)) {
			// Distance is taken from a point above the entity's position by half its m_20206_
			// value, not from its feet, so a ground-level blast just inside the radius can still
			// miss a tall mob.
			if (e instanceof KerEntity || isDullAlly(e) || e.m_20182_().m_82520_(0.0D, e.m_20206_() * 0.5D, 0.0D).m_82557_(pos) > radius * radius)
				continue;
			e.m_6469_(source, damage);
		}
	}
}
