/*
 * Declares every custom sound event of the "thedulling" namespace with a Forge deferred register
 * for the sound event registry. Loading the class runs each static initializer in textual order:
 * the register is created first, then each line queues a name together with a supplier, getting
 * back a RegistryObject handle. Each entry passes the same string as the registry name and as the
 * path of the ResourceLocation built inside its supplier, so the registry id and the event's own
 * location agree. The suppliers do not run when the class loads; the register invokes them during
 * registration. Other code then resolves the handles to SoundEvent instances.
 */
package net.mcreator.thedulling.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static handles and no instance state, so nothing ever constructs it. Touching any
 * field, including REGISTRY, initializes the class and so queues all entries at once.
 */
public class ThedullingModSounds {
	/**
	 * Binds the register to the sound event registry and to the namespace used by every entry
	 * below. The register only fills its entries once it has been attached to the mod event bus,
	 * which also initializes this class. Forge rejects new entries after registration has fired,
	 * so the class must be initialized before that point. This field must stay declared before
	 * every entry, because each entry reads it by simple name in a static initializer, and such a
	 * forward reference fails to compile.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thedulling");
	/**
	 * A traced example: the name "dullmoan" becomes the registry id thedulling:dullmoan. When
	 * registration fires, the supplier builds a SoundEvent whose location is the same
	 * thedulling:dullmoan. The client looks up "dullmoan" as a key in the namespace's sounds.json.
	 * If that key has no definition, the client finds nothing to play for this event.
	 */
	public static final RegistryObject<SoundEvent> DULLMOAN = REGISTRY.register("dullmoan", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullmoan")));
	/**
	 * The name passed to register and the ResourceLocation path are two separate literals, so they
	 * must be edited together. If only one changes, the event's own location no longer matches its
	 * registry id, and lookups made through the id or through sounds.json stop agreeing.
	 */
	public static final RegistryObject<SoundEvent> DULLSTOMP = REGISTRY.register("dullstomp", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullstomp")));
	/**
	 * The lambda keeps SoundEvent construction out of class loading. The register calls the
	 * supplier once, when registration runs, and stores the result behind the RegistryObject
	 * returned here.
	 */
	public static final RegistryObject<SoundEvent> DULLCRUMBLE = REGISTRY.register("dullcrumble", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullcrumble")));
	public static final RegistryObject<SoundEvent> CHURCH = REGISTRY.register("church", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "church")));
	/**
	 * The namespace literal "thedulling" appears both in the register's creation and inside every
	 * ResourceLocation. Renaming the namespace means changing all of these literals, or the
	 * locations will point at a namespace different from the register's.
	 */
	public static final RegistryObject<SoundEvent> DULLHIT = REGISTRY.register("dullhit", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullhit")));
	/**
	 * The RegistryObject is only a handle. Calling get() on it yields the SoundEvent only after
	 * registration has filled it, so the value should not be read in static initializers that can
	 * run earlier.
	 */
	public static final RegistryObject<SoundEvent> DULLAMBIENCE = REGISTRY.register("dullambience", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullambience")));
	/**
	 * The ResourceLocation constructor validates its path, allowing lowercase letters, digits,
	 * '_', '-', '.' and '/'. Because construction sits inside the supplier, an invalid path such
	 * as one containing an uppercase letter fails when registration runs, not when the class
	 * loads. "meteorsound" passes this check.
	 */
	public static final RegistryObject<SoundEvent> METEORSOUND = REGISTRY.register("meteorsound", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "meteorsound")));
	/**
	 * The field name is the upper-case form of the id, "grunt" becoming GRUNT. Java code refers to
	 * the field, while commands and sounds.json refer to the id string.
	 */
	public static final RegistryObject<SoundEvent> GRUNT = REGISTRY.register("grunt", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "grunt")));
	public static final RegistryObject<SoundEvent> PILLAR = REGISTRY.register("pillar", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "pillar")));
	/**
	 * The field and the id may be renamed independently. Renaming only the field changes nothing
	 * at runtime, whereas changing the id string changes the key that sounds.json and any id-based
	 * lookup must use.
	 */
	public static final RegistryObject<SoundEvent> GOSPEL = REGISTRY.register("gospel", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gospel")));
	/**
	 * The id is used exactly as written, "yvxz", both as the registry name and as the sounds.json
	 * key.
	 */
	public static final RegistryObject<SoundEvent> YVXZ = REGISTRY.register("yvxz", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "yvxz")));
	public static final RegistryObject<SoundEvent> DULLSHOT = REGISTRY.register("dullshot", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullshot")));
	public static final RegistryObject<SoundEvent> SAVANT = REGISTRY.register("savant", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "savant")));
	/**
	 * The id "wind..." ends in three dots, which the ResourceLocation path rules accept. A Java
	 * identifier cannot contain dots, so the field spells each dot as an underscore, giving
	 * WIND___. The sounds.json key must be "wind..." with all three dots, not the field's
	 * spelling.
	 */
	public static final RegistryObject<SoundEvent> WIND___ = REGISTRY.register("wind...", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "wind...")));
	public static final RegistryObject<SoundEvent> FEDDY = REGISTRY.register("feddy", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "feddy")));
	public static final RegistryObject<SoundEvent> INCREDIDULL = REGISTRY.register("incredidull", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "incredidull")));
	/**
	 * This idle id and the scream id on the next line share the "darkbreather" prefix but are
	 * independent entries. Each resolves to its own sounds.json key.
	 */
	public static final RegistryObject<SoundEvent> DARKBREATHERIDLE = REGISTRY.register("darkbreatheridle", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "darkbreatheridle")));
	public static final RegistryObject<SoundEvent> DARKBREATHERSCREAM = REGISTRY.register("darkbreatherscream", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "darkbreatherscream")));
	public static final RegistryObject<SoundEvent> INTERFOLDAMBIENT = REGISTRY.register("interfoldambient", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "interfoldambient")));
	public static final RegistryObject<SoundEvent> WHISPERING = REGISTRY.register("whispering", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "whispering")));
	public static final RegistryObject<SoundEvent> WYRDCLAW = REGISTRY.register("wyrdclaw", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "wyrdclaw")));
	public static final RegistryObject<SoundEvent> ZEALOT = REGISTRY.register("zealot", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "zealot")));
	public static final RegistryObject<SoundEvent> RUMBLE = REGISTRY.register("rumble", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "rumble")));
	public static final RegistryObject<SoundEvent> HEARTBEAT = REGISTRY.register("heartbeat", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "heartbeat")));
	public static final RegistryObject<SoundEvent> SKITTERING = REGISTRY.register("skittering", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "skittering")));
	public static final RegistryObject<SoundEvent> CAULDRON = REGISTRY.register("cauldron", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "cauldron")));
	public static final RegistryObject<SoundEvent> SPLAT = REGISTRY.register("splat", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "splat")));
	public static final RegistryObject<SoundEvent> EXHALE = REGISTRY.register("exhale", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "exhale")));
	/**
	 * Underscores in an id carry over unchanged into the field name, so "black_hole_screams"
	 * becomes BLACK_HOLE_SCREAMS. The id and the field therefore match character for character
	 * apart from case.
	 */
	public static final RegistryObject<SoundEvent> BLACK_HOLE_SCREAMS = REGISTRY.register("black_hole_screams", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "black_hole_screams")));
	/**
	 * "eclipseambient" is a separate key from every "ambience" id in the list. The suffix spelling
	 * is part of the key, so "ambient" and "ambience" are never interchangeable.
	 */
	public static final RegistryObject<SoundEvent> ECLIPSEAMBIENT = REGISTRY.register("eclipseambient", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "eclipseambient")));
	public static final RegistryObject<SoundEvent> DULLINGCHUNKAMBIENT = REGISTRY.register("dullingchunkambient", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullingchunkambient")));
	public static final RegistryObject<SoundEvent> PROSECUTORMOAN = REGISTRY.register("prosecutormoan", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "prosecutormoan")));
	public static final RegistryObject<SoundEvent> GRASPER = REGISTRY.register("grasper", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "grasper")));
	public static final RegistryObject<SoundEvent> COLOSSUSROAR = REGISTRY.register("colossusroar", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "colossusroar")));
	/**
	 * The field name follows the id's spelling exactly, "colossustep", with one 's' between the
	 * words. Correcting the field's spelling alone would leave the id, and every reference made by
	 * id, unchanged.
	 */
	public static final RegistryObject<SoundEvent> COLOSSUSTEP = REGISTRY.register("colossustep", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "colossustep")));
	public static final RegistryObject<SoundEvent> SMACK = REGISTRY.register("smack", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "smack")));
	public static final RegistryObject<SoundEvent> BURRRRPP = REGISTRY.register("burrrrpp", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "burrrrpp")));
	public static final RegistryObject<SoundEvent> CONFORMIST = REGISTRY.register("conformist", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "conformist")));
	public static final RegistryObject<SoundEvent> CHURCH_BELL = REGISTRY.register("church_bell", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "church_bell")));
	public static final RegistryObject<SoundEvent> DULLINGCHUNKAMBIENCE = REGISTRY.register("dullingchunkambience", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullingchunkambience")));
	public static final RegistryObject<SoundEvent> CONFESS = REGISTRY.register("confess", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "confess")));
	public static final RegistryObject<SoundEvent> SYCOCAST = REGISTRY.register("sycocast", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "sycocast")));
	public static final RegistryObject<SoundEvent> WATERYGRAVES = REGISTRY.register("waterygraves", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "waterygraves")));
	public static final RegistryObject<SoundEvent> ROLL = REGISTRY.register("roll", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "roll")));
	public static final RegistryObject<SoundEvent> LOONBOON = REGISTRY.register("loonboon", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "loonboon")));
	public static final RegistryObject<SoundEvent> MEGALITHROAR = REGISTRY.register("megalithroar", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "megalithroar")));
	public static final RegistryObject<SoundEvent> GRASSWALK = REGISTRY.register("grasswalk", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "grasswalk")));
	public static final RegistryObject<SoundEvent> MOONGRAINS = REGISTRY.register("moongrains", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "moongrains")));
	public static final RegistryObject<SoundEvent> RIGORMORMIST = REGISTRY.register("rigormormist", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "rigormormist")));
	public static final RegistryObject<SoundEvent> GRAZETHEROOF = REGISTRY.register("grazetheroof", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "grazetheroof")));
	public static final RegistryObject<SoundEvent> BONK = REGISTRY.register("bonk", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "bonk")));
	public static final RegistryObject<SoundEvent> COCK = REGISTRY.register("cock", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "cock")));
	public static final RegistryObject<SoundEvent> SEAGROWL = REGISTRY.register("seagrowl", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "seagrowl")));
	public static final RegistryObject<SoundEvent> IMPOSING = REGISTRY.register("imposing", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "imposing")));
	public static final RegistryObject<SoundEvent> PROPHETSPAWN = REGISTRY.register("prophetspawn", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "prophetspawn")));
	public static final RegistryObject<SoundEvent> GORELICK = REGISTRY.register("gorelick", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gorelick")));
	public static final RegistryObject<SoundEvent> PRAETORDEFLECT = REGISTRY.register("praetordeflect", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "praetordeflect")));
	public static final RegistryObject<SoundEvent> OMEGAALTAR = REGISTRY.register("omegaaltar", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "omegaaltar")));
	public static final RegistryObject<SoundEvent> SCREECH = REGISTRY.register("screech", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "screech")));
	/**
	 * "gardenambient" and "gardenambience" on the next line are two entries. Code that plays one
	 * does not reach the other's sounds.json definition.
	 */
	public static final RegistryObject<SoundEvent> GARDENAMBIENT = REGISTRY.register("gardenambient", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gardenambient")));
	public static final RegistryObject<SoundEvent> GARDENAMBIENCE = REGISTRY.register("gardenambience", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gardenambience")));
	public static final RegistryObject<SoundEvent> BOING = REGISTRY.register("boing", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "boing")));
	public static final RegistryObject<SoundEvent> QUAKE = REGISTRY.register("quake", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "quake")));
	public static final RegistryObject<SoundEvent> DEMIGODROAR = REGISTRY.register("demigodroar", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "demigodroar")));
	public static final RegistryObject<SoundEvent> AWAKENING = REGISTRY.register("awakening", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "awakening")));
	public static final RegistryObject<SoundEvent> IMPACT = REGISTRY.register("impact", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "impact")));
	public static final RegistryObject<SoundEvent> DEVASPIT = REGISTRY.register("devaspit", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "devaspit")));
	public static final RegistryObject<SoundEvent> CURSE = REGISTRY.register("curse", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "curse")));
	public static final RegistryObject<SoundEvent> ROOTSPIKE = REGISTRY.register("rootspike", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "rootspike")));
	public static final RegistryObject<SoundEvent> ROOTATTACK = REGISTRY.register("rootattack", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "rootattack")));
	public static final RegistryObject<SoundEvent> ROOTIDLE = REGISTRY.register("rootidle", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "rootidle")));
	/**
	 * This id has no underscore, while the two next entries use "mycofex_". Ids must be typed
	 * exactly as registered, so "mycofex_idle" would not resolve to this event.
	 */
	public static final RegistryObject<SoundEvent> MYCOFEXIDLE = REGISTRY.register("mycofexidle", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "mycofexidle")));
	public static final RegistryObject<SoundEvent> MYCOFEX_EMERGE = REGISTRY.register("mycofex_emerge", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "mycofex_emerge")));
	public static final RegistryObject<SoundEvent> MYCOFEX_SPIT = REGISTRY.register("mycofex_spit", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "mycofex_spit")));
	public static final RegistryObject<SoundEvent> MISSIONARYCAST = REGISTRY.register("missionarycast", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "missionarycast")));
	public static final RegistryObject<SoundEvent> SKYCALLER = REGISTRY.register("skycaller", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "skycaller")));
	/**
	 * "angelic_beam" and "quasar_cast" on the next line keep their underscores in both the id and
	 * the field. This differs from ids such as "missionarycast" just above, which are written as
	 * single words.
	 */
	public static final RegistryObject<SoundEvent> ANGELIC_BEAM = REGISTRY.register("angelic_beam", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "angelic_beam")));
	public static final RegistryObject<SoundEvent> QUASAR_CAST = REGISTRY.register("quasar_cast", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "quasar_cast")));
	public static final RegistryObject<SoundEvent> JUDGEMENT = REGISTRY.register("judgement", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "judgement")));
	public static final RegistryObject<SoundEvent> DEVOURCRUNCH = REGISTRY.register("devourcrunch", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "devourcrunch")));
	public static final RegistryObject<SoundEvent> DEVOURGROWL = REGISTRY.register("devourgrowl", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "devourgrowl")));
	public static final RegistryObject<SoundEvent> CONSUMPTION = REGISTRY.register("consumption", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "consumption")));
	public static final RegistryObject<SoundEvent> SHING = REGISTRY.register("shing", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "shing")));
	public static final RegistryObject<SoundEvent> VILLAGEEATER = REGISTRY.register("villageeater", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "villageeater")));
	public static final RegistryObject<SoundEvent> LASER = REGISTRY.register("laser", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "laser")));
	public static final RegistryObject<SoundEvent> LASERPEW = REGISTRY.register("laserpew", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "laserpew")));
	public static final RegistryObject<SoundEvent> ICESPIKE = REGISTRY.register("icespike", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "icespike")));
	public static final RegistryObject<SoundEvent> ENERGYBOOM = REGISTRY.register("energyboom", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "energyboom")));
	public static final RegistryObject<SoundEvent> ENERGYCHARGE = REGISTRY.register("energycharge", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "energycharge")));
	public static final RegistryObject<SoundEvent> ACIDSPLASH = REGISTRY.register("acidsplash", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "acidsplash")));
	public static final RegistryObject<SoundEvent> FUSIONREACTION = REGISTRY.register("fusionreaction", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "fusionreaction")));
	public static final RegistryObject<SoundEvent> ADAPTICONSHRIEK = REGISTRY.register("adapticonshriek", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "adapticonshriek")));
	public static final RegistryObject<SoundEvent> HYPERNOVA = REGISTRY.register("hypernova", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hypernova")));
	public static final RegistryObject<SoundEvent> TORNADO = REGISTRY.register("tornado", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "tornado")));
	public static final RegistryObject<SoundEvent> NEBULABOOM = REGISTRY.register("nebulaboom", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "nebulaboom")));
	public static final RegistryObject<SoundEvent> DEFENSEWAVE = REGISTRY.register("defensewave", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "defensewave")));
	public static final RegistryObject<SoundEvent> SONAR = REGISTRY.register("sonar", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "sonar")));
	public static final RegistryObject<SoundEvent> MERGE = REGISTRY.register("merge", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "merge")));
	/**
	 * "apocalypse" and "apocalypsenew" on the next line are both registered. The "new" suffix is
	 * simply part of the second id's string, and the register does not relate the two entries in
	 * any way.
	 */
	public static final RegistryObject<SoundEvent> APOCALYPSE = REGISTRY.register("apocalypse", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "apocalypse")));
	public static final RegistryObject<SoundEvent> APOCALYPSENEW = REGISTRY.register("apocalypsenew", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "apocalypsenew")));
	public static final RegistryObject<SoundEvent> ELDRITCHAMBIENCE = REGISTRY.register("eldritchambience", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "eldritchambience")));
	public static final RegistryObject<SoundEvent> BURGEONINGHIT = REGISTRY.register("burgeoninghit", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "burgeoninghit")));
	public static final RegistryObject<SoundEvent> BURGEONINGDEATH = REGISTRY.register("burgeoningdeath", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "burgeoningdeath")));
	/**
	 * Each entry is queued in the same way regardless of what its audio is. Any looping, volume or
	 * streaming behaviour comes from the sounds.json definition for the key, not from anything
	 * here.
	 */
	public static final RegistryObject<SoundEvent> GEIGERCOUNTER = REGISTRY.register("geigercounter", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "geigercounter")));
	public static final RegistryObject<SoundEvent> GORESCAPEAMBIENCE = REGISTRY.register("gorescapeambience", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gorescapeambience")));
	public static final RegistryObject<SoundEvent> GORESCAPEADDITIONS = REGISTRY.register("gorescapeadditions", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gorescapeadditions")));
	public static final RegistryObject<SoundEvent> RIFT = REGISTRY.register("rift", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "rift")));
	public static final RegistryObject<SoundEvent> ADAPTICONSPEECH = REGISTRY.register("adapticonspeech", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "adapticonspeech")));
	public static final RegistryObject<SoundEvent> TORMENTCAST = REGISTRY.register("tormentcast", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "tormentcast")));
	public static final RegistryObject<SoundEvent> HOLYBLADECAST = REGISTRY.register("holybladecast", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "holybladecast")));
	public static final RegistryObject<SoundEvent> WEEPING = REGISTRY.register("weeping", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "weeping")));
	public static final RegistryObject<SoundEvent> GORELICKGRUMBLE = REGISTRY.register("gorelickgrumble", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gorelickgrumble")));
	public static final RegistryObject<SoundEvent> GORELICKDEATH = REGISTRY.register("gorelickdeath", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gorelickdeath")));
	public static final RegistryObject<SoundEvent> GORELICKHURT = REGISTRY.register("gorelickhurt", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gorelickhurt")));
	public static final RegistryObject<SoundEvent> SOLARBEAM = REGISTRY.register("solarbeam", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "solarbeam")));
	public static final RegistryObject<SoundEvent> LASERWALL = REGISTRY.register("laserwall", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "laserwall")));
	public static final RegistryObject<SoundEvent> CROSSBEAM = REGISTRY.register("crossbeam", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "crossbeam")));
	public static final RegistryObject<SoundEvent> DEATHSTORM = REGISTRY.register("deathstorm", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "deathstorm")));
	public static final RegistryObject<SoundEvent> DEMIGODSLAM = REGISTRY.register("demigodslam", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "demigodslam")));
	public static final RegistryObject<SoundEvent> HEARTHWALKER = REGISTRY.register("hearthwalker", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hearthwalker")));
	public static final RegistryObject<SoundEvent> HEARTHWALKERSTOMP = REGISTRY.register("hearthwalkerstomp", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hearthwalkerstomp")));
	public static final RegistryObject<SoundEvent> HEARTHWALKERDEATH = REGISTRY.register("hearthwalkerdeath", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hearthwalkerdeath")));
	public static final RegistryObject<SoundEvent> HEARTHWALKERHURT = REGISTRY.register("hearthwalkerhurt", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hearthwalkerhurt")));
	public static final RegistryObject<SoundEvent> HARUSPEXSCREECH = REGISTRY.register("haruspexscreech", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "haruspexscreech")));
	public static final RegistryObject<SoundEvent> SPIRESTONEHIT = REGISTRY.register("spirestonehit", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "spirestonehit")));
	public static final RegistryObject<SoundEvent> CRUNCH = REGISTRY.register("crunch", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "crunch")));
	public static final RegistryObject<SoundEvent> LANCECAST = REGISTRY.register("lancecast", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "lancecast")));
	public static final RegistryObject<SoundEvent> ABSORBING = REGISTRY.register("absorbing", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "absorbing")));
	public static final RegistryObject<SoundEvent> ABSORBINGBEAM = REGISTRY.register("absorbingbeam", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "absorbingbeam")));
	/**
	 * "grandpunch" and "takeoff" on the next line are one-word ids. Their fields are the
	 * upper-case forms with nothing added.
	 */
	public static final RegistryObject<SoundEvent> GRANDPUNCH = REGISTRY.register("grandpunch", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "grandpunch")));
	public static final RegistryObject<SoundEvent> TAKEOFF = REGISTRY.register("takeoff", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "takeoff")));
	public static final RegistryObject<SoundEvent> FAHH = REGISTRY.register("fahh", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "fahh")));
	public static final RegistryObject<SoundEvent> CIRCLE = REGISTRY.register("circle", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "circle")));
	public static final RegistryObject<SoundEvent> LEADERSPAWN = REGISTRY.register("leaderspawn", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "leaderspawn")));
	public static final RegistryObject<SoundEvent> SAVAGEIDLE = REGISTRY.register("savageidle", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "savageidle")));
	public static final RegistryObject<SoundEvent> SAVAGEHURT = REGISTRY.register("savagehurt", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "savagehurt")));
	public static final RegistryObject<SoundEvent> SAVAGEDEATH = REGISTRY.register("savagedeath", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "savagedeath")));
	public static final RegistryObject<SoundEvent> DULLGROWL = REGISTRY.register("dullgrowl", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullgrowl")));
	public static final RegistryObject<SoundEvent> DULLGRUMBLE = REGISTRY.register("dullgrumble", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullgrumble")));
	public static final RegistryObject<SoundEvent> SHADOWCHARGE = REGISTRY.register("shadowcharge", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "shadowcharge")));
	public static final RegistryObject<SoundEvent> SHADOWEXPLOSION = REGISTRY.register("shadowexplosion", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "shadowexplosion")));
	public static final RegistryObject<SoundEvent> SHADOWFORM = REGISTRY.register("shadowform", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "shadowform")));
	public static final RegistryObject<SoundEvent> SCYTHESLICE = REGISTRY.register("scytheslice", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "scytheslice")));
	public static final RegistryObject<SoundEvent> GELSPILL = REGISTRY.register("gelspill", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gelspill")));
	/**
	 * "telegraph" is registered like every other entry. Whether and when it plays depends on the
	 * code that reads this handle.
	 */
	public static final RegistryObject<SoundEvent> TELEGRAPH = REGISTRY.register("telegraph", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "telegraph")));
	public static final RegistryObject<SoundEvent> WRAITHTELEPORT = REGISTRY.register("wraithteleport", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "wraithteleport")));
	public static final RegistryObject<SoundEvent> HOARDERGROWL = REGISTRY.register("hoardergrowl", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hoardergrowl")));
	public static final RegistryObject<SoundEvent> HOARDERIDLE = REGISTRY.register("hoarderidle", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hoarderidle")));
	public static final RegistryObject<SoundEvent> HOARDERBURROW = REGISTRY.register("hoarderburrow", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hoarderburrow")));
	public static final RegistryObject<SoundEvent> HOARDEREMERGE = REGISTRY.register("hoarderemerge", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hoarderemerge")));
	public static final RegistryObject<SoundEvent> DRONE = REGISTRY.register("drone", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "drone")));
	public static final RegistryObject<SoundEvent> FLAMES = REGISTRY.register("flames", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "flames")));
	public static final RegistryObject<SoundEvent> CURSINGCHARGE = REGISTRY.register("cursingcharge", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "cursingcharge")));
	public static final RegistryObject<SoundEvent> STOLEN = REGISTRY.register("stolen", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "stolen")));
	public static final RegistryObject<SoundEvent> MINDCONTROL = REGISTRY.register("mindcontrol", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "mindcontrol")));
	public static final RegistryObject<SoundEvent> HEXRING = REGISTRY.register("hexring", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hexring")));
	public static final RegistryObject<SoundEvent> POOF = REGISTRY.register("poof", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "poof")));
	/**
	 * The trailing digit carries over into the field name, giving STOLEN1. Because it is a
	 * separate id, it needs its own sounds.json key.
	 */
	public static final RegistryObject<SoundEvent> STOLEN1 = REGISTRY.register("stolen1", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "stolen1")));
	public static final RegistryObject<SoundEvent> CURSENEW = REGISTRY.register("cursenew", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "cursenew")));
	public static final RegistryObject<SoundEvent> SPELLCAST = REGISTRY.register("spellcast", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "spellcast")));
	public static final RegistryObject<SoundEvent> DESTROYERCHARGE = REGISTRY.register("destroyercharge", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "destroyercharge")));
	public static final RegistryObject<SoundEvent> INTERFOLDMUSIC = REGISTRY.register("interfoldmusic", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "interfoldmusic")));
	/**
	 * "anchorite" and "anchorite_crush" on the next line are separate. The underscore in the
	 * second id is kept in its field name.
	 */
	public static final RegistryObject<SoundEvent> ANCHORITE = REGISTRY.register("anchorite", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "anchorite")));
	public static final RegistryObject<SoundEvent> ANCHORITE_CRUSH = REGISTRY.register("anchorite_crush", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "anchorite_crush")));
	public static final RegistryObject<SoundEvent> VIRTUESOUND = REGISTRY.register("virtuesound", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "virtuesound")));
	public static final RegistryObject<SoundEvent> DULL_GROWL_GUTTURAL = REGISTRY.register("dull_growl_guttural", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dull_growl_guttural")));
	public static final RegistryObject<SoundEvent> PORTAL = REGISTRY.register("portal", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "portal")));
	/**
	 * Three ids follow: "kazotskykick", "kazotsky_kick" and "kazotsky_kick_mono". Their strings
	 * all differ, so the register accepts all three, and their field names differ in the same way.
	 */
	public static final RegistryObject<SoundEvent> KAZOTSKYKICK = REGISTRY.register("kazotskykick", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "kazotskykick")));
	public static final RegistryObject<SoundEvent> KAZOTSKY_KICK = REGISTRY.register("kazotsky_kick", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "kazotsky_kick")));
	public static final RegistryObject<SoundEvent> KAZOTSKY_KICK_MONO = REGISTRY.register("kazotsky_kick_mono", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "kazotsky_kick_mono")));
	public static final RegistryObject<SoundEvent> ELECTRICITY = REGISTRY.register("electricity", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "electricity")));
	/**
	 * "beamloop" and "beam_loop" on the next line are different ids because of the underscore.
	 * Both are registered, and each needs its own sounds.json definition.
	 */
	public static final RegistryObject<SoundEvent> BEAMLOOP = REGISTRY.register("beamloop", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "beamloop")));
	public static final RegistryObject<SoundEvent> BEAM_LOOP = REGISTRY.register("beam_loop", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "beam_loop")));
	/**
	 * "timestart" and "timefinish" on the next line are a pair of one-word ids. "chronolaser",
	 * "chronomancerlaugh" and "clocktick" follow in the same pattern.
	 */
	public static final RegistryObject<SoundEvent> TIMESTART = REGISTRY.register("timestart", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "timestart")));
	public static final RegistryObject<SoundEvent> TIMEFINISH = REGISTRY.register("timefinish", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "timefinish")));
	public static final RegistryObject<SoundEvent> CHRONOLASER = REGISTRY.register("chronolaser", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "chronolaser")));
	public static final RegistryObject<SoundEvent> CHRONOMANCERLAUGH = REGISTRY.register("chronomancerlaugh", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "chronomancerlaugh")));
	public static final RegistryObject<SoundEvent> CLOCKTICK = REGISTRY.register("clocktick", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "clocktick")));
	public static final RegistryObject<SoundEvent> DULLINGSHOOT = REGISTRY.register("dullingshoot", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "dullingshoot")));
	public static final RegistryObject<SoundEvent> RAGE_GROWL = REGISTRY.register("rage_growl", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "rage_growl")));
	public static final RegistryObject<SoundEvent> LAMENTATION = REGISTRY.register("lamentation", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "lamentation")));
	public static final RegistryObject<SoundEvent> DESOLATEWIND = REGISTRY.register("desolatewind", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "desolatewind")));
	public static final RegistryObject<SoundEvent> GORESCAPEWIND = REGISTRY.register("gorescapewind", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "gorescapewind")));
	public static final RegistryObject<SoundEvent> ARCANE_ABYSS_ADDITIONS = REGISTRY.register("arcane_abyss_additions", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "arcane_abyss_additions")));
	public static final RegistryObject<SoundEvent> DRIFTERIDLE = REGISTRY.register("drifteridle", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "drifteridle")));
	public static final RegistryObject<SoundEvent> DRIFTERHURT = REGISTRY.register("drifterhurt", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "drifterhurt")));
	public static final RegistryObject<SoundEvent> DRIFTERDEATH = REGISTRY.register("drifterdeath", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "drifterdeath")));
	public static final RegistryObject<SoundEvent> DRIFTERTELEPORT = REGISTRY.register("drifterteleport", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "drifterteleport")));
	public static final RegistryObject<SoundEvent> SHREDDING = REGISTRY.register("shredding", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "shredding")));
	public static final RegistryObject<SoundEvent> CRYSTALADDITIONS = REGISTRY.register("crystaladditions", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "crystaladditions")));
	public static final RegistryObject<SoundEvent> GRASSWALKMONO = REGISTRY.register("grasswalkmono", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "grasswalkmono")));
	public static final RegistryObject<SoundEvent> MOONGRAINSMONO = REGISTRY.register("moongrainsmono", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "moongrainsmono")));
	public static final RegistryObject<SoundEvent> GRAZETHEROOFMONO = REGISTRY.register("grazetheroofmono", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "grazetheroofmono")));
	public static final RegistryObject<SoundEvent> RIGORMORMISTMONO = REGISTRY.register("rigormormistmono", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "rigormormistmono")));
	public static final RegistryObject<SoundEvent> WATERYGRAVESMONO = REGISTRY.register("waterygravesmono", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "waterygravesmono")));
	/**
	 * "sun_darkness" and "sun_bell" on the next line share the "sun_" prefix with its underscore.
	 * Both the fields and the ids keep that underscore.
	 */
	public static final RegistryObject<SoundEvent> SUN_DARKNESS = REGISTRY.register("sun_darkness", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "sun_darkness")));
	public static final RegistryObject<SoundEvent> SUN_BELL = REGISTRY.register("sun_bell", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "sun_bell")));
	public static final RegistryObject<SoundEvent> ARMAGEDDON = REGISTRY.register("armageddon", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "armageddon")));
	public static final RegistryObject<SoundEvent> FIRSTBORNSPAWN = REGISTRY.register("firstbornspawn", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "firstbornspawn")));
	public static final RegistryObject<SoundEvent> FIRSTBORNWIND = REGISTRY.register("firstbornwind", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "firstbornwind")));
	public static final RegistryObject<SoundEvent> HUNGRYFIRSTBORN = REGISTRY.register("hungryfirstborn", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "hungryfirstborn")));
	public static final RegistryObject<SoundEvent> FIRSTBORNEMERGE = REGISTRY.register("firstbornemerge", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "firstbornemerge")));
	public static final RegistryObject<SoundEvent> FIRSTBORNTENDRIL = REGISTRY.register("firstborntendril", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "firstborntendril")));
	public static final RegistryObject<SoundEvent> FIRSTBORNTENDRILMONO = REGISTRY.register("firstborntendrilmono", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "firstborntendrilmono")));
	public static final RegistryObject<SoundEvent> FIRSTBORNESCAPE = REGISTRY.register("firstbornescape", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "firstbornescape")));
	public static final RegistryObject<SoundEvent> FIRSTBORNHYPER = REGISTRY.register("firstbornhyper", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "firstbornhyper")));
	/**
	 * "universe_beam" keeps its underscore in both the id and the field, like the other underscore
	 * ids above.
	 */
	public static final RegistryObject<SoundEvent> UNIVERSE_BEAM = REGISTRY.register("universe_beam", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "universe_beam")));
	public static final RegistryObject<SoundEvent> NODE_HEARTBEAT = REGISTRY.register("node_heartbeat", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "node_heartbeat")));
	/**
	 * A new sound is added by appending a line in this same pattern, with one string used as both
	 * the name and the path, plus a matching key in sounds.json. Reusing an existing string makes
	 * registration fail, and a key missing from sounds.json leaves the new event with nothing to
	 * play.
	 */
	public static final RegistryObject<SoundEvent> MOCKERY = REGISTRY.register("mockery", () -> SoundEvent.m_262824_(new ResourceLocation("thedulling", "mockery")));
}
