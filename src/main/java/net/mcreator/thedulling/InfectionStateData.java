/*
 * Keeps the mod's infection and Armageddon switches as saved data in the Overworld's storage, so
 * any ServerLevel passed to get reads and writes the same instance. The Overworld has its own
 * infection flag and an ever-activated flag that, once set, is never cleared. Other dimensions
 * default to enabled, and only the disabled ones are kept in a map. Dimensions in the thedulling
 * namespace never take part. load and m_7176_ convert to and from a CompoundTag, each setter calls
 * m_77762_ only when a value really changed, and the static Armageddon helpers notify
 * ArmageddonManager only on a real change.
 */
package net.mcreator.thedulling;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class InfectionStateData extends SavedData {
    private static final String DATA_NAME = "thedulling_infection_state";
    private static final String OVERWORLD_TAG = "InfectionActive";
    private static final String OVERWORLD_EVER_TAG = "OverworldInfectionEverActivated";
    private static final String ARMAGEDDON_ACTIVE_TAG = "ArmageddonActive";
    /**
     * Nested compound whose keys are dimension id strings and whose values are booleans; the
     * writer only ever emits false entries here.
     */
    private static final String DIMENSION_STATES_TAG = "DimensionInfectionStates";

    /** Main Overworld infection flag */
    private boolean infectionActive = false;

    /** true as soon as overworld infection has ever been activated once */
    private boolean overworldInfectionEverActivated = false;

    /** Global Armageddon state (overworld only) */
    private boolean armageddonActive = false;

    /** Other dimensions: true = spread enabled (default), false = spread disabled */
    private final Map<ResourceLocation, Boolean> dimensionInfectionStates = new HashMap<>();

    /**
     * Resolves the Overworld from the given level before touching storage, so calls from any
     * dimension end up on one shared instance; it throws rather than falling back to the caller's
     * own storage. The storage call gets load for existing data and the constructor for a fresh
     * all-default instance.
     */
    public static InfectionStateData get(ServerLevel level) {
        ServerLevel overworld = level.m_7654_().m_129880_(Level.f_46428_);
        if (overworld == null) {
            throw new IllegalStateException("Overworld not present while accessing InfectionStateData");
        }
        DimensionDataStorage storage = overworld.m_8895_();
        return storage.m_164861_(InfectionStateData::load, InfectionStateData::new, DATA_NAME);
    }

    /**
     * Each root flag keeps its false default when its tag is absent. Example: a save with
     * InfectionActive=true but no OverworldInfectionEverActivated tag loads with both flags true.
     */
    private static InfectionStateData load(CompoundTag tag) {
        InfectionStateData data = new InfectionStateData();

        if (tag.m_128441_(OVERWORLD_TAG)) {
            data.infectionActive = tag.m_128471_(OVERWORLD_TAG);
        }

        if (tag.m_128441_(ARMAGEDDON_ACTIVE_TAG)) {
            data.armageddonActive = tag.m_128471_(ARMAGEDDON_ACTIVE_TAG);
        }

        if (tag.m_128441_(OVERWORLD_EVER_TAG)) {
            data.overworldInfectionEverActivated = tag.m_128471_(OVERWORLD_EVER_TAG);
        } else if (data.infectionActive) {
            // tag missing: an active infection implies it was activated before
            data.overworldInfectionEverActivated = true;
        }

        if (tag.m_128441_(DIMENSION_STATES_TAG)) {
            CompoundTag dimTag = tag.m_128469_(DIMENSION_STATES_TAG);
            // Keys that fail to parse, belong to the thedulling namespace or name the Overworld
            // are skipped, so the map only holds other dimensions; a stored true is kept as read
            // even though the writer never emits one.
            for (String key : dimTag.m_128431_()) {
                ResourceLocation dimId = ResourceLocation.m_135820_(key);
                if (dimId == null) continue;

                // Ignore this mod's own dimensions
                if (!usesInfectionState(dimId)) continue;

                // Overworld is stored in the root tag, so never store it here
                if (Level.f_46428_.m_135782_().equals(dimId)) continue;

                data.dimensionInfectionStates.put(dimId, dimTag.m_128471_(key));
            }
        }

        return data;
    }

    /**
     * Writes all three root flags every time, then rebuilds the dimension compound from scratch.
     * Entries that are true or null are left out because reads default to enabled, and the same
     * namespace and Overworld filters as load apply.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_(OVERWORLD_TAG, this.infectionActive);
        tag.m_128379_(ARMAGEDDON_ACTIVE_TAG, this.armageddonActive);
        tag.m_128379_(OVERWORLD_EVER_TAG, this.overworldInfectionEverActivated);

        CompoundTag dimTag = new CompoundTag();
        for (Map.Entry<ResourceLocation, Boolean> entry : this.dimensionInfectionStates.entrySet()) {
            ResourceLocation dimId = entry.getKey();
            Boolean valueObj = entry.getValue();
            boolean value = valueObj != null && valueObj;

            if (!usesInfectionState(dimId)) continue;
            if (Level.f_46428_.m_135782_().equals(dimId)) continue;

            // store only non-default values (false = disabled)
            if (!value) {
                dimTag.m_128379_(dimId.toString(), false);
            }
        }

        tag.m_128365_(DIMENSION_STATES_TAG, dimTag);
        return tag;
    }

    // ---------- LOW-LEVEL OVERWORLD API ----------

    public boolean getInfectionActive() {
        return this.infectionActive;
    }

    /**
     * Sets the Overworld flag and latches the ever-activated flag on any true call; passing false
     * never clears the latch. Example: false to true sets both and marks dirty, true to false
     * changes only infectionActive, and a repeated true with the latch already set changes nothing
     * and skips m_77762_.
     */
    public void setInfectionActive(boolean active) {
        boolean changed = false;

        if (this.infectionActive != active) {
            this.infectionActive = active;
            changed = true;
        }

        if (active && !this.overworldInfectionEverActivated) {
            this.overworldInfectionEverActivated = true;
            changed = true;
        }

        if (changed) {
            this.m_77762_();
        }
    }

    public boolean hasOverworldInfectionEverActivated() {
        return this.overworldInfectionEverActivated;
    }

    // ---------- LEVEL-AWARE API ----------

    public boolean getInfectionActive(ServerLevel level) {
        // A null level or a thedulling dimension reads false, the Overworld reads its own flag,
        // and any other dimension reads true unless it was disabled.
        if (level == null) return false;

        // this mod's own dimensions never use the infection state
        if (!usesInfectionState(level)) return false;

        if (level.m_46472_().equals(Level.f_46428_)) {
            return this.infectionActive;
        }

        return this.dimensionInfectionStates.getOrDefault(level.m_46472_().m_135782_(), true); // default enabled
    }

    /**
     * For a thedulling dimension it only drops any leftover map entry, without marking dirty. The
     * Overworld goes through setInfectionActive, and other dimensions compare against the default
     * true first, so a request that changes nothing returns before m_77762_.
     */
    public void setInfectionActiveForLevel(ServerLevel level, boolean active) {
        if (level == null) return;

        // ignore this mod's own dimensions
        if (!usesInfectionState(level)) {
            this.dimensionInfectionStates.remove(level.m_46472_().m_135782_());
            return;
        }

        if (level.m_46472_().equals(Level.f_46428_)) {
            // keeps overworldInfectionEverActivated logic
            setInfectionActive(active);
            return;
        }

        ResourceLocation dimId = level.m_46472_().m_135782_();
        // Example: a dimension with no entry counts as true; setting false stores false and marks
        // dirty, and setting true afterwards removes the entry again.
        boolean oldValue = this.dimensionInfectionStates.getOrDefault(dimId, true);
        if (oldValue == active) return;

        // store only false, enabled remains default/removed
        if (active) {
            this.dimensionInfectionStates.remove(dimId);
        } else {
            this.dimensionInfectionStates.put(dimId, false);
        }

        this.m_77762_();
    }

    // ---------- ARMAGEDDON API ----------

    public boolean getArmageddonActive() {
        return this.armageddonActive;
    }

    /**
     * From any other dimension this returns false even while the flag is set;
     * getArmageddonActive() gives the raw flag.
     */
    public boolean getArmageddonActive(ServerLevel level) {
        // Armageddon is an overworld-only global flag
        return level != null && level.m_46472_().equals(Level.f_46428_) && this.armageddonActive;
    }

    /** Sets the global armageddon state. Returns true if state changed. */
    public boolean setArmageddonActive(boolean active) {
        // The boolean result is what lets the static wrappers call ArmageddonManager only on a
        // real change.
        if (this.armageddonActive == active) return false;
        this.armageddonActive = active;
        this.m_77762_();
        return true;
    }

    /**
     * Only allowed in the Overworld level.
     * Returns true if changed, false otherwise.
     */
    public boolean setArmageddonActiveForLevelInstance(ServerLevel level, boolean active) {
        if (level == null) return false;
        if (!level.m_46472_().equals(Level.f_46428_)) return false;
        return setArmageddonActive(active);
    }

    /** Toggles global state and returns the new state. */
    public boolean toggleArmageddonActive() {
        // setArmageddonActive always receives a different value here, so a toggle always flips the
        // flag and marks dirty.
        setArmageddonActive(!this.armageddonActive);
        return this.armageddonActive;
    }

    /**
     * Returns false without toggling for a null or non-Overworld level; otherwise it returns the
     * new state.
     */
    public boolean toggleArmageddonActiveForLevelInstance(ServerLevel level) {
        if (level == null) return false;
        if (!level.m_46472_().equals(Level.f_46428_)) return false;
        return toggleArmageddonActive();
    }

    // ---------- STATIC HELPERS ----------

    public static boolean isInfectionActive(ServerLevel level) {
        return get(level).getInfectionActive(level);
    }

    public static void setInfectionActive(ServerLevel level, boolean active) {
        get(level).setInfectionActiveForLevel(level, active);
    }

    public static boolean hasOverworldInfectionEverActivated(ServerLevel level) {
        return get(level).hasOverworldInfectionEverActivated();
    }

    // Armageddon statics
    public static boolean isArmageddonActive(ServerLevel level) {
        return get(level).getArmageddonActive(level);
    }

    public static boolean isArmageddonActiveGlobal(ServerLevel level) {
        // convenience: pass any ServerLevel; it still reads overworld state from storage
        return get(level).getArmageddonActive();
    }

    /**
     * Accepts a level from any dimension, unlike setArmageddonActiveForLevel, because get always
     * targets the Overworld storage; the given level's m_7654_() is what ArmageddonManager
     * receives.
     */
    public static void setArmageddonActive(ServerLevel level, boolean active) {
        if (level == null) return;

        InfectionStateData data = get(level);
        boolean changed = data.setArmageddonActive(active);

        if (changed) {
            ArmageddonManager.onArmageddonStateChanged(level.m_7654_(), active);
        }
    }

    /**
     * Will only affect the Overworld; other dimensions are ignored.
     */
    public static void setArmageddonActiveForLevel(ServerLevel level, boolean active) {
        if (level == null) return;
        if (!level.m_46472_().equals(Level.f_46428_)) return;

        InfectionStateData data = get(level);
        boolean changed = data.setArmageddonActiveForLevelInstance(level, active);

        if (changed) {
            ArmageddonManager.onArmageddonStateChanged(level.m_7654_(), active);
        }
    }

    public static boolean toggleArmageddonActive(ServerLevel level) {
        if (level == null) return false;

        InfectionStateData data = get(level);
        // The value is read before toggling so the change can be detected; because a toggle always
        // flips, the manager is told on every call with a non-null level.
        boolean oldValue = data.getArmageddonActive();
        boolean newValue = data.toggleArmageddonActive();

        if (oldValue != newValue) {
            ArmageddonManager.onArmageddonStateChanged(level.m_7654_(), newValue);
        }

        return newValue;
    }

    public static boolean toggleArmageddonActiveForLevel(ServerLevel level) {
        if (level == null) return false;
        if (!level.m_46472_().equals(Level.f_46428_)) return false;

        InfectionStateData data = get(level);
        boolean oldValue = data.getArmageddonActive();
        // Once the Overworld check above passes, the instance method always toggles, so oldValue
        // and newValue differ.
        boolean newValue = data.toggleArmageddonActiveForLevelInstance(level);

        if (oldValue != newValue) {
            ArmageddonManager.onArmageddonStateChanged(level.m_7654_(), newValue);
        }

        return newValue;
    }

    // ---------- DIMENSION VALIDATION ----------

    public static boolean usesInfectionState(ServerLevel level) {
        if (level == null) return false;
        return usesInfectionState(level.m_46472_().m_135782_());
    }

    /**
     * Only the Overworld is named explicitly; any other id qualifies unless its namespace is
     * thedulling, and a null id does not qualify.
     */
    private static boolean usesInfectionState(ResourceLocation dimensionId) {
        if (dimensionId == null) return false;

        if (Level.f_46428_.m_135782_().equals(dimensionId)) {
            return true;
        }

        return !"thedulling".equals(dimensionId.m_135827_());
    }
}
