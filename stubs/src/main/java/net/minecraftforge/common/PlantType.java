// Stand-in for Forge's PlantType: named kinds of plant, one instance per name.
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlantType {
    private static final Map<String, PlantType> VALUES = new ConcurrentHashMap<>();

    public static final PlantType PLAINS = get("plains");
    public static final PlantType DESERT = get("desert");
    public static final PlantType BEACH = get("beach");
    public static final PlantType CAVE = get("cave");
    public static final PlantType WATER = get("water");
    public static final PlantType NETHER = get("nether");
    public static final PlantType CROP = get("crop");

    private final String name;

    private PlantType(String name) { this.name = name; }

    /**
     * Any name is accepted here; Forge's get throws for names with characters other than lowercase
     * letters and underscores.
     */
    public static PlantType get(String name) { return VALUES.computeIfAbsent(name, PlantType::new); }

    public String getName() { return name; }
}
