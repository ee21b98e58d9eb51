/*
 * Builds and registers every entity type of the mod through one deferred register, then handles
 * two mod-bus events. On common setup, each listed class's static init() runs on the main thread.
 * On attribute creation, each living type gets its attribute supplier. The builders are configured
 * when the class loads, but build() runs only when REGISTRY fires the supplier, so get() on a
 * field works only after registration. Forge posts the creation event before the modification
 * event, so the suppliers put here are what ThedullingModAttributes later extends with DULL, MANA
 * and MANA_COST.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.GrievingHookEntity;
import net.mcreator.thedulling.RisingBlockEntity;
import net.mcreator.thedulling.entity.AbductorEntity;
import net.mcreator.thedulling.entity.AbyssalSpiritEntity;
import net.mcreator.thedulling.entity.ActiveSecurityBlockEntity;
import net.mcreator.thedulling.entity.AncientSquidEntity;
import net.mcreator.thedulling.entity.ApostleEntity;
import net.mcreator.thedulling.entity.ArcaneEnergyEntity;
import net.mcreator.thedulling.entity.ArcaneOrbEntity;
import net.mcreator.thedulling.entity.ArchonEntity;
import net.mcreator.thedulling.entity.ArmoredDeepwraithEntity;
import net.mcreator.thedulling.entity.BishopEntity;
import net.mcreator.thedulling.entity.BlackguardEntity;
import net.mcreator.thedulling.entity.BloodVortexEntity;
import net.mcreator.thedulling.entity.BloomingPraetorianEntity;
import net.mcreator.thedulling.entity.BloomingZealotEntity;
import net.mcreator.thedulling.entity.BoneHoarderEntity;
import net.mcreator.thedulling.entity.BoneSpikeEntity;
import net.mcreator.thedulling.entity.BuilderEntity;
import net.mcreator.thedulling.entity.BurgeoningEntity;
import net.mcreator.thedulling.entity.BurgeoningSporeEntity;
import net.mcreator.thedulling.entity.ButcherEntity;
import net.mcreator.thedulling.entity.CatalyzerEntity;
import net.mcreator.thedulling.entity.ChoirEntity;
import net.mcreator.thedulling.entity.ChronomancerEntity;
import net.mcreator.thedulling.entity.CollectorEntity;
import net.mcreator.thedulling.entity.ColossusEntity;
import net.mcreator.thedulling.entity.ColossusEyeEntity;
import net.mcreator.thedulling.entity.ConformistEntity;
import net.mcreator.thedulling.entity.ConsumptionVortexEntity;
import net.mcreator.thedulling.entity.CrusherEntity;
import net.mcreator.thedulling.entity.CursebringerEntity;
import net.mcreator.thedulling.entity.CycloneEntity;
import net.mcreator.thedulling.entity.DarkCauldronEntity;
import net.mcreator.thedulling.entity.DarkEnergyProjectileEntity;
import net.mcreator.thedulling.entity.DarkLanceEntity;
import net.mcreator.thedulling.entity.DeceiverEntity;
import net.mcreator.thedulling.entity.DeepwraithEntity;
import net.mcreator.thedulling.entity.DemigodEntity;
import net.mcreator.thedulling.entity.DestroyerEntity;
import net.mcreator.thedulling.entity.DevastatorEntity;
import net.mcreator.thedulling.entity.DimensionalEnergyEntity;
import net.mcreator.thedulling.entity.DispenserGolemEntity;
import net.mcreator.thedulling.entity.DivineVoidEntity;
import net.mcreator.thedulling.entity.DrifterEyeProjectileEntity;
import net.mcreator.thedulling.entity.DrillerEntity;
import net.mcreator.thedulling.entity.DullHealerEntity;
import net.mcreator.thedulling.entity.DullPriestEntity;
import net.mcreator.thedulling.entity.DullchestEntity;
import net.mcreator.thedulling.entity.DullcopterEntity;
import net.mcreator.thedulling.entity.DullgunnerEntity;
import net.mcreator.thedulling.entity.DullhoverEntity;
import net.mcreator.thedulling.entity.DullshotEntity;
import net.mcreator.thedulling.entity.DullstoneBoulderEntity;
import net.mcreator.thedulling.entity.DullwarkEntity;
import net.mcreator.thedulling.entity.DullwyrmHeadEntity;
import net.mcreator.thedulling.entity.EnergyVortexEntity;
import net.mcreator.thedulling.entity.EssenceRuneEntity;
import net.mcreator.thedulling.entity.EvisceratorEntity;
import net.mcreator.thedulling.entity.ExplodingPillarEntity;
import net.mcreator.thedulling.entity.FabricatorEntity;
import net.mcreator.thedulling.entity.FirstbornAvatarEntity;
import net.mcreator.thedulling.entity.FontanusEntity;
import net.mcreator.thedulling.entity.FrostshotEntity;
import net.mcreator.thedulling.entity.GazeEntity;
import net.mcreator.thedulling.entity.GluttonEntity;
import net.mcreator.thedulling.entity.GoliathEntity;
import net.mcreator.thedulling.entity.GorelickEntity;
import net.mcreator.thedulling.entity.GospelerEntity;
import net.mcreator.thedulling.entity.GrasperEntity;
import net.mcreator.thedulling.entity.GreatDevourerEntity;
import net.mcreator.thedulling.entity.GroundSpreaderEntity;
import net.mcreator.thedulling.entity.GroundattractorEntity;
import net.mcreator.thedulling.entity.GulperEntity;
import net.mcreator.thedulling.entity.HaruspexEntity;
import net.mcreator.thedulling.entity.HealingPylonEntity;
import net.mcreator.thedulling.entity.HexringerEntity;
import net.mcreator.thedulling.entity.HolyBladeEntity;
import net.mcreator.thedulling.entity.HolyVassalEntity;
import net.mcreator.thedulling.entity.HulkingAbbotEntity;
import net.mcreator.thedulling.entity.HypernovaCoreEntity;
import net.mcreator.thedulling.entity.HypernovaExplosionEntity;
import net.mcreator.thedulling.entity.IceBoulderEntity;
import net.mcreator.thedulling.entity.IceSpikeEntity;
import net.mcreator.thedulling.entity.InjectorEntity;
import net.mcreator.thedulling.entity.InquisitorEntity;
import net.mcreator.thedulling.entity.JudgementEntity;
import net.mcreator.thedulling.entity.KaiserEntity;
import net.mcreator.thedulling.entity.KerEntity;
import net.mcreator.thedulling.entity.KeresLanceEntity;
import net.mcreator.thedulling.entity.LegatusEntity;
import net.mcreator.thedulling.entity.LegatusTetherEntity;
import net.mcreator.thedulling.entity.LightningOrbEntity;
import net.mcreator.thedulling.entity.MacroliquaryEntity;
import net.mcreator.thedulling.entity.MagmaBoulderEntity;
import net.mcreator.thedulling.entity.MissionaryEntity;
import net.mcreator.thedulling.entity.MockeryEntity;
import net.mcreator.thedulling.entity.MycofexEntity;
import net.mcreator.thedulling.entity.NebulaBoomEntity;
import net.mcreator.thedulling.entity.NebulaChargeEntity;
import net.mcreator.thedulling.entity.NovaculaEntity;
import net.mcreator.thedulling.entity.NullifierCollapseVfxEntity;
import net.mcreator.thedulling.entity.NullifierEntity;
import net.mcreator.thedulling.entity.NullifierTetherVfxEntity;
import net.mcreator.thedulling.entity.PlaguerEntity;
import net.mcreator.thedulling.entity.PlasmaSphereEntity;
import net.mcreator.thedulling.entity.PraefectusEntity;
import net.mcreator.thedulling.entity.PraetorianEntity;
import net.mcreator.thedulling.entity.PreacherEntity;
import net.mcreator.thedulling.entity.ProbeEntity;
import net.mcreator.thedulling.entity.ProgenitorEntity;
import net.mcreator.thedulling.entity.ProphetEntity;
import net.mcreator.thedulling.entity.ProsecutorEntity;
import net.mcreator.thedulling.entity.ProtectorEntity;
import net.mcreator.thedulling.entity.QuasarBombEntity;
import net.mcreator.thedulling.entity.RadiationFieldEntity;
import net.mcreator.thedulling.entity.RampartEntity;
import net.mcreator.thedulling.entity.ReliquaryEntity;
import net.mcreator.thedulling.entity.ReverendEntity;
import net.mcreator.thedulling.entity.RollerEntity;
import net.mcreator.thedulling.entity.RootReaperEntity;
import net.mcreator.thedulling.entity.RootSpikeEntity;
import net.mcreator.thedulling.entity.RunnerEntity;
import net.mcreator.thedulling.entity.SalacianEntity;
import net.mcreator.thedulling.entity.SavantEntity;
import net.mcreator.thedulling.entity.SculkDiscipleEntity;
import net.mcreator.thedulling.entity.SeaShamblerEntity;
import net.mcreator.thedulling.entity.SeawalkerEntity;
import net.mcreator.thedulling.entity.SentinelEntity;
import net.mcreator.thedulling.entity.SepulchreAnchoriteEntity;
import net.mcreator.thedulling.entity.ShadowOrbEntity;
import net.mcreator.thedulling.entity.ShamblerEntity;
import net.mcreator.thedulling.entity.ShamblingEntity;
import net.mcreator.thedulling.entity.ShatteredConstructEntity;
import net.mcreator.thedulling.entity.ShatteredTitanEntity;
import net.mcreator.thedulling.entity.SkycallerEntity;
import net.mcreator.thedulling.entity.SlagshotEntity;
import net.mcreator.thedulling.entity.SleeperEntity;
import net.mcreator.thedulling.entity.SpikeTrapEntity;
import net.mcreator.thedulling.entity.StainChainEntity;
import net.mcreator.thedulling.entity.StainEntity;
import net.mcreator.thedulling.entity.StalkerEntity;
import net.mcreator.thedulling.entity.StratagerEntity;
import net.mcreator.thedulling.entity.SubjugatorEntity;
import net.mcreator.thedulling.entity.SummonerEntity;
import net.mcreator.thedulling.entity.SycophantEntity;
import net.mcreator.thedulling.entity.TerraformerEntity;
import net.mcreator.thedulling.entity.TestBeamEntity;
import net.mcreator.thedulling.entity.TheAdapticonEntity;
import net.mcreator.thedulling.entity.TheSilenceEntity;
import net.mcreator.thedulling.entity.ThraggagerEntity;
import net.mcreator.thedulling.entity.UmbralBlackHoleEntity;
import net.mcreator.thedulling.entity.UmbraphileEntity;
import net.mcreator.thedulling.entity.VeilEntity;
import net.mcreator.thedulling.entity.VenomSpikeEntity;
import net.mcreator.thedulling.entity.VillageEaterEntity;
import net.mcreator.thedulling.entity.WarpmindEntity;
import net.mcreator.thedulling.entity.WatchfulShamblerEntity;
import net.mcreator.thedulling.entity.WaterBoltEntity;
import net.mcreator.thedulling.ThedullingMod;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * FMLCommonSetupEvent and EntityAttributeCreationEvent are both mod-bus events, so the static init
 * and registerAttributes subscribe there.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ThedullingModEntities {
	/**
	 * Entries register under ThedullingMod.MODID, so each type id is MODID plus the name given to
	 * register. ThedullingModAttributes matches on that namespace and on the name in NOT_DULL.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ThedullingMod.MODID);
	/**
	 * Every type from here down shares these builder settings except for category, size and, in
	 * two cases, the client factory. Velocity is sent to clients, the tracking range is 64,
	 * position updates go out every 3 ticks, and the custom client factory rebuilds the entity
	 * from the spawn message. ABDUCTOR has a supplier in registerAttributes and its name is
	 * outside NOT_DULL, so it gets DULL 1. It has no init() call in setup.
	 */
	public static final RegistryObject<EntityType<AbductorEntity>> ABDUCTOR = register("abductor",
			EntityType.Builder.<AbductorEntity>of(AbductorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AbductorEntity::new).sized(0.6f, 1.8f));
	/**
	 * Its name is in NOT_DULL, so although it gets attributes below, addAttributes gives it no
	 * DULL. It has no init() call.
	 */
	public static final RegistryObject<EntityType<AbyssalSpiritEntity>> ABYSSAL_SPIRIT = register("abyssal_spirit",
			EntityType.Builder.<AbyssalSpiritEntity>of(AbyssalSpiritEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AbyssalSpiritEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC types are left out of natural spawn caps. This one gets no attributes below, so the
	 * modification event never lists it and it gets no DULL.
	 */
	public static final RegistryObject<EntityType<ActiveSecurityBlockEntity>> ACTIVE_SECURITY_BLOCK = register("active_security_block",
			EntityType.Builder.<ActiveSecurityBlockEntity>of(ActiveSecurityBlockEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ActiveSecurityBlockEntity::new).sized(0.5f, 0.5f));
	/**
	 * It is registered as MONSTER rather than a water category, so it counts against the monster
	 * spawn cap. It gets DULL 1, and its init() is the first one run in setup.
	 */
	public static final RegistryObject<EntityType<AncientSquidEntity>> ANCIENT_SQUID = register("ancient_squid",
			EntityType.Builder.<AncientSquidEntity>of(AncientSquidEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AncientSquidEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 through addAttributes and has no init() call in setup.
	 */
	public static final RegistryObject<EntityType<ApostleEntity>> APOSTLE = register("apostle",
			EntityType.Builder.<ApostleEntity>of(ApostleEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ApostleEntity::new).sized(0.6f, 1.8f));
	/**
	 * Uses the 0.5 by 0.5 MISC settings shared by nearly all the types here that have no attribute
	 * supplier.
	 */
	public static final RegistryObject<EntityType<ArcaneEnergyEntity>> ARCANE_ENERGY = register("arcane_energy",
			EntityType.Builder.<ArcaneEnergyEntity>of(ArcaneEnergyEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ArcaneEnergyEntity::new).sized(0.5f, 0.5f));
	/**
	 * Has the same settings as ARCANE_ENERGY; the two differ only in class and name.
	 */
	public static final RegistryObject<EntityType<ArcaneOrbEntity>> ARCANE_ORB = register("arcane_orb",
			EntityType.Builder.<ArcaneOrbEntity>of(ArcaneOrbEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ArcaneOrbEntity::new).sized(0.5f, 0.5f));
	/**
	 * Has attributes, gets DULL 1 and has an init() call in setup.
	 */
	public static final RegistryObject<EntityType<ArchonEntity>> ARCHON = register("archon",
			EntityType.Builder.<ArchonEntity>of(ArchonEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ArchonEntity::new).sized(0.6f, 1.8f));
	/**
	 * Same size as DEEPWRAITH. Neither has an init() call, and both get DULL 1.
	 */
	public static final RegistryObject<EntityType<ArmoredDeepwraithEntity>> ARMORED_DEEPWRAITH = register("armored_deepwraith",
			EntityType.Builder.<ArmoredDeepwraithEntity>of(ArmoredDeepwraithEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ArmoredDeepwraithEntity::new).sized(0.6f, 1.8f));
	/**
	 * At 1.0 wide and 3.0 tall it has the tallest hitbox of any type here. It gets DULL 1, and its
	 * init() runs in setup.
	 */
	public static final RegistryObject<EntityType<BishopEntity>> BISHOP = register("bishop",
			EntityType.Builder.<BishopEntity>of(BishopEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BishopEntity::new).sized(1.0f, 3.0f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<BlackguardEntity>> BLACKGUARD = register("blackguard",
			EntityType.Builder.<BlackguardEntity>of(BlackguardEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BlackguardEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attributes, so it neither counts toward spawn caps nor gets DULL.
	 */
	public static final RegistryObject<EntityType<BloodVortexEntity>> BLOOD_VORTEX = register("blood_vortex",
			EntityType.Builder.<BloodVortexEntity>of(BloodVortexEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BloodVortexEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1 but, unlike BLOOMING_ZEALOT below, has no init() call.
	 */
	public static final RegistryObject<EntityType<BloomingPraetorianEntity>> BLOOMING_PRAETORIAN = register("blooming_praetorian",
			EntityType.Builder.<BloomingPraetorianEntity>of(BloomingPraetorianEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BloomingPraetorianEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, with an init() call in setup.
	 */
	public static final RegistryObject<EntityType<BloomingZealotEntity>> BLOOMING_ZEALOT = register("blooming_zealot",
			EntityType.Builder.<BloomingZealotEntity>of(BloomingZealotEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BloomingZealotEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<BoneHoarderEntity>> BONE_HOARDER = register("bone_hoarder",
			EntityType.Builder.<BoneHoarderEntity>of(BoneHoarderEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BoneHoarderEntity::new).sized(0.6f, 1.8f));
	/**
	 * No attribute supplier, so addAttributes never sees it.
	 */
	public static final RegistryObject<EntityType<BoneSpikeEntity>> BONE_SPIKE = register("bone_spike",
			EntityType.Builder.<BoneSpikeEntity>of(BoneSpikeEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BoneSpikeEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<BuilderEntity>> BUILDER = register("builder",
			EntityType.Builder.<BuilderEntity>of(BuilderEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BuilderEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 with no init() call. BURGEONING_SPORE below is a separate MISC type without
	 * attributes.
	 */
	public static final RegistryObject<EntityType<BurgeoningEntity>> BURGEONING = register("burgeoning",
			EntityType.Builder.<BurgeoningEntity>of(BurgeoningEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BurgeoningEntity::new).sized(0.6f, 1.8f));
	/**
	 * Has no attributes and gets no DULL, unlike BURGEONING.
	 */
	public static final RegistryObject<EntityType<BurgeoningSporeEntity>> BURGEONING_SPORE = register("burgeoning_spore",
			EntityType.Builder.<BurgeoningSporeEntity>of(BurgeoningSporeEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BurgeoningSporeEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<ButcherEntity>> BUTCHER = register("butcher",
			EntityType.Builder.<ButcherEntity>of(ButcherEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ButcherEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<CatalyzerEntity>> CATALYZER = register("catalyzer",
			EntityType.Builder.<CatalyzerEntity>of(CatalyzerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CatalyzerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<ChoirEntity>> CHOIR = register("choir",
			EntityType.Builder.<ChoirEntity>of(ChoirEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ChoirEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<ChronomancerEntity>> CHRONOMANCER = register("chronomancer",
			EntityType.Builder.<ChronomancerEntity>of(ChronomancerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ChronomancerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<CollectorEntity>> COLLECTOR = register("collector",
			EntityType.Builder.<CollectorEntity>of(CollectorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CollectorEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<ColossusEntity>> COLOSSUS = register("colossus",
			EntityType.Builder.<ColossusEntity>of(ColossusEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ColossusEntity::new).sized(0.6f, 1.8f));
	/**
	 * A separate MONSTER type from COLOSSUS, with the same size, its own attributes and DULL 1.
	 * Neither has an init() call.
	 */
	public static final RegistryObject<EntityType<ColossusEyeEntity>> COLOSSUS_EYE = register("colossus_eye",
			EntityType.Builder.<ColossusEyeEntity>of(ColossusEyeEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ColossusEyeEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<ConformistEntity>> CONFORMIST = register("conformist",
			EntityType.Builder.<ConformistEntity>of(ConformistEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ConformistEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attributes, like the other 0.5 by 0.5 types.
	 */
	public static final RegistryObject<EntityType<ConsumptionVortexEntity>> CONSUMPTION_VORTEX = register("consumption_vortex",
			EntityType.Builder.<ConsumptionVortexEntity>of(ConsumptionVortexEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ConsumptionVortexEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<CrusherEntity>> CRUSHER = register("crusher",
			EntityType.Builder.<CrusherEntity>of(CrusherEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CrusherEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<CursebringerEntity>> CURSEBRINGER = register("cursebringer",
			EntityType.Builder.<CursebringerEntity>of(CursebringerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CursebringerEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attributes, so it gets no DULL.
	 */
	public static final RegistryObject<EntityType<CycloneEntity>> CYCLONE = register("cyclone",
			EntityType.Builder.<CycloneEntity>of(CycloneEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CycloneEntity::new).sized(0.5f, 0.5f));
	/**
	 * dark_cauldron is in NOT_DULL, so it gets attributes but no DULL. It has no init() call.
	 */
	public static final RegistryObject<EntityType<DarkCauldronEntity>> DARK_CAULDRON = register("dark_cauldron",
			EntityType.Builder.<DarkCauldronEntity>of(DarkCauldronEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DarkCauldronEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<DarkEnergyProjectileEntity>> DARK_ENERGY_PROJECTILE = register("dark_energy_projectile",
			EntityType.Builder.<DarkEnergyProjectileEntity>of(DarkEnergyProjectileEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DarkEnergyProjectileEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier, sized like the other non-attribute types.
	 */
	public static final RegistryObject<EntityType<DarkLanceEntity>> DARK_LANCE = register("dark_lance",
			EntityType.Builder.<DarkLanceEntity>of(DarkLanceEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DarkLanceEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<DeceiverEntity>> DECEIVER = register("deceiver",
			EntityType.Builder.<DeceiverEntity>of(DeceiverEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DeceiverEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<DeepwraithEntity>> DEEPWRAITH = register("deepwraith",
			EntityType.Builder.<DeepwraithEntity>of(DeepwraithEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DeepwraithEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<DemigodEntity>> DEMIGOD = register("demigod",
			EntityType.Builder.<DemigodEntity>of(DemigodEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DemigodEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<DestroyerEntity>> DESTROYER = register("destroyer",
			EntityType.Builder.<DestroyerEntity>of(DestroyerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DestroyerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<DevastatorEntity>> DEVASTATOR = register("devastator",
			EntityType.Builder.<DevastatorEntity>of(DevastatorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DevastatorEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<DimensionalEnergyEntity>> DIMENSIONAL_ENERGY = register("dimensional_energy",
			EntityType.Builder.<DimensionalEnergyEntity>of(DimensionalEnergyEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DimensionalEnergyEntity::new).sized(0.5f, 0.5f));
	/**
	 * dispenser_golem is in NOT_DULL, so it gets no DULL despite its attributes. It has no init()
	 * call.
	 */
	public static final RegistryObject<EntityType<DispenserGolemEntity>> DISPENSER_GOLEM = register("dispenser_golem",
			EntityType.Builder.<DispenserGolemEntity>of(DispenserGolemEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DispenserGolemEntity::new).sized(0.6f, 1.8f));
	/**
	 * A MONSTER with attributes, so it gets DULL 1. It has no init() call.
	 */
	public static final RegistryObject<EntityType<DivineVoidEntity>> DIVINE_VOID = register("divine_void",
			EntityType.Builder.<DivineVoidEntity>of(DivineVoidEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DivineVoidEntity::new).sized(0.6f, 1.8f));
	/**
	 * One of two types here with no custom client factory, so DrifterEyeProjectileEntity needs
	 * only the (EntityType, Level) constructor given to of(). It is MISC with no attributes.
	 */
	public static final RegistryObject<EntityType<DrifterEyeProjectileEntity>> DRIFTER_EYE_PROJECTILE = register("drifter_eye_projectile",
			EntityType.Builder.<DrifterEyeProjectileEntity>of(DrifterEyeProjectileEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<DrillerEntity>> DRILLER = register("driller",
			EntityType.Builder.<DrillerEntity>of(DrillerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DrillerEntity::new).sized(0.6f, 1.8f));
	/**
	 * A MISC type that still gets attributes below, so the modification event lists it, and
	 * because dullchest is outside NOT_DULL it gets DULL 1. Its 1.0 cube hitbox matches ROLLER's.
	 */
	public static final RegistryObject<EntityType<DullchestEntity>> DULLCHEST = register("dullchest",
			EntityType.Builder.<DullchestEntity>of(DullchestEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullchestEntity::new).sized(1.0f, 1.0f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<DullcopterEntity>> DULLCOPTER = register("dullcopter",
			EntityType.Builder.<DullcopterEntity>of(DullcopterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullcopterEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<DullgunnerEntity>> DULLGUNNER = register("dullgunner",
			EntityType.Builder.<DullgunnerEntity>of(DullgunnerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullgunnerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<DullhoverEntity>> DULLHOVER = register("dullhover",
			EntityType.Builder.<DullhoverEntity>of(DullhoverEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullhoverEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<DullshotEntity>> DULLSHOT = register("dullshot",
			EntityType.Builder.<DullshotEntity>of(DullshotEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullshotEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier, so it gets no DULL.
	 */
	public static final RegistryObject<EntityType<DullstoneBoulderEntity>> DULLSTONE_BOULDER = register("dullstone_boulder",
			EntityType.Builder.<DullstoneBoulderEntity>of(DullstoneBoulderEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullstoneBoulderEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<DullwarkEntity>> DULLWARK = register("dullwark",
			EntityType.Builder.<DullwarkEntity>of(DullwarkEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullwarkEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<DullwyrmHeadEntity>> DULLWYRM_HEAD = register("dullwyrm_head",
			EntityType.Builder.<DullwyrmHeadEntity>of(DullwyrmHeadEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullwyrmHeadEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<DullHealerEntity>> DULL_HEALER = register("dull_healer",
			EntityType.Builder.<DullHealerEntity>of(DullHealerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullHealerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<DullPriestEntity>> DULL_PRIEST = register("dull_priest",
			EntityType.Builder.<DullPriestEntity>of(DullPriestEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DullPriestEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<EnergyVortexEntity>> ENERGY_VORTEX = register("energy_vortex",
			EntityType.Builder.<EnergyVortexEntity>of(EnergyVortexEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(EnergyVortexEntity::new).sized(0.5f, 0.5f));
	/**
	 * Like DRIFTER_EYE_PROJECTILE it sets no custom client factory, so its class needs only the
	 * constructor passed to of().
	 */
	public static final RegistryObject<EntityType<EssenceRuneEntity>> ESSENCE_RUNE = register("essence_rune",
			EntityType.Builder.<EssenceRuneEntity>of(EssenceRuneEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<EvisceratorEntity>> EVISCERATOR = register("eviscerator",
			EntityType.Builder.<EvisceratorEntity>of(EvisceratorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(EvisceratorEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<ExplodingPillarEntity>> EXPLODING_PILLAR = register("exploding_pillar",
			EntityType.Builder.<ExplodingPillarEntity>of(ExplodingPillarEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ExplodingPillarEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<FabricatorEntity>> FABRICATOR = register("fabricator",
			EntityType.Builder.<FabricatorEntity>of(FabricatorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(FabricatorEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<FirstbornAvatarEntity>> FIRSTBORN_AVATAR = register("firstborn_avatar",
			EntityType.Builder.<FirstbornAvatarEntity>of(FirstbornAvatarEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(FirstbornAvatarEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<FontanusEntity>> FONTANUS = register("fontanus",
			EntityType.Builder.<FontanusEntity>of(FontanusEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(FontanusEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<FrostshotEntity>> FROSTSHOT = register("frostshot",
			EntityType.Builder.<FrostshotEntity>of(FrostshotEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(FrostshotEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<GazeEntity>> GAZE = register("gaze",
			EntityType.Builder.<GazeEntity>of(GazeEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GazeEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<GluttonEntity>> GLUTTON = register("glutton",
			EntityType.Builder.<GluttonEntity>of(GluttonEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GluttonEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<GoliathEntity>> GOLIATH = register("goliath",
			EntityType.Builder.<GoliathEntity>of(GoliathEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GoliathEntity::new).sized(0.6f, 1.8f));
	/**
	 * gorelick is in NOT_DULL, so it gets attributes but no DULL. It has no init() call.
	 */
	public static final RegistryObject<EntityType<GorelickEntity>> GORELICK = register("gorelick",
			EntityType.Builder.<GorelickEntity>of(GorelickEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GorelickEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<GospelerEntity>> GOSPELER = register("gospeler",
			EntityType.Builder.<GospelerEntity>of(GospelerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GospelerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<GrasperEntity>> GRASPER = register("grasper",
			EntityType.Builder.<GrasperEntity>of(GrasperEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GrasperEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<GreatDevourerEntity>> GREAT_DEVOURER = register("great_devourer",
			EntityType.Builder.<GreatDevourerEntity>of(GreatDevourerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GreatDevourerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<GroundSpreaderEntity>> GROUND_SPREADER = register("ground_spreader",
			EntityType.Builder.<GroundSpreaderEntity>of(GroundSpreaderEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GroundSpreaderEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<GroundattractorEntity>> GROUNDATTRACTOR = register("groundattractor",
			EntityType.Builder.<GroundattractorEntity>of(GroundattractorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GroundattractorEntity::new).sized(0.6f, 1.8f));
	/**
	 * Its class comes from the mod's root package rather than the entity package, as
	 * RisingBlockEntity's does. It is otherwise the usual MISC pattern with no attributes.
	 */
	public static final RegistryObject<EntityType<GrievingHookEntity>> GRIEVING_HOOK = register("grieving_hook",
			EntityType.Builder.<GrievingHookEntity>of(GrievingHookEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GrievingHookEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<GulperEntity>> GULPER = register("gulper",
			EntityType.Builder.<GulperEntity>of(GulperEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GulperEntity::new).sized(0.6f, 1.8f));
	/**
	 * At 2.0 tall it is 0.2 taller than the usual 1.8. It gets DULL 1, and its init() runs in
	 * setup.
	 */
	public static final RegistryObject<EntityType<HaruspexEntity>> HARUSPEX = register("haruspex",
			EntityType.Builder.<HaruspexEntity>of(HaruspexEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HaruspexEntity::new).sized(0.6f, 2.0f));
	/**
	 * MISC, yet it is given attributes and the usual 0.6 by 1.8 mob size, so it gets DULL 1 from
	 * addAttributes without counting toward any spawn cap. It has no init() call.
	 */
	public static final RegistryObject<EntityType<HealingPylonEntity>> HEALING_PYLON = register("healing_pylon",
			EntityType.Builder.<HealingPylonEntity>of(HealingPylonEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HealingPylonEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<HexringerEntity>> HEXRINGER = register("hexringer",
			EntityType.Builder.<HexringerEntity>of(HexringerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HexringerEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<HolyBladeEntity>> HOLY_BLADE = register("holy_blade",
			EntityType.Builder.<HolyBladeEntity>of(HolyBladeEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HolyBladeEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<HolyVassalEntity>> HOLY_VASSAL = register("holy_vassal",
			EntityType.Builder.<HolyVassalEntity>of(HolyVassalEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HolyVassalEntity::new).sized(0.6f, 1.8f));
	/**
	 * At 1.4 wide it has the widest hitbox here, with the usual 1.8 height. It gets DULL 1, and
	 * its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<HulkingAbbotEntity>> HULKING_ABBOT = register("hulking_abbot",
			EntityType.Builder.<HulkingAbbotEntity>of(HulkingAbbotEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HulkingAbbotEntity::new).sized(1.4f, 1.8f));
	/**
	 * MISC with no attributes, like HYPERNOVA_EXPLOSION below.
	 */
	public static final RegistryObject<EntityType<HypernovaCoreEntity>> HYPERNOVA_CORE = register("hypernova_core",
			EntityType.Builder.<HypernovaCoreEntity>of(HypernovaCoreEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HypernovaCoreEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<HypernovaExplosionEntity>> HYPERNOVA_EXPLOSION = register("hypernova_explosion",
			EntityType.Builder.<HypernovaExplosionEntity>of(HypernovaExplosionEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HypernovaExplosionEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<IceBoulderEntity>> ICE_BOULDER = register("ice_boulder",
			EntityType.Builder.<IceBoulderEntity>of(IceBoulderEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(IceBoulderEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<IceSpikeEntity>> ICE_SPIKE = register("ice_spike",
			EntityType.Builder.<IceSpikeEntity>of(IceSpikeEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(IceSpikeEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<InjectorEntity>> INJECTOR = register("injector",
			EntityType.Builder.<InjectorEntity>of(InjectorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(InjectorEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<InquisitorEntity>> INQUISITOR = register("inquisitor",
			EntityType.Builder.<InquisitorEntity>of(InquisitorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(InquisitorEntity::new).sized(0.6f, 1.8f));
	/**
	 * A MONSTER with attributes, so it gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<JudgementEntity>> JUDGEMENT = register("judgement",
			EntityType.Builder.<JudgementEntity>of(JudgementEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(JudgementEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<KaiserEntity>> KAISER = register("kaiser",
			EntityType.Builder.<KaiserEntity>of(KaiserEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KaiserEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<KerEntity>> KER = register("ker",
			EntityType.Builder.<KerEntity>of(KerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KerEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<KeresLanceEntity>> KERES_LANCE = register("keres_lance",
			EntityType.Builder.<KeresLanceEntity>of(KeresLanceEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KeresLanceEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<LegatusEntity>> LEGATUS = register("legatus",
			EntityType.Builder.<LegatusEntity>of(LegatusEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(LegatusEntity::new).sized(0.6f, 1.8f));
	/**
	 * A separate MISC type without attributes, unlike LEGATUS.
	 */
	public static final RegistryObject<EntityType<LegatusTetherEntity>> LEGATUS_TETHER = register("legatus_tether",
			EntityType.Builder.<LegatusTetherEntity>of(LegatusTetherEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(LegatusTetherEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<LightningOrbEntity>> LIGHTNING_ORB = register("lightning_orb",
			EntityType.Builder.<LightningOrbEntity>of(LightningOrbEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(LightningOrbEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<MacroliquaryEntity>> MACROLIQUARY = register("macroliquary",
			EntityType.Builder.<MacroliquaryEntity>of(MacroliquaryEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MacroliquaryEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<MagmaBoulderEntity>> MAGMA_BOULDER = register("magma_boulder",
			EntityType.Builder.<MagmaBoulderEntity>of(MagmaBoulderEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MagmaBoulderEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<MissionaryEntity>> MISSIONARY = register("missionary",
			EntityType.Builder.<MissionaryEntity>of(MissionaryEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MissionaryEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<MockeryEntity>> MOCKERY = register("mockery",
			EntityType.Builder.<MockeryEntity>of(MockeryEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MockeryEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<MycofexEntity>> MYCOFEX = register("mycofex",
			EntityType.Builder.<MycofexEntity>of(MycofexEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MycofexEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attributes, like NEBULA_CHARGE below.
	 */
	public static final RegistryObject<EntityType<NebulaBoomEntity>> NEBULA_BOOM = register("nebula_boom",
			EntityType.Builder.<NebulaBoomEntity>of(NebulaBoomEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NebulaBoomEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<NebulaChargeEntity>> NEBULA_CHARGE = register("nebula_charge",
			EntityType.Builder.<NebulaChargeEntity>of(NebulaChargeEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NebulaChargeEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<NovaculaEntity>> NOVACULA = register("novacula",
			EntityType.Builder.<NovaculaEntity>of(NovaculaEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NovaculaEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup. The two NULLIFIER_ types below are separate MISC
	 * types without attributes.
	 */
	public static final RegistryObject<EntityType<NullifierEntity>> NULLIFIER = register("nullifier",
			EntityType.Builder.<NullifierEntity>of(NullifierEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NullifierEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<NullifierCollapseVfxEntity>> NULLIFIER_COLLAPSE_VFX = register("nullifier_collapse_vfx",
			EntityType.Builder.<NullifierCollapseVfxEntity>of(NullifierCollapseVfxEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NullifierCollapseVfxEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<NullifierTetherVfxEntity>> NULLIFIER_TETHER_VFX = register("nullifier_tether_vfx",
			EntityType.Builder.<NullifierTetherVfxEntity>of(NullifierTetherVfxEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NullifierTetherVfxEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<PlaguerEntity>> PLAGUER = register("plaguer",
			EntityType.Builder.<PlaguerEntity>of(PlaguerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(PlaguerEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<PlasmaSphereEntity>> PLASMA_SPHERE = register("plasma_sphere",
			EntityType.Builder.<PlasmaSphereEntity>of(PlasmaSphereEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(PlasmaSphereEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<PraefectusEntity>> PRAEFECTUS = register("praefectus",
			EntityType.Builder.<PraefectusEntity>of(PraefectusEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(PraefectusEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 but, unlike BLOOMING_PRAETORIAN's sibling types with init(), has no init() call.
	 */
	public static final RegistryObject<EntityType<PraetorianEntity>> PRAETORIAN = register("praetorian",
			EntityType.Builder.<PraetorianEntity>of(PraetorianEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(PraetorianEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<PreacherEntity>> PREACHER = register("preacher",
			EntityType.Builder.<PreacherEntity>of(PreacherEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(PreacherEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<ProbeEntity>> PROBE = register("probe",
			EntityType.Builder.<ProbeEntity>of(ProbeEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ProbeEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<ProgenitorEntity>> PROGENITOR = register("progenitor",
			EntityType.Builder.<ProgenitorEntity>of(ProgenitorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ProgenitorEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<ProphetEntity>> PROPHET = register("prophet",
			EntityType.Builder.<ProphetEntity>of(ProphetEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ProphetEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<ProsecutorEntity>> PROSECUTOR = register("prosecutor",
			EntityType.Builder.<ProsecutorEntity>of(ProsecutorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ProsecutorEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<ProtectorEntity>> PROTECTOR = register("protector",
			EntityType.Builder.<ProtectorEntity>of(ProtectorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ProtectorEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<QuasarBombEntity>> QUASAR_BOMB = register("quasar_bomb",
			EntityType.Builder.<QuasarBombEntity>of(QuasarBombEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(QuasarBombEntity::new).sized(0.5f, 0.5f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<RadiationFieldEntity>> RADIATION_FIELD = register("radiation_field",
			EntityType.Builder.<RadiationFieldEntity>of(RadiationFieldEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RadiationFieldEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<RampartEntity>> RAMPART = register("rampart",
			EntityType.Builder.<RampartEntity>of(RampartEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RampartEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<ReliquaryEntity>> RELIQUARY = register("reliquary",
			EntityType.Builder.<ReliquaryEntity>of(ReliquaryEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ReliquaryEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<ReverendEntity>> REVEREND = register("reverend",
			EntityType.Builder.<ReverendEntity>of(ReverendEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ReverendEntity::new).sized(0.6f, 1.8f));
	/**
	 * Like GRIEVING_HOOK, its class comes from the mod's root package. It is MISC with no
	 * attributes.
	 */
	public static final RegistryObject<EntityType<RisingBlockEntity>> RISING_BLOCK = register("rising_block",
			EntityType.Builder.<RisingBlockEntity>of(RisingBlockEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RisingBlockEntity::new).sized(0.5f, 0.5f));
	/**
	 * A 1.0 cube MONSTER. It gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<RollerEntity>> ROLLER = register("roller",
			EntityType.Builder.<RollerEntity>of(RollerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RollerEntity::new).sized(1.0f, 1.0f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<RootReaperEntity>> ROOT_REAPER = register("root_reaper",
			EntityType.Builder.<RootReaperEntity>of(RootReaperEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RootReaperEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC and 0.5 by 0.5 like the types without attributes, but registerAttributes gives it
	 * LivingEntity's base attributes, so the modification event lists it and it gets DULL 1.
	 */
	public static final RegistryObject<EntityType<RootSpikeEntity>> ROOT_SPIKE = register("root_spike",
			EntityType.Builder.<RootSpikeEntity>of(RootSpikeEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RootSpikeEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<RunnerEntity>> RUNNER = register("runner",
			EntityType.Builder.<RunnerEntity>of(RunnerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RunnerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<SalacianEntity>> SALACIAN = register("salacian",
			EntityType.Builder.<SalacianEntity>of(SalacianEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SalacianEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<SavantEntity>> SAVANT = register("savant",
			EntityType.Builder.<SavantEntity>of(SavantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SavantEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<SculkDiscipleEntity>> SCULK_DISCIPLE = register("sculk_disciple",
			EntityType.Builder.<SculkDiscipleEntity>of(SculkDiscipleEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SculkDiscipleEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<SeawalkerEntity>> SEAWALKER = register("seawalker",
			EntityType.Builder.<SeawalkerEntity>of(SeawalkerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SeawalkerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<SeaShamblerEntity>> SEA_SHAMBLER = register("sea_shambler",
			EntityType.Builder.<SeaShamblerEntity>of(SeaShamblerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SeaShamblerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<SentinelEntity>> SENTINEL = register("sentinel",
			EntityType.Builder.<SentinelEntity>of(SentinelEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SentinelEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<SepulchreAnchoriteEntity>> SEPULCHRE_ANCHORITE = register("sepulchre_anchorite",
			EntityType.Builder.<SepulchreAnchoriteEntity>of(SepulchreAnchoriteEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SepulchreAnchoriteEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<ShadowOrbEntity>> SHADOW_ORB = register("shadow_orb",
			EntityType.Builder.<ShadowOrbEntity>of(ShadowOrbEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShadowOrbEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1 and has no init() call, unlike WATCHFUL_SHAMBLER and SEA_SHAMBLER.
	 */
	public static final RegistryObject<EntityType<ShamblerEntity>> SHAMBLER = register("shambler",
			EntityType.Builder.<ShamblerEntity>of(ShamblerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShamblerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<ShamblingEntity>> SHAMBLING = register("shambling",
			EntityType.Builder.<ShamblingEntity>of(ShamblingEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShamblingEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<ShatteredConstructEntity>> SHATTERED_CONSTRUCT = register("shattered_construct",
			EntityType.Builder.<ShatteredConstructEntity>of(ShatteredConstructEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShatteredConstructEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<ShatteredTitanEntity>> SHATTERED_TITAN = register("shattered_titan",
			EntityType.Builder.<ShatteredTitanEntity>of(ShatteredTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShatteredTitanEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<SkycallerEntity>> SKYCALLER = register("skycaller",
			EntityType.Builder.<SkycallerEntity>of(SkycallerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SkycallerEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<SlagshotEntity>> SLAGSHOT = register("slagshot",
			EntityType.Builder.<SlagshotEntity>of(SlagshotEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SlagshotEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<SleeperEntity>> SLEEPER = register("sleeper",
			EntityType.Builder.<SleeperEntity>of(SleeperEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SleeperEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<SpikeTrapEntity>> SPIKE_TRAP = register("spike_trap",
			EntityType.Builder.<SpikeTrapEntity>of(SpikeTrapEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SpikeTrapEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<StainEntity>> STAIN = register("stain",
			EntityType.Builder.<StainEntity>of(StainEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StainEntity::new).sized(0.6f, 1.8f));
	/**
	 * A separate MISC type without attributes, unlike STAIN.
	 */
	public static final RegistryObject<EntityType<StainChainEntity>> STAIN_CHAIN = register("stain_chain",
			EntityType.Builder.<StainChainEntity>of(StainChainEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StainChainEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<StalkerEntity>> STALKER = register("stalker",
			EntityType.Builder.<StalkerEntity>of(StalkerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerEntity::new).sized(0.6f, 1.8f));
	/**
	 * stratager is in NOT_DULL, so it gets no DULL despite its attributes. Among the NOT_DULL
	 * types here, only it and THRAGGAGER have an init() call.
	 */
	public static final RegistryObject<EntityType<StratagerEntity>> STRATAGER = register("stratager",
			EntityType.Builder.<StratagerEntity>of(StratagerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StratagerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<SubjugatorEntity>> SUBJUGATOR = register("subjugator",
			EntityType.Builder.<SubjugatorEntity>of(SubjugatorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SubjugatorEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<SummonerEntity>> SUMMONER = register("summoner",
			EntityType.Builder.<SummonerEntity>of(SummonerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SummonerEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<SycophantEntity>> SYCOPHANT = register("sycophant",
			EntityType.Builder.<SycophantEntity>of(SycophantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SycophantEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<TerraformerEntity>> TERRAFORMER = register("terraformer",
			EntityType.Builder.<TerraformerEntity>of(TerraformerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TerraformerEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<TestBeamEntity>> TEST_BEAM = register("test_beam",
			EntityType.Builder.<TestBeamEntity>of(TestBeamEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TestBeamEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<TheAdapticonEntity>> THE_ADAPTICON = register("the_adapticon",
			EntityType.Builder.<TheAdapticonEntity>of(TheAdapticonEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TheAdapticonEntity::new).sized(0.6f, 1.8f));
	/**
	 * the_silence is in NOT_DULL, so it gets attributes but no DULL. It has no init() call.
	 */
	public static final RegistryObject<EntityType<TheSilenceEntity>> THE_SILENCE = register("the_silence",
			EntityType.Builder.<TheSilenceEntity>of(TheSilenceEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TheSilenceEntity::new).sized(0.6f, 1.8f));
	/**
	 * thraggager is in NOT_DULL, so it gets no DULL, but its init() still runs in setup.
	 */
	public static final RegistryObject<EntityType<ThraggagerEntity>> THRAGGAGER = register("thraggager",
			EntityType.Builder.<ThraggagerEntity>of(ThraggagerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ThraggagerEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<UmbralBlackHoleEntity>> UMBRAL_BLACK_HOLE = register("umbral_black_hole",
			EntityType.Builder.<UmbralBlackHoleEntity>of(UmbralBlackHoleEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(UmbralBlackHoleEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<UmbraphileEntity>> UMBRAPHILE = register("umbraphile",
			EntityType.Builder.<UmbraphileEntity>of(UmbraphileEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(UmbraphileEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1 and has no init() call.
	 */
	public static final RegistryObject<EntityType<VeilEntity>> VEIL = register("veil",
			EntityType.Builder.<VeilEntity>of(VeilEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(VeilEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier.
	 */
	public static final RegistryObject<EntityType<VenomSpikeEntity>> VENOM_SPIKE = register("venom_spike",
			EntityType.Builder.<VenomSpikeEntity>of(VenomSpikeEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(VenomSpikeEntity::new).sized(0.5f, 0.5f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<VillageEaterEntity>> VILLAGE_EATER = register("village_eater",
			EntityType.Builder.<VillageEaterEntity>of(VillageEaterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(VillageEaterEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() runs in setup.
	 */
	public static final RegistryObject<EntityType<WarpmindEntity>> WARPMIND = register("warpmind",
			EntityType.Builder.<WarpmindEntity>of(WarpmindEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(WarpmindEntity::new).sized(0.6f, 1.8f));
	/**
	 * Gets DULL 1, and its init() is the last one run in setup.
	 */
	public static final RegistryObject<EntityType<WatchfulShamblerEntity>> WATCHFUL_SHAMBLER = register("watchful_shambler",
			EntityType.Builder.<WatchfulShamblerEntity>of(WatchfulShamblerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(WatchfulShamblerEntity::new).sized(0.6f, 1.8f));
	/**
	 * MISC with no attribute supplier; it is the last type registered.
	 */
	public static final RegistryObject<EntityType<WaterBoltEntity>> WATER_BOLT = register("water_bolt",
			EntityType.Builder.<WaterBoltEntity>of(WaterBoltEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(WaterBoltEntity::new).sized(0.5f, 0.5f));

	/**
	 * Takes an already configured builder and defers build into the supplier, so the EntityType is
	 * created only when REGISTRY fires. The builder itself is made when the field initialises and
	 * is used only once.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The same name goes to register and to build, so the registry id and the name the type is
		// built with always agree.
		return REGISTRY.register(registryname, () -> entityTypeBuilder.build(registryname));
	}

	/**
	 * Forge runs FMLCommonSetupEvent handlers in parallel across mods, so the init() calls below
	 * aren't made directly here.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork defers the lambda to the main thread, where the calls run one after another
		// in this order.
		event.enqueueWork(() -> {
			// Only the classes listed here get a setup call. Types such as ABDUCTOR or GORELICK
			// get attributes but no init().
			AncientSquidEntity.init();
			ArchonEntity.init();
			BishopEntity.init();
			BlackguardEntity.init();
			BloomingZealotEntity.init();
			BoneHoarderEntity.init();
			BuilderEntity.init();
			ButcherEntity.init();
			CatalyzerEntity.init();
			ChoirEntity.init();
			ChronomancerEntity.init();
			ConformistEntity.init();
			CrusherEntity.init();
			CursebringerEntity.init();
			DeceiverEntity.init();
			DestroyerEntity.init();
			DrillerEntity.init();
			DullcopterEntity.init();
			DullgunnerEntity.init();
			DullwyrmHeadEntity.init();
			EvisceratorEntity.init();
			FontanusEntity.init();
			GazeEntity.init();
			GluttonEntity.init();
			GospelerEntity.init();
			GreatDevourerEntity.init();
			GulperEntity.init();
			HaruspexEntity.init();
			HexringerEntity.init();
			HolyVassalEntity.init();
			HulkingAbbotEntity.init();
			InjectorEntity.init();
			InquisitorEntity.init();
			JudgementEntity.init();
			KaiserEntity.init();
			LegatusEntity.init();
			MockeryEntity.init();
			MycofexEntity.init();
			NovaculaEntity.init();
			// All calls share one queued task, so an exception thrown by any init() stops every
			// call after it.
			NullifierEntity.init();
			PlaguerEntity.init();
			PraefectusEntity.init();
			PreacherEntity.init();
			ProbeEntity.init();
			ProphetEntity.init();
			ProsecutorEntity.init();
			RampartEntity.init();
			ReverendEntity.init();
			RollerEntity.init();
			RootReaperEntity.init();
			RunnerEntity.init();
			SalacianEntity.init();
			SavantEntity.init();
			SeawalkerEntity.init();
			SeaShamblerEntity.init();
			SentinelEntity.init();
			SkycallerEntity.init();
			StainEntity.init();
			StalkerEntity.init();
			StratagerEntity.init();
			SubjugatorEntity.init();
			SummonerEntity.init();
			TerraformerEntity.init();
			TheAdapticonEntity.init();
			ThraggagerEntity.init();
			VillageEaterEntity.init();
			WarpmindEntity.init();
			// This is the last call in the queued task.
			WatchfulShamblerEntity.init();
		});
	}

	/**
	 * Gives each living type an attribute supplier. Forge posts this before the modification
	 * event, and a type left out here is never seen by ThedullingModAttributes.addAttributes.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each supplier comes from the entity class's own static createAttributes, so changing a
		// mob's stats means changing that class, not this line.
		event.put(ABDUCTOR.get(), AbductorEntity.createAttributes().m_22265_());
		// Though it gets a supplier, addAttributes skips it because abyssal_spirit is in NOT_DULL.
		event.put(ABYSSAL_SPIRIT.get(), AbyssalSpiritEntity.createAttributes().m_22265_());
		event.put(ANCIENT_SQUID.get(), AncientSquidEntity.createAttributes().m_22265_());
		event.put(APOSTLE.get(), ApostleEntity.createAttributes().m_22265_());
		event.put(ARCHON.get(), ArchonEntity.createAttributes().m_22265_());
		event.put(ARMORED_DEEPWRAITH.get(), ArmoredDeepwraithEntity.createAttributes().m_22265_());
		event.put(BISHOP.get(), BishopEntity.createAttributes().m_22265_());
		event.put(BLACKGUARD.get(), BlackguardEntity.createAttributes().m_22265_());
		event.put(BLOOMING_PRAETORIAN.get(), BloomingPraetorianEntity.createAttributes().m_22265_());
		event.put(BLOOMING_ZEALOT.get(), BloomingZealotEntity.createAttributes().m_22265_());
		event.put(BONE_HOARDER.get(), BoneHoarderEntity.createAttributes().m_22265_());
		event.put(BUILDER.get(), BuilderEntity.createAttributes().m_22265_());
		event.put(BURGEONING.get(), BurgeoningEntity.createAttributes().m_22265_());
		event.put(BUTCHER.get(), ButcherEntity.createAttributes().m_22265_());
		event.put(CATALYZER.get(), CatalyzerEntity.createAttributes().m_22265_());
		event.put(CHOIR.get(), ChoirEntity.createAttributes().m_22265_());
		event.put(CHRONOMANCER.get(), ChronomancerEntity.createAttributes().m_22265_());
		event.put(COLLECTOR.get(), CollectorEntity.createAttributes().m_22265_());
		event.put(COLOSSUS.get(), ColossusEntity.createAttributes().m_22265_());
		event.put(COLOSSUS_EYE.get(), ColossusEyeEntity.createAttributes().m_22265_());
		event.put(CONFORMIST.get(), ConformistEntity.createAttributes().m_22265_());
		event.put(CRUSHER.get(), CrusherEntity.createAttributes().m_22265_());
		event.put(CURSEBRINGER.get(), CursebringerEntity.createAttributes().m_22265_());
		// dark_cauldron is in NOT_DULL, so this supplier is left without DULL.
		event.put(DARK_CAULDRON.get(), DarkCauldronEntity.createAttributes().m_22265_());
		event.put(DECEIVER.get(), DeceiverEntity.createAttributes().m_22265_());
		event.put(DEEPWRAITH.get(), DeepwraithEntity.createAttributes().m_22265_());
		event.put(DEMIGOD.get(), DemigodEntity.createAttributes().m_22265_());
		event.put(DESTROYER.get(), DestroyerEntity.createAttributes().m_22265_());
		event.put(DEVASTATOR.get(), DevastatorEntity.createAttributes().m_22265_());
		// dispenser_golem is in NOT_DULL, so it gets no DULL on top of these attributes.
		event.put(DISPENSER_GOLEM.get(), DispenserGolemEntity.createAttributes().m_22265_());
		event.put(DIVINE_VOID.get(), DivineVoidEntity.createAttributes().m_22265_());
		event.put(DRILLER.get(), DrillerEntity.createAttributes().m_22265_());
		// A MISC type with a supplier. This entry is what lets addAttributes give it DULL 1.
		event.put(DULLCHEST.get(), DullchestEntity.createAttributes().m_22265_());
		event.put(DULLCOPTER.get(), DullcopterEntity.createAttributes().m_22265_());
		event.put(DULLGUNNER.get(), DullgunnerEntity.createAttributes().m_22265_());
		event.put(DULLHOVER.get(), DullhoverEntity.createAttributes().m_22265_());
		event.put(DULLWARK.get(), DullwarkEntity.createAttributes().m_22265_());
		event.put(DULLWYRM_HEAD.get(), DullwyrmHeadEntity.createAttributes().m_22265_());
		event.put(DULL_HEALER.get(), DullHealerEntity.createAttributes().m_22265_());
		event.put(DULL_PRIEST.get(), DullPriestEntity.createAttributes().m_22265_());
		event.put(EVISCERATOR.get(), EvisceratorEntity.createAttributes().m_22265_());
		event.put(FABRICATOR.get(), FabricatorEntity.createAttributes().m_22265_());
		event.put(FIRSTBORN_AVATAR.get(), FirstbornAvatarEntity.createAttributes().m_22265_());
		event.put(FONTANUS.get(), FontanusEntity.createAttributes().m_22265_());
		event.put(GAZE.get(), GazeEntity.createAttributes().m_22265_());
		event.put(GLUTTON.get(), GluttonEntity.createAttributes().m_22265_());
		event.put(GOLIATH.get(), GoliathEntity.createAttributes().m_22265_());
		// gorelick is in NOT_DULL, so addAttributes adds nothing to this supplier.
		event.put(GORELICK.get(), GorelickEntity.createAttributes().m_22265_());
		event.put(GOSPELER.get(), GospelerEntity.createAttributes().m_22265_());
		event.put(GRASPER.get(), GrasperEntity.createAttributes().m_22265_());
		event.put(GREAT_DEVOURER.get(), GreatDevourerEntity.createAttributes().m_22265_());
		event.put(GROUND_SPREADER.get(), GroundSpreaderEntity.createAttributes().m_22265_());
		event.put(GROUNDATTRACTOR.get(), GroundattractorEntity.createAttributes().m_22265_());
		event.put(GULPER.get(), GulperEntity.createAttributes().m_22265_());
		event.put(HARUSPEX.get(), HaruspexEntity.createAttributes().m_22265_());
		// HEALING_PYLON is MISC, but this supplier puts it in the modification event's list, so it
		// gets DULL 1.
		event.put(HEALING_PYLON.get(), HealingPylonEntity.createAttributes().m_22265_());
		event.put(HEXRINGER.get(), HexringerEntity.createAttributes().m_22265_());
		event.put(HOLY_VASSAL.get(), HolyVassalEntity.createAttributes().m_22265_());
		event.put(HULKING_ABBOT.get(), HulkingAbbotEntity.createAttributes().m_22265_());
		event.put(INJECTOR.get(), InjectorEntity.createAttributes().m_22265_());
		event.put(INQUISITOR.get(), InquisitorEntity.createAttributes().m_22265_());
		event.put(JUDGEMENT.get(), JudgementEntity.createAttributes().m_22265_());
		event.put(KAISER.get(), KaiserEntity.createAttributes().m_22265_());
		event.put(KER.get(), KerEntity.createAttributes().m_22265_());
		event.put(LEGATUS.get(), LegatusEntity.createAttributes().m_22265_());
		event.put(MACROLIQUARY.get(), MacroliquaryEntity.createAttributes().m_22265_());
		event.put(MISSIONARY.get(), MissionaryEntity.createAttributes().m_22265_());
		event.put(MOCKERY.get(), MockeryEntity.createAttributes().m_22265_());
		event.put(MYCOFEX.get(), MycofexEntity.createAttributes().m_22265_());
		event.put(NOVACULA.get(), NovaculaEntity.createAttributes().m_22265_());
		event.put(NULLIFIER.get(), NullifierEntity.createAttributes().m_22265_());
		event.put(PLAGUER.get(), PlaguerEntity.createAttributes().m_22265_());
		event.put(PRAEFECTUS.get(), PraefectusEntity.createAttributes().m_22265_());
		event.put(PRAETORIAN.get(), PraetorianEntity.createAttributes().m_22265_());
		event.put(PREACHER.get(), PreacherEntity.createAttributes().m_22265_());
		event.put(PROBE.get(), ProbeEntity.createAttributes().m_22265_());
		event.put(PROGENITOR.get(), ProgenitorEntity.createAttributes().m_22265_());
		event.put(PROPHET.get(), ProphetEntity.createAttributes().m_22265_());
		event.put(PROSECUTOR.get(), ProsecutorEntity.createAttributes().m_22265_());
		event.put(PROTECTOR.get(), ProtectorEntity.createAttributes().m_22265_());
		event.put(RAMPART.get(), RampartEntity.createAttributes().m_22265_());
		event.put(RELIQUARY.get(), ReliquaryEntity.createAttributes().m_22265_());
		event.put(REVEREND.get(), ReverendEntity.createAttributes().m_22265_());
		event.put(ROLLER.get(), RollerEntity.createAttributes().m_22265_());
		event.put(ROOT_REAPER.get(), RootReaperEntity.createAttributes().m_22265_());
		// Uses LivingEntity's static base builder instead of a createAttributes on
		// RootSpikeEntity. That base set is enough for the type to be listed by the modification
		// event and given DULL 1.
		event.put(ROOT_SPIKE.get(), LivingEntity.m_21183_().m_22265_());
		event.put(RUNNER.get(), RunnerEntity.createAttributes().m_22265_());
		event.put(SALACIAN.get(), SalacianEntity.createAttributes().m_22265_());
		event.put(SAVANT.get(), SavantEntity.createAttributes().m_22265_());
		event.put(SCULK_DISCIPLE.get(), SculkDiscipleEntity.createAttributes().m_22265_());
		event.put(SEAWALKER.get(), SeawalkerEntity.createAttributes().m_22265_());
		event.put(SEA_SHAMBLER.get(), SeaShamblerEntity.createAttributes().m_22265_());
		event.put(SENTINEL.get(), SentinelEntity.createAttributes().m_22265_());
		event.put(SEPULCHRE_ANCHORITE.get(), SepulchreAnchoriteEntity.createAttributes().m_22265_());
		event.put(SHAMBLER.get(), ShamblerEntity.createAttributes().m_22265_());
		event.put(SHAMBLING.get(), ShamblingEntity.createAttributes().m_22265_());
		event.put(SHATTERED_CONSTRUCT.get(), ShatteredConstructEntity.createAttributes().m_22265_());
		event.put(SHATTERED_TITAN.get(), ShatteredTitanEntity.createAttributes().m_22265_());
		event.put(SKYCALLER.get(), SkycallerEntity.createAttributes().m_22265_());
		event.put(SLEEPER.get(), SleeperEntity.createAttributes().m_22265_());
		event.put(STAIN.get(), StainEntity.createAttributes().m_22265_());
		event.put(STALKER.get(), StalkerEntity.createAttributes().m_22265_());
		// stratager is in NOT_DULL, so it keeps only these attributes.
		event.put(STRATAGER.get(), StratagerEntity.createAttributes().m_22265_());
		event.put(SUBJUGATOR.get(), SubjugatorEntity.createAttributes().m_22265_());
		event.put(SUMMONER.get(), SummonerEntity.createAttributes().m_22265_());
		event.put(SYCOPHANT.get(), SycophantEntity.createAttributes().m_22265_());
		event.put(TERRAFORMER.get(), TerraformerEntity.createAttributes().m_22265_());
		event.put(THE_ADAPTICON.get(), TheAdapticonEntity.createAttributes().m_22265_());
		// the_silence is in NOT_DULL, so it keeps only these attributes.
		event.put(THE_SILENCE.get(), TheSilenceEntity.createAttributes().m_22265_());
		// thraggager is in NOT_DULL, so it keeps only these attributes.
		event.put(THRAGGAGER.get(), ThraggagerEntity.createAttributes().m_22265_());
		event.put(UMBRAPHILE.get(), UmbraphileEntity.createAttributes().m_22265_());
		event.put(VEIL.get(), VeilEntity.createAttributes().m_22265_());
		event.put(VILLAGE_EATER.get(), VillageEaterEntity.createAttributes().m_22265_());
		event.put(WARPMIND.get(), WarpmindEntity.createAttributes().m_22265_());
		// Last supplier. Any living type added above needs a line here, or it gets no attributes
		// and no DULL.
		event.put(WATCHFUL_SHAMBLER.get(), WatchfulShamblerEntity.createAttributes().m_22265_());
	}
}
