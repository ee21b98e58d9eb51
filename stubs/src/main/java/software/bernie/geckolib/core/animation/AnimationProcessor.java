// Stand-in for GeckoLib 4's AnimationProcessor: the bones of the last baked model, by name.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

import java.util.HashMap;
import java.util.Map;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new HashMap<>();

    public void setActiveModel(Iterable<? extends CoreGeoBone> allBones) {
        bones.clear();
        for (CoreGeoBone b : allBones)
            bones.put(b.getName(), b);
    }

    public CoreGeoBone getBone(String boneName) { return bones.get(boneName); }
}
