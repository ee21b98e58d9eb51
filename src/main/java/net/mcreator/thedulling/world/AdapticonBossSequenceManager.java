/*
 * Keeps one saved stage number and beacon position in the overworld's data storage and moves them
 * through three events. A once-a-second server check starts the arena build when the eclipse is
 * active. The arena builder reports completion through onAdapticonArenaFinished. The Adapticon's
 * death closes the stage. Every change is marked dirty so it survives a restart.
 */
package net.mcreator.thedulling.world;

import net.mcreator.thedulling.AdapticonMeteorManager;
import net.mcreator.thedulling.entity.TheAdapticonEntity;
import net.mcreator.thedulling.event.AdapticonArenaSequenceManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The Adapticon's arrival, once per world: when the overworld's eclipse begins, the floating arena is
 * built above the world's centre; when it is finished the boss is available and falls onto it as a
 * meteor; its death ends the stage for good. The stage is saved in the overworld.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AdapticonBossSequenceManager extends SavedData {
	private static final String DATA_NAME = "thedulling_adapticon_sequence";
	/**
	 * Stages are stored as plain ints; NONE is also what a fresh or keyless record reads as.
	 */
	private static final int STAGE_NONE = 0, STAGE_BUILDING = 1, STAGE_AVAILABLE = 2, STAGE_DEFEATED = 3;

	private int stage = STAGE_NONE;
	private BlockPos beaconPos = BlockPos.f_121853_;

	private static AdapticonBossSequenceManager get(MinecraftServer server) {
		// There is one record per server, looked up in the overworld whichever level asks; the
		// first lookup builds an empty one with the constructor.
		return server.m_129783_().m_8895_().m_164861_(AdapticonBossSequenceManager::load, AdapticonBossSequenceManager::new, DATA_NAME);
	}

	private static AdapticonBossSequenceManager load(CompoundTag tag) {
		AdapticonBossSequenceManager data = new AdapticonBossSequenceManager();
		// A missing key reads as 0, so an empty tag loads as STAGE_NONE.
		data.stage = tag.m_128451_("Stage");
		// The beacon is stored as one packed long, the same form the save method writes.
		data.beaconPos = BlockPos.m_122022_(tag.m_128454_("Beacon"));
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128405_("Stage", stage);
		tag.m_128356_("Beacon", beaconPos.m_121878_());
		return tag;
	}

	/** True from the arena's completion until the Adapticon dies. */
	public static boolean isBossAvailable(MinecraftServer server) {
		// The null checks let callers ask before the server or overworld exists, and the answer is
		// then false.
		return server != null && server.m_129783_() != null && get(server).stage == STAGE_AVAILABLE;
	}

	/**
	 * Moves straight to AVAILABLE whatever the current stage, saves the beacon, and drops the
	 * meteor on the centre of the beacon block: a beacon at (10, 280, -3) gives (10.5, 280, -2.5).
	 */
	public static void onAdapticonArenaFinished(ServerLevel level, BlockPos beaconPos) {
		AdapticonBossSequenceManager data = get(level.m_7654_());
		data.stage = STAGE_AVAILABLE;
		data.beaconPos = beaconPos;
		// Without marking the record dirty, the new stage would not be written out on the next
		// save.
		data.m_77762_();
		AdapticonMeteorManager.startAt(level, new Vec3(beaconPos.m_123341_() + 0.5D, beaconPos.m_123342_(), beaconPos.m_123343_() + 0.5D));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null || server.m_129783_() == null)
			return;
		ServerLevel overworld = server.m_129783_();
		// The work runs only when overworld time is a multiple of 20, about once a second.
		if (overworld.m_46467_() % 20L != 0L)
			return;
		AdapticonBossSequenceManager data = get(server);
		// The stage is set and marked dirty before the build starts. A restart mid-build therefore
		// comes back as BUILDING, and the branch below starts the build again.
		if (data.stage == STAGE_NONE && DullingWorldData.get(overworld).isEclipseModeActive()) {
			data.stage = STAGE_BUILDING;
			data.m_77762_();
			// The arena is centred at (0, 280, 0).
			AdapticonArenaSequenceManager.start(overworld, new BlockPos(0, 280, 0));
		} else if (data.stage == STAGE_BUILDING && !AdapticonArenaSequenceManager.hasActiveBuild()) {
			// A build lost to a restart is begun again.
			AdapticonArenaSequenceManager.start(overworld, new BlockPos(0, 280, 0));
		}
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof TheAdapticonEntity) || !(event.getEntity().m_9236_() instanceof ServerLevel level))
			return;
		AdapticonBossSequenceManager data = get(level.m_7654_());
		// A death in any other stage, such as before the arena is finished, leaves the stage as it
		// is.
		if (data.stage == STAGE_AVAILABLE) {
			data.stage = STAGE_DEFEATED;
			data.m_77762_();
		}
	}
}
