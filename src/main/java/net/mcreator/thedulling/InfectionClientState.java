/*
 * Holds infection and armageddon flags keyed by dimension. The dimension Level.f_46428_ uses the
 * scalar active and armageddonActive fields. Other dimensions outside the thedulling namespace are
 * infected by default, and dimensionStates records only the ones switched off. Dimensions in the
 * thedulling namespace always read as not infected. Armageddon applies only to Level.f_46428_. The
 * ResourceKey overloads unwrap the key and delegate to the ResourceLocation versions, while
 * clearDimension and clearAll return the same state to its defaults.
 */
package net.mcreator.thedulling;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class InfectionClientState {
    private InfectionClientState() {
    }

    /**
     * The flags are volatile so a write on one thread is seen by readers on another without
     * locking, and the map is concurrent for the same reason.
     */
    private static volatile boolean active = false;
    private static volatile boolean armageddonActive = false;
    /**
     * Holds only false entries, so an absent key means infected for any tracked dimension.
     */
    private static final Map<ResourceLocation, Boolean> dimensionStates = new ConcurrentHashMap<>();

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive(ResourceKey<Level> dimension) {
        return dimension != null && isActive(dimension.m_135782_());
    }

    public static void setActive(ResourceKey<Level> dimension, boolean value) {
        if (dimension != null) {
            setActive(dimension.m_135782_(), value);
        }
    }

    public static boolean isActive(ResourceLocation dimensionId) {
        if (dimensionId == null) {
            return false;
        }
        // Checked before the map, so Level.f_46428_ always reads the scalar field even if the map
        // held an entry for it.
        if (Level.f_46428_.m_135782_().equals(dimensionId)) {
            return active;
        }
        if (!usesInfectionState(dimensionId)) {
            return false;
        }
        // Example: a dimension outside thedulling with no entry reads true. After setActive(id,
        // false) its entry is false and it reads false.
        return dimensionStates.getOrDefault(dimensionId, true);
    }

    public static void setActive(ResourceLocation dimensionId, boolean value) {
        if (dimensionId == null) {
            return;
        }
        if (Level.f_46428_.m_135782_().equals(dimensionId)) {
            active = value;
            return;
        }
        if (!usesInfectionState(dimensionId)) {
            // Untracked dimensions never keep an entry, and isActive returns false for them
            // whatever value is set here.
            dimensionStates.remove(dimensionId);
            return;
        }
        if (value) {
            // Removing the entry instead of storing true keeps the map limited to switched-off
            // dimensions and gives the same true result as the default.
            dimensionStates.remove(dimensionId);
        } else {
            dimensionStates.put(dimensionId, false);
        }
    }

    public static boolean isArmageddonActive() {
        return armageddonActive;
    }

    public static void setArmageddonActive(boolean value) {
        armageddonActive = value;
    }

    public static boolean toggleArmageddonActive() {
        armageddonActive = !armageddonActive;
        return armageddonActive;
    }

    public static boolean isArmageddonActive(ResourceKey<Level> dimension) {
        return dimension != null && isArmageddonActive(dimension.m_135782_());
    }

    public static boolean isArmageddonActive(ResourceLocation dimensionId) {
        if (dimensionId == null) {
            return false;
        }
        // Any dimension other than Level.f_46428_ reads false regardless of the flag.
        return Level.f_46428_.m_135782_().equals(dimensionId) && armageddonActive;
    }

    public static void setArmageddonActive(ResourceKey<Level> dimension, boolean value) {
        if (dimension != null) {
            setArmageddonActive(dimension.m_135782_(), value);
        }
    }

    public static void setArmageddonActive(ResourceLocation dimensionId, boolean value) {
        if (dimensionId == null) {
            return;
        }
        if (Level.f_46428_.m_135782_().equals(dimensionId)) {
            armageddonActive = value;
        }
    }

    public static void clearDimension(ResourceKey<Level> dimension) {
        if (dimension != null) {
            clearDimension(dimension.m_135782_());
        }
    }

    public static void clearDimension(ResourceLocation dimensionId) {
        if (dimensionId == null) {
            return;
        }
        if (Level.f_46428_.m_135782_().equals(dimensionId)) {
            active = false;
            armageddonActive = false;
        } else {
            // Removing the entry resets a tracked dimension to its default, which reads as
            // infected, not as false.
            dimensionStates.remove(dimensionId);
        }
    }

    public static void clearAll() {
        active = false;
        armageddonActive = false;
        dimensionStates.clear();
    }

    // Overworld and non-mod dimensions track infection; the mod's own dimensions do not
    private static boolean usesInfectionState(ResourceLocation dimensionId) {
        if (Level.f_46428_.m_135782_().equals(dimensionId)) {
            return true;
        }
        // A dimension counts as the mod's own when m_135827_ of its id equals "thedulling".
        return !"thedulling".equals(dimensionId.m_135827_());
    }
}
