/*
 * Moves a projectile by hand each tick past the f_46443_ check. shootAt sets owner, position,
 * synced size and colour, damage and velocity, and then m_8119_ sweeps one step of motion for
 * blocks and entities. A hit goes to m_6532_, which routes entity hits to m_5790_ for damage, and
 * burst then replaces the charge with a NebulaBoomEntity at the hit point. SIZE and COLOR are
 * synced so both sides see them, while damage and life are plain fields that are saved with the
 * entity.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * A coloured nebula orb flying in a straight line. It hits the first entity or block on its way for
 * the shooter's attack damage, bursts into a NebulaBoom, and fizzles after 100 ticks.
 */
public class NebulaChargeEntity extends Projectile {
	/**
	 * Registered with defaults in m_8097_, which must run before getSize or getColor are read.
	 */
	public static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(NebulaChargeEntity.class, EntityDataSerializers.f_135029_);
	/**
	 * Holds the colour packed as 0xRRGGBB, so the default 0x962DFF is r=150, g=45, b=255.
	 */
	public static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(NebulaChargeEntity.class, EntityDataSerializers.f_135028_);
	private static final int LIFETIME = 100;
	/**
	 * Stays 4 unless shootAt finds that the shooter has the attribute it reads.
	 */
	private float damage = 4.0F;
	/**
	 * Counts ticks past the f_46443_ check and is saved, so a reloaded charge does not restart its
	 * LIFETIME countdown.
	 */
	private int life;

	public NebulaChargeEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.NEBULA_CHARGE.get(), world);
	}

	public NebulaChargeEntity(EntityType<? extends NebulaChargeEntity> type, Level world) {
		super(type, world);
		this.m_20242_(true);
	}

	/** Spawns a charge at from flying toward to at speed blocks per tick, with the given size and RGB colour. */
	public static NebulaChargeEntity shootAt(ServerLevel level, LivingEntity shooter, Vec3 from, Vec3 to, float speed, float size, int r, int g, int b) {
		NebulaChargeEntity charge = new NebulaChargeEntity(ThedullingModEntities.NEBULA_CHARGE.get(), level);
		charge.m_5602_(shooter);
		charge.m_146884_(from);
		charge.f_19804_.m_135381_(SIZE, size);
		// Each channel is masked to its low 8 bits before packing, so r=300 becomes 44 instead of
		// spilling into another channel.
		charge.f_19804_.m_135381_(COLOR, (r & 255) << 16 | (g & 255) << 8 | (b & 255));
		if (shooter != null && shooter.m_21204_().m_22171_(Attributes.f_22281_))
			charge.damage = (float) shooter.m_21133_(Attributes.f_22281_);
		Vec3 dir = to.m_82546_(from);
		// When from and to coincide (squared length under 1e-6) there is no direction, so the
		// shooter's m_20252_ vector is used instead, or +Z when there is no shooter.
		if (dir.m_82556_() < 1.0E-6D)
			dir = shooter != null ? shooter.m_20252_(1.0F) : new Vec3(0.0D, 0.0D, 1.0D);
		charge.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, 0.0F);
		level.m_7967_(charge);
		return charge;
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(SIZE, 0.75F);
		this.f_19804_.m_135372_(COLOR, 0x962DFF);
	}

	public float getSize() {
		return this.f_19804_.m_135370_(SIZE);
	}

	public int getColor() {
		return this.f_19804_.m_135370_(COLOR);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_)
			return;
		// Pre-increment means counted ticks 1 to 100 fly and the 101st removes the charge before
		// any hit check.
		if (++this.life > LIFETIME) {
			this.m_146870_();
			return;
		}
		Vec3 from = this.m_20182_();
		Vec3 to = from.m_82549_(this.m_20184_());
		// Blocks are tested first along exactly one tick of motion, with fluids ignored. A block
		// hit shortens to, so the entity sweep below cannot reach past the wall.
		HitResult hit = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.m_6662_() != HitResult.Type.MISS)
			to = hit.m_82450_();
		// The search box is the bounding box stretched by the motion and grown by half the orb
		// size, e.g. 0.375 for the default 0.75. Any entity hit overrides the block hit.
		EntityHitResult entityHit = ProjectileUtil.m_37304_(this.m_9236_(), this, from, to,
				this.m_20191_().m_82369_(this.m_20184_()).m_82400_(getSize() * 0.5D), this::canHitEntity);
		if (entityHit != null)
			hit = entityHit;
		if (hit.m_6662_() != HitResult.Type.MISS) {
			this.m_6532_(hit);
			// Returning right after burst keeps the removed charge from being moved.
			burst(hit.m_82450_());
			return;
		}
		// With no hit the charge advances by its full motion, set directly as its new position.
		this.m_146884_(to);
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		Entity owner = this.m_19749_();
		// An owner that is a LivingEntity is credited through the first damage source; any other
		// owner, or none, gets the second.
		DamageSource source = owner instanceof LivingEntity living ? this.m_269291_().m_269333_(living) : this.m_269291_().m_269425_();
		result.m_82443_().m_6469_(source, this.damage);
	}

	private void burst(Vec3 pos) {
		// Reached only from the part of m_8119_ past the f_46443_ check, so the boom is created
		// there and added to the same level before the charge removes itself.
		NebulaBoomEntity boom = new NebulaBoomEntity(ThedullingModEntities.NEBULA_BOOM.get(), this.m_9236_());
		boom.m_146884_(pos);
		this.m_9236_().m_7967_(boom);
		this.m_146870_();
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128350_("Size", getSize());
		tag.m_128405_("Color", getColor());
		tag.m_128350_("Damage", this.damage);
		tag.m_128405_("Life", this.life);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A tag missing these keys reads them as 0, so such a charge loads with size, colour,
		// damage and life of 0.
		this.f_19804_.m_135381_(SIZE, tag.m_128457_("Size"));
		this.f_19804_.m_135381_(COLOR, tag.m_128451_("Color"));
		this.damage = tag.m_128457_("Damage");
		this.life = tag.m_128451_("Life");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
