// Stand-in for Minecraft 1.20.1's Raid: only its raider types (Forge lets mods add one with create).
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;

import java.util.ArrayList;
import java.util.List;

public class Raid {
    public static final class RaiderType {
        /**
         * This starts empty; Minecraft's enum also lists the vanilla raiders, which values() here
         * omits.
         */
        private static final List<RaiderType> VALUES = new ArrayList<>();
        private final String name;
        private final EntityType<? extends Raider> entityType;
        private final int[] spawnsPerWave;

        private RaiderType(String name, EntityType<? extends Raider> entityType, int[] spawnsPerWave) {
            this.name = name;
            this.entityType = entityType;
            this.spawnsPerWave = spawnsPerWave;
        }

        /** Forge's IExtensibleEnum create */
        public static RaiderType create(String name, EntityType<? extends Raider> entityType, int[] spawnsPerWave) {
            RaiderType t = new RaiderType(name, entityType, spawnsPerWave);
            VALUES.add(t);
            return t;
        }

        public static RaiderType[] values() { return VALUES.toArray(new RaiderType[0]); }
        public String name() { return name; }
        public EntityType<? extends Raider> entityType() { return entityType; }
    }
}
