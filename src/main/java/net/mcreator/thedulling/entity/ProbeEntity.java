/*
 * Defines a hostile mob that stays in place, sinks through fluid to solid ground, and once it
 * touches ground or collides hands control to TerracubeRuntime to explode and then spread over
 * many ticks around an origin. On its first server tick it may remove itself in the overworld when
 * a probe ban is active or a survival player is near. After that it emits a sonar wave and sound
 * every 100 ticks. Spread and vein progress are public fields written to and read back from NBT.
 * Two GeckoLib controllers play either an idle loop or a one-shot animation named by
 * animationprocedure.
 */
package net.mcreator.thedulling.entity;

import java.util.ArrayList;
import java.util.Comparator;

import net.mcreator.thedulling.ProbeBanHandler;
import net.mcreator.thedulling.TerracubeRuntime;
import net.mcreator.thedulling.VfxWaveManager;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ProbeEntity extends Monster implements GeoEntity {
	/**
	 * Synced data keys registered in m_8097_ with defaults false, "undefined" and "dullingprobe1".
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(ProbeEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(ProbeEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(ProbeEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Name of a one-shot animation for the procedure controller; "empty" means none, and
	 * procedurePredicate sets it back to "empty" when the animation stops.
	 */
	public String animationprocedure = "empty";
	/**
	 * Last value of animationprocedure seen by procedurePredicate, used to spot a newly requested
	 * animation.
	 */
	private String prevAnim = "empty";

	public static final float EXPLOSION_RADIUS = 9f;
	public static final int CONVERT_RADIUS = 9;
	public static final float EXPLOSION_DAMAGE = 9f;

	public static final int STRUCTURE_COUNT = 9;
	public static final int SPREAD_TOTAL_TICKS = 12000;

	private static final int SPREAD_RADIUS = 9;
	/**
	 * Squared radius (81), so the sphere test in the static block compares integers without a
	 * square root.
	 */
	private static final int SPREAD_R2 = SPREAD_RADIUS * SPREAD_RADIUS;

	/**
	 * Ticks left before the fluid check in m_6075_ runs again; it is set to 20 after a snap and 10
	 * after a failed one.
	 */
	private int submergedSnapCooldown = 0;

	private static final int SONAR_INTERVAL_TICKS = 100;
	private static final double SONAR_PING_RADIUS = 16.0D;
	private static final int SONAR_PING_DURATION = 60;
	private static final double INITIAL_PLAYER_DESPAWN_RADIUS = 48.0D;
	/**
	 * Compared against squared distance: 48 * 48 = 2304.
	 */
	private static final double INITIAL_PLAYER_DESPAWN_RADIUS_SQR = INITIAL_PLAYER_DESPAWN_RADIUS * INITIAL_PLAYER_DESPAWN_RADIUS;
	/**
	 * Makes the despawn gate run once per instance; it is not saved to NBT, so a probe loaded from
	 * disk checks again.
	 */
	private boolean initialDespawnGateChecked = false;

	/**
	 * Parallel arrays where index i gives one offset (x, y, z); a rising index moves outward, so a
	 * saved spreadIndex names a position in this fixed order.
	 */
	public static final int[] SPREAD_OFF_X, SPREAD_OFF_Y, SPREAD_OFF_Z;
	// All offsets inside the spread sphere, ordered from the center outwards
	static {
		// Each entry carries its squared distance as a fourth element, which is only used for
		// sorting.
		java.util.List<int[]> tmp = new ArrayList<>();
		for (int dx = -SPREAD_RADIUS; dx <= SPREAD_RADIUS; dx++)
			for (int dy = -SPREAD_RADIUS; dy <= SPREAD_RADIUS; dy++)
				for (int dz = -SPREAD_RADIUS; dz <= SPREAD_RADIUS; dz++) {
					int d2 = dx * dx + dy * dy + dz * dz;
					// Keeps the ball inclusive of its surface: (9,0,0) gives 81 and is kept, while
					// (9,1,0) gives 82 and is dropped.
					if (d2 <= SPREAD_R2)
						tmp.add(new int[] { dx, dy, dz, d2 });
				}
		// ArrayList sorting is stable, so offsets at equal distance keep the dx, dy, dz loop order
		// and the sequence is the same on every run.
		tmp.sort(Comparator.comparingInt(o -> o[3]));
		SPREAD_OFF_X = new int[tmp.size()];
		SPREAD_OFF_Y = new int[tmp.size()];
		SPREAD_OFF_Z = new int[tmp.size()];
		for (int i = 0; i < tmp.size(); i++) {
			int[] o = tmp.get(i);
			SPREAD_OFF_X[i] = o[0];
			SPREAD_OFF_Y[i] = o[1];
			SPREAD_OFF_Z[i] = o[2];
		}
	}

	/**
	 * Vein progress counters; all six vein values are saved and restored with the NBT_VEIN keys.
	 */
	public boolean veining = false;
	public int veinCount = 0, veinIndex = 0, veinStep = 0, veinLocalIndex = 0;
	public int veinBlocksPerTick = 1;

	/**
	 * Spread state; spreading switches m_6075_ from the landing check to
	 * TerracubeRuntime.doSpreadTick.
	 */
	public boolean spreading = false;
	public BlockPos spreadOrigin = BlockPos.f_121853_;
	public int spreadIndex = 0;
	public int spreadBlocksPerTick = 1;
	public boolean spreadFinished = false;
	public static final int MAX_PLACES_PER_TICK_CAP = 500;

	private static final String NBT_SPREADING = "TerracubeSpreading";
	private static final String NBT_SPREAD_FINISHED = "TerracubeSpreadFinished";
	private static final String NBT_SPREAD_ORIGIN_X = "TerracubeSpreadOriginX";
	private static final String NBT_SPREAD_ORIGIN_Y = "TerracubeSpreadOriginY";
	private static final String NBT_SPREAD_ORIGIN_Z = "TerracubeSpreadOriginZ";
	private static final String NBT_SPREAD_INDEX = "TerracubeSpreadIndex";
	private static final String NBT_SPREAD_BPT = "TerracubeSpreadBlocksPerTick";

	private static final String NBT_VEINING = "TerracubeVeining";
	private static final String NBT_VEIN_COUNT = "TerracubeVeinCount";
	private static final String NBT_VEIN_INDEX = "TerracubeVeinIndex";
	private static final String NBT_VEIN_STEP = "TerracubeVeinStep";
	private static final String NBT_VEIN_LOCAL = "TerracubeVeinLocalIndex";
	private static final String NBT_VEIN_BPT = "TerracubeVeinBlocksPerTick";

	/**
	 * Ignores the packet contents and builds the entity from the registered PROBE type.
	 */
	public ProbeEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.PROBE.get(), world);
	}

	public ProbeEntity(EntityType<ProbeEntity> type, Level world) {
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
		this.f_19804_.m_135372_(TEXTURE, "dullingprobe1");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullmoan"));
	}

	public SoundEvent m_7975_(DamageSource source) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	/**
	 * Rejects indirect hits, where the direct entity differs from the causing one, such as a
	 * projectile fired by a player. Only a Player or BurgeoningEntity as the causing entity gets
	 * through. With no entity at all, both sides are null, the first check passes and the
	 * instanceof check rejects it.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_7640_() != source.m_7639_())
			return false;
		if (!((source.m_7639_() instanceof Player) || (source.m_7639_() instanceof BurgeoningEntity)))
			return false;
		return super.m_6469_(source, amount);
	}

	/**
	 * Writes the texture plus every spread and vein field so progress survives a save and reload.
	 */
	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());

		compound.m_128379_(NBT_SPREADING, spreading);
		compound.m_128379_(NBT_SPREAD_FINISHED, spreadFinished);
		// The origin is stored as three separate ints instead of one packed value.
		compound.m_128405_(NBT_SPREAD_ORIGIN_X, spreadOrigin.m_123341_());
		compound.m_128405_(NBT_SPREAD_ORIGIN_Y, spreadOrigin.m_123342_());
		compound.m_128405_(NBT_SPREAD_ORIGIN_Z, spreadOrigin.m_123343_());
		compound.m_128405_(NBT_SPREAD_INDEX, spreadIndex);
		compound.m_128405_(NBT_SPREAD_BPT, spreadBlocksPerTick);

		compound.m_128379_(NBT_VEINING, veining);
		compound.m_128405_(NBT_VEIN_COUNT, veinCount);
		compound.m_128405_(NBT_VEIN_INDEX, veinIndex);
		compound.m_128405_(NBT_VEIN_STEP, veinStep);
		compound.m_128405_(NBT_VEIN_LOCAL, veinLocalIndex);
		compound.m_128405_(NBT_VEIN_BPT, veinBlocksPerTick);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}

		// Keys that are absent read back as false or zero.
		spreading = compound.m_128471_(NBT_SPREADING);
		spreadFinished = compound.m_128471_(NBT_SPREAD_FINISHED);

		if (compound.m_128441_(NBT_SPREAD_ORIGIN_X)) {
			int ox = compound.m_128451_(NBT_SPREAD_ORIGIN_X);
			int oy = compound.m_128451_(NBT_SPREAD_ORIGIN_Y);
			int oz = compound.m_128451_(NBT_SPREAD_ORIGIN_Z);
			this.spreadOrigin = new BlockPos(ox, oy, oz);
		} else {
			// Without a saved origin, the spread falls back to the position the entity loaded at.
			this.spreadOrigin = this.m_20183_();
		}

		spreadIndex = compound.m_128451_(NBT_SPREAD_INDEX);
		// Clamped to at least 1 so a missing or zero value still makes progress each tick.
		spreadBlocksPerTick = Math.max(1, compound.m_128451_(NBT_SPREAD_BPT));

		veining = compound.m_128471_(NBT_VEINING);
		veinCount = compound.m_128451_(NBT_VEIN_COUNT);
		veinIndex = compound.m_128451_(NBT_VEIN_INDEX);
		veinStep = compound.m_128451_(NBT_VEIN_STEP);
		veinLocalIndex = compound.m_128451_(NBT_VEIN_LOCAL);
		veinBlocksPerTick = Math.max(1, compound.m_128451_(NBT_VEIN_BPT));

		// A probe reloaded mid-spread has its horizontal motion cleared while its vertical motion
		// is kept.
		if (spreading) {
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
			this.m_20242_(false);
		}
	}

	@Override
	public void m_6075_() {
		// The client only runs the base update and m_6210_; everything after the early return runs
		// on the server.
		super.m_6075_();
		this.m_6210_();
		if (this.m_9236_().f_46443_)
			return;

		if (!initialDespawnGateChecked) {
			initialDespawnGateChecked = true;
			if (this.m_9236_() instanceof ServerLevel serverLevel && shouldInitialDespawn(serverLevel)) {
				this.m_146870_();
				return;
			}
		}

		// Fires on ticks 0, 100, 200 and so on of this entity's own tick count.
		if ((this.f_19797_ % SONAR_INTERVAL_TICKS) == 0 && this.m_9236_() instanceof ServerLevel serverLevel) {
			emitSonarPing(serverLevel);
		}

		// The fluid snap only applies before spreading starts. Counting down 10 means the next
		// check happens on the 11th tick.
		if (!spreading && this.m_9236_() instanceof ServerLevel lvl) {
			if (submergedSnapCooldown > 0) {
				submergedSnapCooldown--;
			} else {
				if (isSubmergedInAnyFluid(lvl, this)) {
					boolean snapped = snapToFirstSolidBelow(lvl);
					submergedSnapCooldown = snapped ? 20 : 10; // back off longer if we actually moved
					// Returning after a snap skips this tick's ground and collision check, so the
					// move settles first.
					if (snapped && !spreading) {
						return;
					}
				}
			}
		}

		// While spreading, horizontal velocity is zeroed every tick so the origin does not drift.
		if (spreading) {
			this.m_20242_(false);
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
			if (this.m_9236_() instanceof ServerLevel serverLevel) {
				TerracubeRuntime.doSpreadTick(this, serverLevel);
			}
		} else {
			// Standing on ground or a collision on either axis starts the explosion and spread.
			if (this.m_20096_() || this.f_19862_ || this.f_19863_) {
				TerracubeRuntime.explodeConvertAndBeginSpread(this);
				this.m_20242_(false);
				this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
			}
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scaling by 1.0 leaves the base dimensions unchanged.
		return super.m_6972_(pose).m_20388_(1.0F);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0D);
		builder = builder.m_22268_(Attributes.f_22276_, 100D);
		builder = builder.m_22268_(Attributes.f_22284_, 0D);
		builder = builder.m_22268_(Attributes.f_22281_, 0D);
		builder = builder.m_22268_(Attributes.f_22277_, 16D);
		builder = builder.m_22268_(Attributes.f_22278_, 100D);
		return builder;
	}

	/**
	 * Samples three heights (feet, half the body height and eye level); a non-empty fluid state at
	 * any one of them counts as submerged.
	 */
	private static boolean isSubmergedInAnyFluid(ServerLevel level, Mob mob) {
		BlockPos feet = mob.m_20183_();
		BlockPos mid = BlockPos.m_274561_(mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_());
		BlockPos eyes = BlockPos.m_274561_(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
		return !level.m_6425_(feet).m_76178_()
				|| !level.m_6425_(mid).m_76178_()
				|| !level.m_6425_(eyes).m_76178_();
	}

	/**
	 * Only applies in the overworld. An active probe ban forces removal before players are
	 * considered.
	 */
	private boolean shouldInitialDespawn(ServerLevel level) {
		if (!level.m_46472_().equals(Level.f_46428_)) {
			return false;
		}
		if (ProbeBanHandler.isProbeBanActive(level)) {
			return true;
		}
		return hasPlayerWithinInitialDespawnRadius(level);
	}

	/**
	 * Skips null, removed, dead and non-survival players, so creative or spectator players nearby
	 * never trigger removal. For example, a survival player 40 blocks away gives 1600 <= 2304 and
	 * triggers it.
	 */
	private boolean hasPlayerWithinInitialDespawnRadius(ServerLevel level) {
		for (ServerPlayer player : level.m_6907_()) {
			if (player == null || player.m_213877_() || !player.m_6084_() || player.f_8941_.m_9290_() != GameType.SURVIVAL) {
				continue;
			}
			if (this.m_20280_(player) <= INITIAL_PLAYER_DESPAWN_RADIUS_SQR) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The wave starts at mid-body height with radius 16 for 60 ticks. The sound plays only if
	 * "thedulling:sonar" is registered.
	 */
	private void emitSonarPing(ServerLevel level) {
		Vec3 origin = this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.5D, 0.0D);
		VfxWaveManager.startPingWave(level, origin, SONAR_PING_RADIUS, SONAR_PING_DURATION);
		SoundEvent sonar = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "sonar"));
		if (sonar != null) {
			level.m_6263_(null, this.m_20185_(), this.m_20227_(0.5D), this.m_20189_(), sonar, SoundSource.HOSTILE, 1.0F, 1.0F);
		}
	}

	/**
	 * Scans down from the feet block for at most 384 blocks or to the world minimum. It stops at
	 * the first block with a collision shape whose block above has none and where the moved box
	 * fits. Example: in water from y=60 down to 56 over stone at 55, y=60..56 are skipped, y=55
	 * matches and the entity moves to 56.01.
	 */
	private boolean snapToFirstSolidBelow(ServerLevel level) {
		BlockPos start = this.m_20183_();
		int x = start.m_123341_(), z = start.m_123343_();
		int minY = level.m_141937_();
		int maxScan = 384;
		BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos(x, start.m_123342_(), z);
		int scanned = 0;
		for (int y = start.m_123342_(); y >= minY && scanned++ < maxScan; y--) {
			mp.m_142448_(y);
			BlockState belowState = level.m_8055_(mp);
			if (belowState.m_60812_(level, mp).m_83281_())
				continue;
			BlockPos target = mp.m_7494_();
			if (!level.m_8055_(target).m_60812_(level, target).m_83281_())
				continue;
			// The 0.01 lift keeps the box from starting inside the floor block.
			double newY = target.m_123342_() + 0.01D;
			if (!level.m_45756_(this, this.m_20191_().m_82386_(0, newY - this.m_20186_(), 0)))
				continue;
			this.m_6021_(this.m_20185_(), newY, this.m_20189_());
			// Clearing velocity and fall distance stops the drop from carrying on or causing fall
			// damage.
			this.m_20334_(0, 0, 0);
			this.f_19789_ = 0;
			return true;
		}
		return false;
	}

	/**
	 * The idle loop plays only while no one-shot animation is requested; otherwise this controller
	 * stops and the procedure controller takes over.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	/**
	 * Starts the named animation when the name changes or the controller has stopped. The reset on
	 * a name change restarts the controller even mid-animation. Once the controller reports
	 * STOPPED, the name returns to "empty", and the next call stops the controller and clears
	 * prevAnim.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!(this.animationprocedure.equals(this.prevAnim)) && !(this.animationprocedure.equals("empty")))) {
			if (!this.animationprocedure.equals(this.prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		this.prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	/**
	 * Removes the entity with reason KILLED on the first dying tick and calls m_21226_ once; the
	 * counter keeps later ticks from repeating this.
	 */
	@Override
	protected void m_6153_() {
		++this.f_20919_;
		if (this.f_20919_ == 1) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	/**
	 * The synced ANIMATION value is separate from animationprocedure, which is what the predicates
	 * read.
	 */
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	/**
	 * Registers both controllers with a 4-tick transition; "movement" and "procedure" run side by
	 * side.
	 */
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
