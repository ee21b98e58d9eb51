// Stand-in for GeckoLib 4's GeoModel: names its model, texture and animation files; bakes bones and reads animation lengths from them when they ship.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, JsonObject> FILES = new HashMap<>();
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private final Map<ResourceLocation, BakedGeoModel> baked = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor<T> getAnimationProcessor() { return processor; }

    /** Reads assets/<ns>/<path> from the class path (null when the file does not ship). */
    private static JsonObject read(ResourceLocation location) {
        return FILES.computeIfAbsent(location, l -> {
            try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream("assets/" + l.m_135827_() + "/" + l.m_135815_())) {
                return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("Bad GeckoLib file " + l, e);
            }
        });
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return baked.computeIfAbsent(location, l -> {
            Map<String, GeoBone> byName = new HashMap<>();
            List<GeoBone> top = new ArrayList<>();
            JsonObject file = read(l);
            // A missing model file gives a model with no bones here, while GeckoLib's
            // getBakedModel throws; only bone names and parents are read, not pivots, rotations or
            // cubes.
            if (file != null && file.has("minecraft:geometry")) {
                for (JsonElement geo : file.getAsJsonArray("minecraft:geometry")) {
                    if (!geo.getAsJsonObject().has("bones"))
                        continue;
                    for (JsonElement b : geo.getAsJsonObject().getAsJsonArray("bones")) {
                        JsonObject o = b.getAsJsonObject();
                        GeoBone bone = byName.computeIfAbsent(o.get("name").getAsString(), GeoBone::new);
                        GeoBone parent = o.has("parent") ? byName.computeIfAbsent(o.get("parent").getAsString(), GeoBone::new) : null;
                        (parent == null ? top : parent.getChildBones()).add(bone);
                    }
                }
            }
            processor.setActiveModel(byName.values());
            return new BakedGeoModel(top);
        });
    }

    /** Length in ticks of the named animation in this animatable's animation file; -1 when unknown. */
    public double getAnimationLength(T animatable, String animationName) {
        JsonObject file = read(getAnimationResource(animatable));
        if (file == null || !file.has("animations") || !file.getAsJsonObject("animations").has(animationName))
            return -1;
        JsonObject anim = file.getAsJsonObject("animations").getAsJsonObject(animationName);
        // A file without animation_length gives 0 here, where GeckoLib works the length out from
        // the last keyframe; seconds become ticks at 20 per second, so 1.5 gives 30.
        return anim.has("animation_length") ? anim.get("animation_length").getAsDouble() * 20 : 0;
    }
}
