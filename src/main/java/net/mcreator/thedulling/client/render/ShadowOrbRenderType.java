/*
 * Defines one custom render type for untextured, coloured quads and exposes it through a static
 * getter, so renderers can request vertex buffers for it. The private constructor exists only
 * because RenderType's constructor has to be chained, and no instance is created here.
 */
package net.mcreator.thedulling.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

/**
 * Extending RenderType makes its protected state constants reachable from this class.
 */
public class ShadowOrbRenderType extends RenderType {
	private ShadowOrbRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
	}

	/**
	 * Position and colour only, four vertices per quad, blended translucently from both sides and
	 * without depth writes, so nested dark shells show through each other.
	 */
	private static final RenderType SHADOW_ORB = RenderType.m_173215_("thedulling_shadow_orb", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 2048, false, true,
			CompositeState.m_110628_().m_173292_(f_173104_).m_110685_(f_110139_).m_110661_(f_110110_).m_110671_(f_110153_).m_110677_(f_110155_).m_110687_(f_110115_).m_110691_(false));

	/**
	 * Returns the same shared instance every time, so all shadow-orb geometry lands in one batch
	 * of a buffer source.
	 */
	public static RenderType shadowOrb() {
		return SHADOW_ORB;
	}
}
