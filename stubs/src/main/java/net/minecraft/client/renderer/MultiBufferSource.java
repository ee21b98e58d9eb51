// Stand-in for Minecraft 1.20.1's MultiBufferSource: hands out a vertex buffer per render type; ending a batch "draws" it (nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** immediate: every render type shares the one builder; asking for another type ends the current batch */
    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder); }

    class BufferSource implements MultiBufferSource {
        private final BufferBuilder shared;
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();

        public BufferSource() { this(null); }

        BufferSource(BufferBuilder shared) { this.shared = shared; }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            BufferBuilder b = building.get(type);
            if (b != null)
                return b;
            if (shared != null) {
                m_109911_();
                b = shared;
            } else {
                // With no shared builder each type gets a fresh one, while Minecraft's source
                // always has a shared builder plus fixed buffers for set types.
                b = new BufferBuilder(256);
            }
            b.m_166779_(type.mode(), type.format());
            building.put(type, b);
            return b;
        }

        /** endBatch: all types */
        public void m_109911_() {
            for (RenderType t : building.keySet().toArray(new RenderType[0]))
                m_109912_(t);
        }

        /** endBatch: one type */
        public void m_109912_(RenderType type) {
            BufferBuilder b = building.remove(type);
            if (b != null)
                type.draw(b);
        }
    }
}
