// Stand-in for Minecraft 1.20.1's ParticleEngine: registered providers make the particles that reach the client; it ticks them until they die (nothing is drawn).
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;
    private final TextureManager textureManager = new TextureManager();

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are read from the definition at registration, while Minecraft fills the set on
        // resource reload.
        providers.put(type, registration.m_107419_(new Sprites(ForgeRegistries.PARTICLE_TYPES.getKey(type))));
    }

    /** createParticle: makes the particle through its type's provider and adds it (null when the type has none). */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null || level == null)
            return null;
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        // Added at once and without a cap, while Minecraft queues new particles until the next
        // tick and keeps at most 16384 per render type.
        if (particle != null)
            m_107344_(particle);
        return particle;
    }

    /** add */
    public void m_107344_(Particle particle) { particles.add(particle); }

    /** Renders the live particles group by group through their render types (the vertices go nowhere). */
    public void render(Camera camera, float partialTick) {
        Map<ParticleRenderType, List<Particle>> groups = new LinkedHashMap<>();
        for (Particle p : particles)
            groups.computeIfAbsent(p.m_7556_(), t -> new ArrayList<>()).add(p);
        Tesselator tesselator = Tesselator.m_85913_();
        groups.forEach((type, group) -> {
            type.m_6505_(tesselator.m_85915_(), textureManager);
            for (Particle p : group)
                p.m_5744_(tesselator.m_85915_(), camera, partialTick);
            type.m_6294_(tesselator);
        });
    }

    public void tick() {
        for (Particle p : new ArrayList<>(particles)) {
            p.m_5989_();
            if (!p.m_107276_())
                particles.remove(p);
        }
    }

    /** The sprites a particle type's definition (assets/<ns>/particles/<id>.json) names; one sprite named after the type when none ships. */
    static final class Sprites implements SpriteSet {
        private final List<TextureAtlasSprite> sprites = new ArrayList<>();

        Sprites(ResourceLocation id) {
            try (InputStream in = id == null ? null : ParticleEngine.class.getClassLoader().getResourceAsStream("assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json")) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (JsonElement t : json.getAsJsonArray("textures"))
                        sprites.add(new TextureAtlasSprite(new ResourceLocation(t.getAsString())));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad particle definition " + id, e);
            }
            if (sprites.isEmpty())
                sprites.add(new TextureAtlasSprite(id));
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            // Clamped here, while Minecraft divides by lifetime unguarded and does not clamp the
            // index.
            return sprites.get(Math.min(sprites.size() - 1, Math.max(0, age * (sprites.size() - 1) / Math.max(1, lifetime))));
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }
}
