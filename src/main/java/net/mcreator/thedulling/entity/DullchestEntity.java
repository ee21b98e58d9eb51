/*
 * A stationary mob that stores for a deposit pylon. It keeps the pylon's UUID, writes it into the
 * entity's saved tag, restores it on load, and hands it out as an Optional so callers never deal
 * with null. Its texture name travels in synced data like the other Dulling entities, and GeckoLib
 * plays a single looping idle animation. createAttributes gives the type its two attribute values,
 * and spawning goes through the Forge spawn packet so clients use the SpawnEntity constructor.
 */
package net.mcreator.thedulling.entity;

import java.util.Optional;
import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/** The storage point of a pylon network: a still chest that a deposit pylon links to. */
public class DullchestEntity extends Mob implements GeoEntity {
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(DullchestEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Null means no link. Within this class it is only ever set from saved data, and the getter
	 * wraps it so callers get an empty Optional instead of null.
	 */
	private UUID linkedDepositPylon;

	public DullchestEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.DULLCHEST.get(), world);
	}

	public DullchestEntity(EntityType<DullchestEntity> type, Level world) {
		super(type, world);
		this.m_21557_(true);
		this.m_21530_();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Every chest starts with the "dullchest" texture name; getTexture returns the current
		// synced value.
		this.f_19804_.m_135372_(TEXTURE, "dullchest");
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	/** The deposit pylon this chest stores for; empty while it has none. */
	public Optional<UUID> getLinkedDepositPylonUUID() {
		return Optional.ofNullable(linkedDepositPylon);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the Mob defaults and overrides two entries, with 40 and 1.0.
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// The key is written only when a link exists, so an unlinked chest leaves no
		// LinkedDepositPylon entry in its tag.
		if (linkedDepositPylon != null)
			tag.m_128362_("LinkedDepositPylon", linkedDepositPylon);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Without the entry the field is reset to null instead of being kept, so loading always
		// replaces any link held before.
		this.linkedDepositPylon = tag.m_128403_("LinkedDepositPylon") ? tag.m_128342_("LinkedDepositPylon") : null;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// A single controller that always chooses the looping "idle" animation, blending over 4
		// ticks.
		data.add(new AnimationController<>(this, "idle", 4, event -> event.setAndContinue(RawAnimation.begin().thenLoop("idle"))));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
