/*
 * Defers registration of the mod's world-generation features under the thedulling namespace. Each
 * entry pairs a registry id with a supplier that builds the feature, either passing the codec for
 * its configuration or using a no-argument constructor. Configured and placed features supplied as
 * data refer to these ids, so the id strings rather than the field names are what must stay
 * stable.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.world.feature.ArcaneAbyssKomatiiteConesFeature;
import net.mcreator.thedulling.world.feature.BlockyHangingPillarsFeature;
import net.mcreator.thedulling.world.feature.DeceasedTreeFeature;
import net.mcreator.thedulling.world.feature.FleshTendonFeature;
import net.mcreator.thedulling.world.feature.GorescapeSurfaceVariantFeature;
import net.mcreator.thedulling.world.feature.GorestalkPatchFeature;
import net.mcreator.thedulling.world.feature.LostExpanseIceClusterFeature;
import net.mcreator.thedulling.world.feature.ShatteredCragWallFeature;
import net.mcreator.thedulling.world.features.ManaSpringsSanctumFeature;
import net.mcreator.thedulling.world.features.ThuliteHangingFeature1;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThedullingModFeatures {
    /**
     * Suppliers below run only once this register is attached to the mod event bus, so reading any
     * field's get() earlier throws instead of returning a feature.
     */
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "thedulling");
    /**
     * The only entry with its own configuration type: the feature receives
     * BlockyHangingPillarsFeature.Config.CODEC, so its data entries must supply fields that codec
     * can parse.
     */
    public static final RegistryObject<Feature<BlockyHangingPillarsFeature.Config>> BLOCKY_HANGING_PILLARS =
            FEATURES.register("blocky_hanging_pillars", () -> new BlockyHangingPillarsFeature(BlockyHangingPillarsFeature.Config.CODEC));

    /**
     * Registered with a constructor reference taking no arguments and exposed as Feature<?>, so
     * callers holding this field get no configuration type to check against.
     */
    public static final RegistryObject<Feature<?>> WYRD_MUSH_TREE = FEATURES.register("wyrd_mush_tree", WyrdMushTreeFeature::new);

    /**
     * Fully qualified names are used here for the same Feature and NoneFeatureConfiguration types
     * imported above, with the NoneFeatureConfiguration codec passed to the constructor.
     */
    public static final RegistryObject<net.minecraft.world.level.levelgen.feature.Feature<net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration>> THULITE_HANGING_FEATURE = FEATURES.register(
            "thulite_hanging_feature", () -> new ThuliteHangingFeature1(net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration.f_67815_)
    );

    public static final RegistryObject<Feature<?>> SPINAL_TREE_FEATURE = FEATURES.register("spinal_tree_feature", SpinalTreeFeature::new);

    /**
     * GORESTALK_PATCH and the entries down to SHATTERED_CRAG_WALL all take the
     * NoneFeatureConfiguration codec, so their data entries carry no configuration values.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> GORESTALK_PATCH = FEATURES.register("gorestalk_patch", ()
            -> new GorestalkPatchFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> FLESH_TENDON = FEATURES.register("flesh_tendon", () -> new FleshTendonFeature(NoneFeatureConfiguration.f_67815_));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> GORESCAPE_SURFACE_VARIANT = FEATURES.register("gorescape_surface_variant",
            () -> new GorescapeSurfaceVariantFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> LOST_EXPANSE_ICE_CLUSTER = FEATURES.register("lost_expanse_ice_cluster",
            () -> new LostExpanseIceClusterFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SHATTERED_CRAG_WALL = FEATURES.register("shattered_crag_wall",
            () -> new ShatteredCragWallFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * Built with the NoneFeatureConfiguration codec like its neighbours but typed as Feature<?>,
     * so the field does not record that configuration type.
     */
    public static final RegistryObject<Feature<?>> DECEASED_TREE = FEATURES.register("deceased_tree",
            () -> new DeceasedTreeFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * The registered id spells komatite with one i while the feature class spells it with two;
     * data entries must use the id string exactly as written here.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> ARCANE_ABYSS_KOMATITE_CONES =
            FEATURES.register("arcane_abyss_komatite_cones", ArcaneAbyssKomatiiteConesFeature::new);

    /**
     * ManaSpringsSanctumFeature comes from the world.features package rather than world.feature,
     * and like most entries here it takes the NoneFeatureConfiguration codec.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> MANA_SPRINGS_SANCTUM =
            FEATURES.register("mana_springs_sanctum", () -> new ManaSpringsSanctumFeature(NoneFeatureConfiguration.f_67815_));
}
