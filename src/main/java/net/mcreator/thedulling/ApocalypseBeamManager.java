/*
 * Runs timed, server-side block-clearing effects, each tracked in ACTIVE under its level's key and
 * advanced once per level tick. start copies the given Settings, registers a new Instance under a
 * random UUID and sends a StartMessage with the timings (ticks times 50) and shape to the level's
 * players. Each instance first spends introTicks carving a widening sphere around a rising point.
 * It then spends beamTicks carving a tapering vertical column ring by ring. When its age reaches
 * the sum of the two, it calls triggerThunderstorm and is removed. ACTIVE is cleared when the
 * server stops.
 */
package net.mcreator.thedulling;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.network.ApocalypseBeamPackets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling")
public final class ApocalypseBeamManager {
	private ApocalypseBeamManager() {
	}

	/**
	 * Inner maps are LinkedHashMaps, so instances tick in start order; a level's entry is removed
	 * once its map empties.
	 */
	private static final Map<ResourceKey<Level>, Map<UUID, Instance>> ACTIVE = new HashMap<>();

	public static void start(ServerLevel level, Vec3 origin) {
		start(level, origin, new Settings());
	}

	public static void start(ServerLevel level, Vec3 origin, Settings settings) {
		if (level == null || origin == null || settings == null)
			return;

		// The copy detaches the running effect from later changes to the caller's Settings.
		Settings s = settings.copy();
		UUID id = UUID.randomUUID();
		Instance inst = new Instance(id, origin, s);

		ACTIVE.computeIfAbsent(level.m_46472_(), k -> new LinkedHashMap<>()).put(id, inst);
		ApocalypseBeamPackets.StartMessage msg = new ApocalypseBeamPackets.StartMessage(id, level.m_46472_().m_135782_(),
				origin.f_82479_, origin.f_82480_, origin.f_82481_, s.introTicks * 50, s.beamTicks * 50, s.riseHeight,
				s.maxSphereRadius, s.beamHeight, s.beamBaseRadius, s.beamTopRadius);
		// Players are messaged only here, so anyone entering the level afterwards gets no
		// StartMessage.
		for (ServerPlayer sp : level.m_6907_()) {
			DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), msg);
		}
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		ACTIVE.clear();
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		// Only the END phase of server levels advances instances, so each ages once per level
		// tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.level instanceof ServerLevel level))
			return;

		Map<UUID, Instance> map = ACTIVE.get(level.m_46472_());
		if (map == null || map.isEmpty())
			return;

		Iterator<Map.Entry<UUID, Instance>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Instance inst = it.next().getValue();
			tickInstance(level, inst);
			// age is bumped after tickInstance, which therefore sees ages 0 to introTicks +
			// beamTicks - 1; with the defaults that is 400 calls.
			inst.age++;

			if (inst.age >= inst.settings.introTicks + inst.settings.beamTicks) {
				triggerThunderstorm(level);
				it.remove();
			}
		}

		if (map.isEmpty())
			ACTIVE.remove(level.m_46472_());
	}

	private static void tickInstance(ServerLevel level, Instance inst) {
		Settings s = inst.settings;
		// The last five intro ticks (ages 95 to 99 with defaults) widen the target by 1.5, to 4.5.
		if (inst.age < s.introTicks) {
			Vec3 center = getSphereCenter(inst);
			double targetRadius = s.introDestroyRadius;
			if (inst.age >= s.introTicks - 5)
				targetRadius += 1.5D;
			destroySphereProgressive(level, inst, center, targetRadius);
			return;
		}
		int beamAge = inst.age - s.introTicks;
		// the beam only breaks blocks every other tick
		if ((beamAge & 0x1) != 0)
			return;
		destroyBeamColumnProgressive(level, inst);
	}

	private static Vec3 getSphereCenter(Instance inst) {
		Settings s = inst.settings;
		int age = inst.age;
		// The centre holds at origin until age 5, then climbs over 20 ticks; at age 15 riseT is
		// 0.5, so a riseHeight of 2 puts it 1 block up.
		double riseT = Mth.m_14008_((age - 5) / 20.0D, 0.0D, 1.0D);
		return inst.origin.m_82520_(0.0D, s.riseHeight * riseT, 0.0D);
	}

	/**
	 * Clears one shell per call, from sphereBreakProgress out by at most sphereShellStep and
	 * capped at targetRadius, then stores the new outer radius so the next call continues outward.
	 * With defaults the shells are 0 to 0.65, 0.65 to 1.3 and so on, reaching 3.0 on the fifth
	 * call. Progress never shrinks, so blocks inside an earlier shell are not revisited as the
	 * centre rises.
	 */
	private static void destroySphereProgressive(ServerLevel level, Instance inst, Vec3 center, double targetRadius) {
		double inner = inst.sphereBreakProgress;
		if (inner >= targetRadius)
			return;
		double outer = Math.min(targetRadius, inner + inst.settings.sphereShellStep);
		double inner2 = inner * inner;
		double outer2 = outer * outer;
		BlockPos.MutableBlockPos mut = new BlockPos.MutableBlockPos();
		int minX = Mth.m_14107_(center.f_82479_ - outer);
		int maxX = Mth.m_14107_(center.f_82479_ + outer);
		int minY = Mth.m_14107_(center.f_82480_ - outer);
		int maxY = Mth.m_14107_(center.f_82480_ + outer);
		int minZ = Mth.m_14107_(center.f_82481_ - outer);
		int maxZ = Mth.m_14107_(center.f_82481_ + outer);
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = minZ; z <= maxZ; z++) {
					double dx = x + 0.5D - center.f_82479_;
					double dy = y + 0.5D - center.f_82480_;
					double dz = z + 0.5D - center.f_82481_;
					double dist2 = dx * dx + dy * dy + dz * dz;
					// Block centres are tested, so only blocks whose centre lies between the two
					// radii are cleared.
					if (dist2 > outer2 || dist2 < inner2)
						continue;
					mut.m_122178_(x, y, z);
					eraseBlockOrFluid(level, mut);
				}
			}
		}
		inst.sphereBreakProgress = outer;
	}

	/**
	 * Each pulse handles up to beamYSlicesPerPulse layers of the current ring, resuming at
	 * beamYCursor. beamBreakProgress moves out to ringOuter only after a full bottom-to-top sweep,
	 * so the column widens by beamShellStep per sweep. If all 320 default layers fit in the level,
	 * a sweep takes 16 pulses, which is 32 ticks.
	 */
	private static void destroyBeamColumnProgressive(ServerLevel level, Instance inst) {
		Settings s = inst.settings;
		Vec3 base = inst.origin.m_82520_(0.0D, s.riseHeight, 0.0D);

		int beamAge = inst.age - s.introTicks;
		float totalBeamTicks = s.beamTicks;
		// fade in and out over 5 ticks at either end, smoothstepped
		float inT = Mth.m_14036_(beamAge / 5.0F, 0.0F, 1.0F);
		float outT = Mth.m_14036_((totalBeamTicks - beamAge) / 5.0F, 0.0F, 1.0F);
		float envelope = Math.min(inT, outT);
		envelope = envelope * envelope * (3.0F - 2.0F * envelope);

		// At beamAge 2, inT is 0.4, which smoothsteps to 0.352; that gives a height of about 112
		// layers and a base radius of about 0.84.
		int currentBeamHeight = Math.max(0, Mth.m_14143_(s.beamHeight * envelope));
		float currentBaseRadius = s.beamBaseRadius * envelope;
		float currentTopRadius = s.beamTopRadius * envelope;
		if (currentBeamHeight <= 0 || currentBaseRadius <= 0.01F)
			return;

		double ringInner = inst.beamBreakProgress;
		double ringOuter = Math.min(currentBaseRadius, ringInner + s.beamShellStep);
		// Once progress reaches the current base radius, including when the fade-out shrinks it,
		// pulses clear nothing more.
		if (ringOuter <= ringInner + 1.0E-4D)
			return;

		// The column begins at the raised base and is kept between m_141937_ and m_151558_() - 1.
		int minY = Mth.m_14045_(Mth.m_14107_(base.f_82480_), level.m_141937_(), level.m_151558_() - 1);
		int maxY = Mth.m_14045_(minY + currentBeamHeight - 1, level.m_141937_(), level.m_151558_() - 1);
		int totalYCount = maxY - minY + 1;
		if (totalYCount <= 0)
			return;

		int cx = Mth.m_14107_(base.f_82479_);
		int cz = Mth.m_14107_(base.f_82481_);
		BlockPos.MutableBlockPos mut = new BlockPos.MutableBlockPos();
		RandomSource rand = level.f_46441_;

		// Clamped because totalYCount can change between pulses as the envelope scales the height.
		int yCursor = Mth.m_14045_(inst.beamYCursor, 0, totalYCount - 1);
		int slicesDone = 0;
		boolean completedSweep = false;

		while (slicesDone < s.beamYSlicesPerPulse) {
			int yIndex = yCursor;
			int y = minY + yIndex;
			double frac = (totalYCount <= 1) ? 0.0D : (double) yIndex / (totalYCount - 1);
			// The radius tapers linearly from base to top; at full envelope the middle layer gets
			// 1.45 from 2.4 and 0.5. Layers already inside the ring are skipped.
			double radiusAtY = Mth.m_14139_(frac, currentBaseRadius, currentTopRadius);

			if (radiusAtY > ringInner) {
				double sliceInner = Math.min(radiusAtY, ringInner);
				double sliceOuter = Math.min(radiusAtY, ringOuter);
				if (sliceOuter > sliceInner + 1.0E-4D) {
					destroyBeamSlice(level, cx, cz, y, sliceInner, sliceOuter, mut, rand, base.f_82479_, base.f_82481_);
				}
			}

			slicesDone++;
			yCursor++;

			if (yCursor >= totalYCount) {
				yCursor = 0;
				completedSweep = true;
				break;
			}
		}

		inst.beamYCursor = yCursor;

		if (completedSweep) {
			inst.beamYCursor = 0;
			inst.beamBreakProgress = ringOuter;
		}
	}

	private static void destroyBeamSlice(ServerLevel level, int cx, int cz, int y, double innerRadius, double outerRadius,
			BlockPos.MutableBlockPos mut, RandomSource rand, double fxX, double fxZ) {
		// Offsets are tested at dx + 0.5 and dz + 0.5 from the integer centre. Each cell that both
		// checks accept plays its effect at the beam axis at height y, not at the cell itself.
		int ir = Mth.m_14165_(outerRadius);
		double inner2 = innerRadius * innerRadius;
		double outer2 = outerRadius * outerRadius;

		for (int dx = -ir; dx <= ir; dx++) {
			for (int dz = -ir; dz <= ir; dz++) {
				double dist2 = (dx + 0.5D) * (dx + 0.5D) + (dz + 0.5D) * (dz + 0.5D);
				if (dist2 > outer2 || dist2 < inner2)
					continue;

				mut.m_122178_(cx + dx, y, cz + dz);
				if (canBeamAffect(level, mut) && eraseBlockOrFluid(level, mut)) {
					Vec3 tipFx = new Vec3(fxX, (y + 0.5D), fxZ);
					playBeamBreakFx(level, tipFx, rand);
				}
			}
		}
	}

	/**
	 * Positions that pass m_151570_ are excluded first. Any position with fluid is eligible, while
	 * air and states with a negative m_60800_ value are not.
	 */
	private static boolean canBeamAffect(ServerLevel level, BlockPos pos) {
		if (level.m_151570_(pos))
			return false;

		if (!level.m_6425_(pos).m_76178_())
			return true;

		BlockState state = level.m_8055_(pos);
		if (state.m_60795_())
			return false;

		return state.m_60800_(level, pos) >= 0.0F;
	}

	/**
	 * Applies the same filters as canBeamAffect. Fluids are overwritten with the default
	 * Blocks.f_50016_ state using flag 3, and other blocks go through m_46961_ with false. The
	 * return value, the level's own result, decides whether break effects play.
	 */
	private static boolean eraseBlockOrFluid(ServerLevel level, BlockPos pos) {
		if (level.m_151570_(pos))
			return false;

		if (!level.m_6425_(pos).m_76178_())
			return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

		BlockState state = level.m_8055_(pos);
		if (state.m_60795_())
			return false;
		if (state.m_60800_(level, pos) < 0.0F)
			return false;

		return level.m_46961_(pos, false);
	}

	private static void playStartSound(ServerLevel level, Vec3 pos) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "apocalypse"));
		if (sound != null) {
			level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, sound, SoundSource.HOSTILE, 2.0F, 1.0F);
		}
	}

	private static void playBeamBreakFx(ServerLevel level, Vec3 pos, RandomSource rand) {
		level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 0.7F,
				0.5F + rand.m_188501_() * 0.1F);
		level.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0D, 0.0D,
				0.0D, 0.0D);
		level.m_8767_(ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4, 0.15D, 0.15D,
				0.15D, 0.02D);
	}

	private static void triggerThunderstorm(ServerLevel level) {
		// Gives a duration of 6000 to 12000 ticks.
		int duration = 6000 + level.f_46441_.m_188503_(6001);
		level.m_8606_(0, duration, true, true);
	}

	/**
	 * age counts ticks since start, the two progress fields hold the radii already cleared, and
	 * beamYCursor is the next layer index in the current beam sweep.
	 */
	private static final class Instance {
		final UUID id;
		final Vec3 origin;
		final Settings settings;

		int age;
		double sphereBreakProgress;
		double beamBreakProgress;

		int beamYCursor;

		Instance(UUID id, Vec3 origin, Settings settings) {
			this.id = id;
			this.origin = origin;
			this.settings = settings;
			this.age = 0;
			this.sphereBreakProgress = 0.0D;
			this.beamBreakProgress = 0.0D;
			this.beamYCursor = 0;
		}
	}

	/**
	 * Defaults are 100 intro ticks and 300 beam ticks. The setters enforce minimums such as a
	 * beamHeight of at least 8 and steps of at least 0.1, but writing the public fields directly
	 * skips them. maxSphereRadius only travels in StartMessage.
	 */
	public static final class Settings {
		public int introTicks = 5 * 20;
		public int beamTicks = 15 * 20;

		public double riseHeight = 2.0D;
		public float maxSphereRadius = 1.0F;

		public int beamHeight = 320;
		public float beamBaseRadius = 2.4F;
		public float beamTopRadius = 0.5F;

		public double introDestroyRadius = 3.0D;
		public double sphereShellStep = 0.65D;

		public double beamShellStep = 0.45D;
		public int beamYSlicesPerPulse = 20;

		public Settings introTicks(int v) {
			this.introTicks = Math.max(1, v);
			return this;
		}

		public Settings beamTicks(int v) {
			this.beamTicks = Math.max(1, v);
			return this;
		}

		public Settings riseHeight(double v) {
			this.riseHeight = v;
			return this;
		}

		public Settings maxSphereRadius(float v) {
			this.maxSphereRadius = Math.max(0.05F, v);
			return this;
		}

		public Settings beamHeight(int v) {
			this.beamHeight = Math.max(8, v);
			return this;
		}

		public Settings beamBaseRadius(float v) {
			this.beamBaseRadius = Math.max(0.25F, v);
			return this;
		}

		public Settings beamTopRadius(float v) {
			this.beamTopRadius = Math.max(0.1F, v);
			return this;
		}

		public Settings introDestroyRadius(double v) {
			this.introDestroyRadius = Math.max(0.0D, v);
			return this;
		}

		public Settings sphereShellStep(double v) {
			this.sphereShellStep = Math.max(0.1D, v);
			return this;
		}

		public Settings beamShellStep(double v) {
			this.beamShellStep = Math.max(0.1D, v);
			return this;
		}

		public Settings beamYSlicesPerPulse(int v) {
			this.beamYSlicesPerPulse = Math.max(1, v);
			return this;
		}

		/**
		 * Copies field by field, so any new field must be added here, or started effects will get
		 * its default.
		 */
		Settings copy() {
			Settings c = new Settings();
			c.introTicks = this.introTicks;
			c.beamTicks = this.beamTicks;
			c.riseHeight = this.riseHeight;
			c.maxSphereRadius = this.maxSphereRadius;
			c.beamHeight = this.beamHeight;
			c.beamBaseRadius = this.beamBaseRadius;
			c.beamTopRadius = this.beamTopRadius;
			c.introDestroyRadius = this.introDestroyRadius;
			c.sphereShellStep = this.sphereShellStep;
			c.beamShellStep = this.beamShellStep;
			c.beamYSlicesPerPulse = this.beamYSlicesPerPulse;
			return c;
		}
	}
}
