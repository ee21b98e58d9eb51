/*
 * Implements a GeckoLib-animated monster that, on the server, removes non-beneficial effects from
 * dull-faction entities around it on every tick and periodically sends idle dull mobs to places
 * where enemies outweigh them. A single instance, whose UUID is held in a static field, is elected
 * to run that scan, and the others only cleanse. The scan groups living entities into 16-block
 * cells, sums a threat score for each side, turns understrength cells into deficits sorted by
 * priority, and teleports eligible mobs toward them, writing a cooldown into each mob's persistent
 * data. Texture and animation names are synced to clients, and two animation controllers are
 * driven by the animationprocedure field.
 */
package net.mcreator.thedulling.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.util.DullingEntityTypeTags;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WarpmindEntity extends Monster implements GeoEntity {
	/**
	 * Synced keys; their defaults are registered in m_8097_, and TEXTURE is also written to and
	 * read from the "Texture" NBT key.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(WarpmindEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(WarpmindEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(WarpmindEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Holds the name of a clip to play once on the "procedure" controller; "empty" means none, and
	 * procedurePredicate writes "empty" back when the clip stops.
	 */
	public String animationprocedure = "empty";
	private String prevAnim = "empty";
	/**
	 * The scan box is the bounding box inflated by this amount on every side.
	 */
	private static final int SCAN_RADIUS = 128;
	/**
	 * Minimum gap in world time between two scans by the elected warpmind.
	 */
	private static final int SCAN_INTERVAL_TICKS = 500;
	/**
	 * Must agree with the ">> 4" used to bucket positions, otherwise the computed cell centers
	 * would not match the cells that entities were sorted into.
	 */
	private static final int CELL_SIZE = 16;
	/**
	 * A cell needs help when allied threat is below 0.8 times enemy threat.
	 */
	private static final float UNDERSTRENGTH_RATIO = 0.8f;
	/**
	 * Caps the teleports of a whole scan across all deficits, not per deficit.
	 */
	private static final int MAX_TELEPORTS_PER_SCAN = 8;
	/**
	 * Added to the current tick and stored as an absolute expiry under WARP_CD_KEY.
	 */
	private static final long UNIT_COOLDOWN_TICKS = 600;
	private static final String WARP_CD_KEY = "dulling_warp_cd";
	private static final double AURA_RADIUS = 24.0;
	private static final Set<String> EXCLUDED_TYPES = Set.of("stain", "divine_void", "devastator", "the_adapticon", "demigod", "dullchest", "dispenser_golem", "sawblade", "dullkeeper", "dullcube", "terracube", "gelbomb", "warpmind", "builder", "snatcher", "collector", "dulltower", "harvester", "dull_healer", "dullwyrm_head", "dullwyrm_body", "protector", "colossus", "terraformer", "warble", "veil");
	/**
	 * Static and therefore shared by every instance; whoever holds it runs the scans, and it is
	 * taken over as soon as the ticking level cannot find an entity with this UUID.
	 */
	private static UUID ACTIVE_WARPMIND = null;
	/**
	 * Starts at 0, so the first scan waits until world time reaches 500.
	 */
	private long lastScanTick = 0;

	public WarpmindEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.WARPMIND.get(), world);
	}

	public WarpmindEntity(EntityType<WarpmindEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
		this.m_21557_(false);
		this.m_274367_(0.6F);
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "warpmindfinal");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public boolean m_7337_(Entity entity) {
		return true;
	}

	public boolean m_5829_() {
		return true;
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:savant"));
	}

	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage is rejected when its direct entity is a thrown potion or an effect cloud, when it
		// has one of four damage types, or when its message id is "inWall"; every other source
		// goes to the superclass.
		if (source.m_7640_() instanceof ThrownPotion || source.m_7640_() instanceof AreaEffectCloud)
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if (source.m_276093_(DamageTypes.f_268631_))
			return false;
		if (source.m_276093_(DamageTypes.f_268450_))
			return false;
		if ("inWall".equals(source.m_19385_()))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(net.minecraft.nbt.CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", getTexture());
	}

	@Override
	public void m_7378_(net.minecraft.nbt.CompoundTag compound) {
		super.m_7378_(compound);
		// Guarded so that a tag without the key keeps the default "warpmindfinal".
		if (compound.m_128441_("Texture"))
			setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();

		// Everything below runs only on the server side.
		if (this.m_9236_().f_46443_)
			return;
		if (!(this.m_9236_() instanceof ServerLevel server))
			return;

		// Global, in-range cleansing for ALL dull-faction entities (regardless of
		// warpmind quorum)
		cleanseHarmfulEffects(server);

		// Quorum/elect: a single warpmind runs the scan; the first to tick takes over when none is present
		if (ACTIVE_WARPMIND == null || server.m_8791_(ACTIVE_WARPMIND) == null) {
			ACTIVE_WARPMIND = this.m_20148_();
		}
		// Non-elected warpminds stop here after cleansing and never scan.
		if (!this.m_20148_().equals(ACTIVE_WARPMIND))
			return;

		long now = this.m_9236_().m_46467_();
		// With lastScanTick 1000, the ticks up to 1499 return early, and 1500 runs the scan and
		// resets the mark.
		if (now - lastScanTick < SCAN_INTERVAL_TICKS)
			return;
		lastScanTick = now;

		runWarpScanAndDispatch(server, now);
	}

	private void cleanseHarmfulEffects(ServerLevel server) {
		// Uses a box 24 blocks wider on every side, so the aura reaches beyond the entity's own
		// body.
		AABB box = this.m_20191_().m_82400_(AURA_RADIUS);
		List<LivingEntity> allies = server.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && isDull(e));
		for (LivingEntity le : allies) {
			// remove all effects that are not beneficial
			var active = new java.util.ArrayList<>(le.m_21220_());
			for (var inst : active) {
				try {
					// Keeps beneficial effects; if a single check throws, only that effect is
					// skipped and cleansing goes on.
					if (!inst.m_19544_().m_19486_()) {
						le.m_21195_(inst.m_19544_());
					}
				} catch (Throwable ignored) {
				}
			}
		}
	}

	private void runWarpScanAndDispatch(ServerLevel server, long now) {
		AABB aabb = this.m_20191_().m_82400_(SCAN_RADIUS);
		List<LivingEntity> all = server.m_6443_(LivingEntity.class, aabb, LivingEntity::m_6084_);

		// Running per-cell totals of threatOf, one for dull entities and one for everyone else.
		class CellData {
			float enemyThreat = 0f;
			float allyThreat = 0f;
		}
		Map<Cell, CellData> cells = new HashMap<>();
		Map<Cell, java.util.List<Mob>> idleAlliesByCell = new HashMap<>();
		java.util.List<Mob> globalIdleAllies = new java.util.ArrayList<>();

		for (LivingEntity e : all) {
			// Floor before the shift so negative coordinates land in the right cell: x = -5.3
			// becomes -6, and -6 >> 4 gives -1.
			int cx = ((int) Math.floor(e.m_20185_()) >> 4);
			int cz = ((int) Math.floor(e.m_20189_()) >> 4);
			Cell key = new Cell(cx, cz);
			CellData data = cells.computeIfAbsent(key, k -> new CellData());
			boolean dull = isDull(e);
			float t = threatOf(e);
			if (dull) {
				data.allyThreat += t;
				if (e instanceof Mob mob) {
					// Every dull entity adds to allyThreat, but only eligible mobs are offered for
					// teleporting, both in their own cell's list and in the global list.
					if (isTeleportEligible(mob, now)) {
						idleAlliesByCell.computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(mob);
						globalIdleAllies.add(mob);
					}
				}
			} else {
				data.enemyThreat += t;
			}
		}

		// Returns when no living entity was found or no dull mob is free to move.
		if (cells.isEmpty() || globalIdleAllies.isEmpty())
			return;

		// Build deficits where enemies exist
		java.util.List<Deficit> deficits = new java.util.ArrayList<>();
		for (var entry : cells.entrySet()) {
			Cell cell = entry.getKey();
			CellData data = entry.getValue();
			if (data.enemyThreat <= 0f)
				continue;
			// Enemy 100 and ally 50 give 0.8*100-50 = 30, which is above the 0.5 threshold, so a
			// deficit is created.
			float needed = UNDERSTRENGTH_RATIO * data.enemyThreat - data.allyThreat;
			if (needed > 0.5f) {
				// Cell (2, -1) has its center at x 40.0 and z -8.0.
				double centerX = cell.cx() * CELL_SIZE + CELL_SIZE / 2.0;
				double centerZ = cell.cz() * CELL_SIZE + CELL_SIZE / 2.0;
				double dist = this.m_20275_(centerX, this.m_20186_(), centerZ);
				// A larger need or a shorter distance gives a higher priority: need 30 at distance
				// 99 gives 300000/100 = 3000.
				double prio = (needed * 10000.0) / (1.0 + dist);
				deficits.add(new Deficit(cell, needed, prio));
			}
		}
		if (deficits.isEmpty())
			return;
		// Sorted in descending order, so the highest priority is served first.
		deficits.sort((a, b) -> Double.compare(b.priority(), a.priority()));

		int teleports = 0;
		for (Deficit def : deficits) {
			if (teleports >= MAX_TELEPORTS_PER_SCAN)
				break;
			// Extra 0.5 over the cell center: cx 2 gives 40.5.
			double destX = def.cell().cx() * CELL_SIZE + ((double) CELL_SIZE / 2.0) + 0.5;
			double destZ = def.cell().cz() * CELL_SIZE + ((double) CELL_SIZE / 2.0) + 0.5;
			double destY = findSurfaceY(server, destX, this.m_20186_(), destZ);
			float remaining = def.need();

			// candidates: same-cell first, then others ordered by distance
			java.util.List<Mob> pool = new java.util.ArrayList<>(
					idleAlliesByCell.getOrDefault(def.cell(), java.util.List.of()));
			// The global list, sorted by distance to the destination, is used only when the target
			// cell has no idle allies of its own.
			if (pool.isEmpty()) {
				pool = globalIdleAllies.stream()
						.sorted(java.util.Comparator.comparingDouble(m -> m.m_20275_(destX, m.m_20186_(), destZ)))
						.collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new));
			}

			// Stops when the deficit is covered, when the pool runs out, or when the scan cap is
			// reached.
			for (int i = 0; i < pool.size() && teleports < MAX_TELEPORTS_PER_SCAN && remaining > 0; i++) {
				Mob unit = pool.get(i);
				// Checked again because an earlier deficit in this scan may already have moved
				// this mob and set its cooldown.
				if (!unit.m_6084_() || !isTeleportEligible(unit, now))
					continue;
				float unitT = threatOf(unit);
				// A threat of zero or less counts as 1, so remaining still goes down and the loop
				// ends.
				if (unitT <= 0f)
					unitT = 1f;
				// Spreads arrivals up to 3 blocks around the destination on each horizontal axis.
				double ox = destX + (server.f_46441_.m_188500_() - 0.5) * 6.0;
				double oz = destZ + (server.f_46441_.m_188500_() - 0.5) * 6.0;
				double oy = findSurfaceY(server, ox, destY, oz);

				// A mob that has a target at this point is left where it is.
				if (unit.m_5448_() != null)
					continue;

				if (unit.m_20329_(null)) {
					unit.m_8127_();
				}
				unit.m_21573_().m_26573_();

				server.m_8767_(ParticleTypes.f_123760_, unit.m_20185_(), unit.m_20186_() + 0.5,
						unit.m_20189_(), 12, 0.5, 0.5, 0.5, 0.2);

				unit.m_6021_(ox, oy, oz);
				server.m_8767_(ParticleTypes.f_123760_, ox, oy + 0.5, oz, 12, 0.5, 0.5, 0.5, 0.2);

				// From now on isTeleportEligible rejects this mob until world time passes now +
				// 600, including in later scans.
				unit.getPersistentData().m_128356_(WARP_CD_KEY, now + UNIT_COOLDOWN_TICKS);
				teleports++;
				remaining -= unitT;
				// Removed so the global pool of later deficits does not offer it again; the
				// per-cell lists still hold it, but the eligibility check above skips it.
				globalIdleAllies.remove(unit);
			}
		}
	}

	private boolean isDull(Entity e) {
		if (e == null)
			return false;
		// Either an entity tag containing "dull" or a positive DULL attribute marks an entity as
		// dull; if the attribute lookup throws, the result is false.
		if (e.m_19880_().contains("dull"))
			return true;
		if (e instanceof LivingEntity le) {
			try {
				var inst = le.m_21051_(ThedullingModAttributes.DULL.get());
				return inst != null && inst.m_22135_() > 0.0;
			} catch (Throwable ignored) {
			}
		}
		return false;
	}

	private boolean isExcludedDullingType(Entity e) {
		return DullingEntityTypeTags.isSpecial(e);
	}

	private boolean isTeleportEligible(Mob mob, long now) {
		if (!isDull(mob))
			return false;
		if (isExcludedDullingType(mob))
			return false;
		if (mob.m_20159_() || mob.m_20160_())
			return false;
		if (mob.m_5448_() != null)
			return false;
		if (mob.m_21573_() != null && mob.m_21573_().m_26572_())
			return false;
		// A mob that never teleported has no key, and the read yields 0, which is always <= now.
		long cd = mob.getPersistentData().m_128454_(WARP_CD_KEY);
		return cd <= now;
	}

	private float threatOf(LivingEntity e) {
		float hp = e.m_21233_(); // HP
		double dmg = 0.0;
		AttributeInstance inst = e.m_21204_() != null ? e.m_21204_().m_22146_(Attributes.f_22281_) : null;
		if (inst != null)
			dmg = inst.m_22135_();
		// Max health plus ten times the f_22281_ attribute, floored at zero: health 20 and value 3
		// give 20 + 30 = 50.
		return (float) (hp + 10.0 * Math.max(0.0, dmg));
	}

	private double findSurfaceY(ServerLevel server, double x, double baseY, double z) {
		int ix = (int) Math.floor(x);
		int iz = (int) Math.floor(z);
		int hm = server.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ix, iz);
		// if height map says AIR at world min, fall back to the given base Y
		if (hm <= server.m_141937_()) {
			// With a minimum height of -64 and a baseY of 70, the result is 70; with a baseY of
			// -100, the result is -63.
			hm = (int) Math.max(server.m_141937_() + 1, baseY);
		}
		return hm + 0.1;
	}

	@Override
	protected void m_6153_() {
		// The counter is incremented each call, and removal happens only on the call where it
		// reaches exactly 20.
		f_20919_++;
		if (f_20919_ == 20) {
			this.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	@Override
	public net.minecraft.world.entity.EntityDimensions m_6972_(net.minecraft.world.entity.Pose pose) {
		// Scaling by 1 returns the superclass size unchanged.
		return super.m_6972_(pose).m_20388_(1f);
	}

	/* ========================= Animations ========================= */

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(software.bernie.geckolib.core.animation.AnimatableManager.ControllerRegistrar data) {
		data.add(new software.bernie.geckolib.core.animation.AnimationController<>(this, "movement", 4,
				this::movementPredicate));
		data.add(new software.bernie.geckolib.core.animation.AnimationController<>(this, "procedure", 4,
				this::procedurePredicate));
	}

	private PlayState movementPredicate(software.bernie.geckolib.core.animation.AnimationState<?> event) {
		// The looping idle clip plays only while no procedure clip is set.
		if (animationprocedure.equals("empty")) {
			return event.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	private PlayState procedurePredicate(software.bernie.geckolib.core.animation.AnimationState<?> event) {
		// A new or repeated procedure clip starts when the controller has stopped or when the name
		// changed since the last call.
		if ((!animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			// The controller is reset only on a name change, so the same clip is not restarted on
			// every frame while it plays.
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController()
					.setAnimation(software.bernie.geckolib.core.animation.RawAnimation.begin()
							.thenPlay(animationprocedure));
			// Once the clip has finished, the field is cleared back to "empty", which hands
			// control back to the movement controller.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static void init() {
	}

	/* ========================= Attributes ========================= */

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.0);
		builder = builder.m_22268_(Attributes.f_22276_, 100.0);
		builder = builder.m_22268_(Attributes.f_22284_, 4.0);

		// threatOf multiplies this attribute by ten, so with 0 a warpmind's threat comes from its
		// health alone.
		builder = builder.m_22268_(Attributes.f_22281_, 0.0);

		builder = builder.m_22268_(Attributes.f_22277_, 16.0);
		builder = builder.m_22268_(Attributes.f_22278_, 100.0);
		return builder;
	}
}
