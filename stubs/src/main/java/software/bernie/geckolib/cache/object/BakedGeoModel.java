// Stand-in for GeckoLib 4's BakedGeoModel: the bones read from a .geo.json.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
}
