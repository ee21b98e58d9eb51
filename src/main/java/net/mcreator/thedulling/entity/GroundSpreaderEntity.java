/*
 * Hostile ground monster with no goals of its own, whose behaviour comes from two procedures. One
 * runs right after the base spawn setup and receives the entity. The other runs on every tick with
 * no arguments, after the base tick work. No spawn placement rule is registered in this class, and
 * its attribute values are the same as GroundattractorEntity's.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.GroundSpreaderOnEntityTickUpdateProcedure;
import net.mcreator.thedulling.procedures.GroundSpreaderOnInitialEntitySpawnProcedure;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class GroundSpreaderEntity extends Monster {
	/**
	 * Client-side constructor. It ignores the packet and uses the type from
	 * ThedullingModEntities.GROUND_SPREADER.
	 */
	public GroundSpreaderEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.GROUND_SPREADER.get(), world);
	}

	public GroundSpreaderEntity(EntityType<GroundSpreaderEntity> type, Level world) {
		super(type, world);
		m_21557_(false);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData livingdata, CompoundTag tag) {
		// The base result is kept and returned unchanged, so the procedure runs after the base
		// spawn setup and cannot swap the group data.
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		GroundSpreaderOnInitialEntitySpawnProcedure.execute(this);
		return retval;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// The procedure receives nothing from this instance: no entity, world or position. It runs
		// once per call, after super.
		GroundSpreaderOnEntityTickUpdateProcedure.execute();
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// The base values are 0.3, 10, 0, 3 and 16, the same as in GroundattractorEntity.
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}
}
