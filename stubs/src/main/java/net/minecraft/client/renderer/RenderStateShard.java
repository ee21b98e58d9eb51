// Stand-in for Minecraft 1.20.1's RenderStateShard: a named piece of render state with setup/clear actions (the headless client runs them on nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public abstract class RenderStateShard {
    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void setupRenderState() { setupState.run(); }

    public void clearRenderState() { clearState.run(); }

    @Override
    public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> RenderSystem.setShader(shader), () -> {});
            this.shader = shader;
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(Runnable setupState, Runnable clearState) { super("texture", setupState, clearState); }
    }

    /** The texture a render type binds (to shader texture unit 0). */
    public static class TextureStateShard extends EmptyTextureStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            // blur and mipmap are ignored, while Minecraft sets the texture's filter from them.
            super(() -> RenderSystem.setShaderTexture(0, texture), () -> {});
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) { super(name, setupState, clearState); }
    }

    public static class TexturingStateShard extends RenderStateShard {
        public TexturingStateShard(String name, Runnable setupState, Runnable clearState) { super(name, setupState, clearState); }
    }

    public static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name, Runnable setupState, Runnable clearState) { super(name, setupState, clearState); }
    }

    public static class BooleanStateShard extends RenderStateShard {
        protected final boolean enabled;

        public BooleanStateShard(String name, Runnable setupState, Runnable clearState, boolean enabled) {
            super(name, setupState, clearState);
            this.enabled = enabled;
        }
    }

    public static class CullStateShard extends BooleanStateShard {
        public CullStateShard(boolean cull) {
            super("cull", () -> { if (!cull) RenderSystem.disableCull(); }, () -> { if (!cull) RenderSystem.enableCull(); }, cull);
        }
    }

    public static class LightmapStateShard extends BooleanStateShard {
        /**
         * Empty here, while Minecraft's turns the light layer on and off when lightmap is true.
         */
        public LightmapStateShard(boolean lightmap) { super("lightmap", () -> {}, () -> {}, lightmap); }
    }

    public static class OverlayStateShard extends BooleanStateShard {
        public OverlayStateShard(boolean overlay) { super("overlay", () -> {}, () -> {}, overlay); }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        private final int function;

        public DepthTestStateShard(String name, int function) {
            // Minecraft also sets the depth function and restores the <= test on clear.
            super("depth_test", () -> { if (function != 519) RenderSystem.enableDepthTest(); }, () -> { if (function != 519) RenderSystem.disableDepthTest(); });
            this.function = function;
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        private final boolean writeColor, writeDepth;

        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            // writeColor is never applied, while Minecraft turns the color mask off when it is
            // false.
            super("write_mask_state", () -> { if (!writeDepth) RenderSystem.depthMask(false); }, () -> { if (!writeDepth) RenderSystem.depthMask(true); });
            this.writeColor = writeColor;
            this.writeDepth = writeDepth;
        }
    }

    /** The shards the mod names: SRG names (for subclasses), and the official names its mixin accessor reads (public, so an applied accessor can read them). */
    public static final ShaderStateShard POSITION_COLOR_SHADER = new ShaderStateShard(GameRenderer::m_172811_);
    public static final ShaderStateShard RENDERTYPE_LIGHTNING_SHADER = new ShaderStateShard(() -> new ShaderInstance("rendertype_lightning"));
    protected static final ShaderStateShard f_173104_ = RENDERTYPE_LIGHTNING_SHADER;
    public static final ShaderStateShard RENDERTYPE_ENTITY_GLINT_DIRECT_SHADER = new ShaderStateShard(() -> new ShaderInstance("rendertype_entity_glint_direct"));
    /**
     * Empty here, while Minecraft moves the glint through the texture matrix and resets it on
     * clear.
     */
    public static final TexturingStateShard ENTITY_GLINT_TEXTURING = new TexturingStateShard("entity_glint_texturing", () -> {}, () -> {});
    /**
     * Only blending is toggled, while Minecraft's glint, lightning and additive shards also set
     * blend functions and restore the default on clear.
     */
    public static final TransparencyStateShard GLINT_TRANSPARENCY = new TransparencyStateShard("glint_transparency", RenderSystem::enableBlend, RenderSystem::disableBlend);
    public static final TransparencyStateShard LIGHTNING_TRANSPARENCY = new TransparencyStateShard("lightning_transparency", RenderSystem::enableBlend, RenderSystem::disableBlend);
    public static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency", () -> { RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); }, RenderSystem::disableBlend);
    protected static final TransparencyStateShard f_110139_ = TRANSLUCENT_TRANSPARENCY;
    /** ADDITIVE_TRANSPARENCY */
    protected static final TransparencyStateShard f_110135_ = new TransparencyStateShard("additive_transparency", RenderSystem::enableBlend, RenderSystem::disableBlend);
    /** RENDERTYPE_EYES_SHADER */
    protected static final ShaderStateShard f_173077_ = new ShaderStateShard(() -> new ShaderInstance("rendertype_eyes"));
    public static final CullStateShard NO_CULL = new CullStateShard(false);
    protected static final CullStateShard f_110110_ = NO_CULL;
    protected static final DepthTestStateShard f_110111_ = new DepthTestStateShard("always", 519);
    public static final DepthTestStateShard EQUAL_DEPTH_TEST = new DepthTestStateShard("==", 514);
    public static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=", 515);
    protected static final DepthTestStateShard f_110113_ = LEQUAL_DEPTH_TEST;
    public static final WriteMaskStateShard COLOR_DEPTH_WRITE = new WriteMaskStateShard(true, true);
    protected static final WriteMaskStateShard f_110114_ = COLOR_DEPTH_WRITE;
    public static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);
    protected static final WriteMaskStateShard f_110115_ = COLOR_WRITE;
    public static final LightmapStateShard LIGHTMAP = new LightmapStateShard(true);
    protected static final LightmapStateShard f_110153_ = new LightmapStateShard(false);
    public static final OverlayStateShard OVERLAY = new OverlayStateShard(true);
    protected static final OverlayStateShard f_110155_ = new OverlayStateShard(false);
    /**
     * Empty here, while Minecraft scales the model-view stack slightly and pops it on clear.
     */
    public static final LayeringStateShard VIEW_OFFSET_Z_LAYERING = new LayeringStateShard("view_offset_z_layering", () -> {}, () -> {});
}
