// Stand-in for Minecraft 1.20.1's RenderType: a named vertex format, mode and render state; drawing a finished buffer runs its state on nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;

    /**
     * bufferSize, affectsCrumbling and sortOnUpload have no effect here, while vanilla keeps them
     * and sorts translucent quads on upload when sortOnUpload is set.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
    }

    public VertexFormat format() { return format; }
    public VertexFormat.Mode mode() { return mode; }

    /** Ends a buffer of this type: sets the state up, uploads the buffer (draws nothing), clears the state. */
    public void draw(BufferBuilder buffer) {
        setupRenderState();
        BufferUploader.m_231202_(buffer.m_231175_());
        clearRenderState();
    }

    /** create */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    private static final Map<String, RenderType> BY_TEXTURE = new HashMap<>();

    /** One render type per kind and texture (made once, as vanilla memoizes them). */
    private static RenderType entity(String name, ResourceLocation texture) {
        // Every entity kind here gets an empty composite state, so setup and clear do nothing,
        // while vanilla's carry shader, texture, transparency, lightmap and overlay states.
        return BY_TEXTURE.computeIfAbsent(name + "[" + texture + "]", key -> m_173215_(key, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false, CompositeState.m_110628_().m_110691_(true)));
    }

    private static final RenderType CUTOUT = m_173215_("cutout", DefaultVertexFormat.f_85813_, VertexFormat.Mode.QUADS, 131072, true, false, CompositeState.m_110628_().m_110691_(true));
    private static final RenderType LIGHTNING = m_173215_("lightning", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true,
            CompositeState.m_110628_().m_173292_(RENDERTYPE_LIGHTNING_SHADER).m_110685_(LIGHTNING_TRANSPARENCY).m_110687_(COLOR_DEPTH_WRITE).m_110691_(false));

    /** cutout */
    public static RenderType m_110463_() { return CUTOUT; }

    /** lightning */
    public static RenderType m_110502_() { return LIGHTNING; }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) { return entity("entity_cutout_no_cull", texture); }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) { return entity("entity_translucent", texture); }

    /** eyes */
    public static RenderType m_110488_(ResourceLocation texture) { return entity("eyes", texture); }

    static final class CompositeRenderType extends RenderType {
        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.states.forEach(RenderStateShard::setupRenderState), () -> state.states.forEach(RenderStateShard::clearRenderState));
        }
    }

    public static final class CompositeState {
        final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) { this.states = states; }

        /** builder */
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            /**
             * Shards run in the order their class was first set, while vanilla uses a fixed order.
             * The outline flag passed at the end is ignored here, while vanilla uses it to set the
             * outline property.
             */
            private final java.util.Map<Class<?>, RenderStateShard> states = new java.util.LinkedHashMap<>();

            private CompositeStateBuilder set(RenderStateShard shard) {
                states.put(shard.getClass(), shard);
                return this;
            }

            /** setShaderState */
            public CompositeStateBuilder m_173292_(ShaderStateShard s) { return set(s); }
            /** setTextureState */
            public CompositeStateBuilder m_173290_(EmptyTextureStateShard s) { return set(s); }
            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(TransparencyStateShard s) { return set(s); }
            /** setCullState */
            public CompositeStateBuilder m_110661_(CullStateShard s) { return set(s); }
            /** setDepthTestState */
            public CompositeStateBuilder m_110663_(DepthTestStateShard s) { return set(s); }
            /** setWriteMaskState */
            public CompositeStateBuilder m_110687_(WriteMaskStateShard s) { return set(s); }
            /** setLightmapState */
            public CompositeStateBuilder m_110671_(LightmapStateShard s) { return set(s); }
            /** setOverlayState */
            public CompositeStateBuilder m_110677_(OverlayStateShard s) { return set(s); }

            /** createCompositeState */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(List.copyOf(states.values())); }
        }
    }
}
