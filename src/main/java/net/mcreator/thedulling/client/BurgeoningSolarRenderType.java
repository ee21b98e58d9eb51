/*
 * Extends RenderType only to reach its protected state pieces, and exposes one shared render type
 * built once from them. solar() returns that same instance on every call, so callers can open and
 * flush by it.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

/**
 * The solar glow: position and colour only, four vertices per quad, blended translucently from
 * both sides without depth writes.
 */
public class BurgeoningSolarRenderType extends RenderType {
	private BurgeoningSolarRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
	}

	/**
	 * The buffer is 2048 bytes and is sorted on upload; the state chain is fixed here and never
	 * changes at runtime.
	 */
	private static final RenderType SOLAR = RenderType.m_173215_("thedulling_burgeoning_solar", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 2048, false, true,
			CompositeState.m_110628_().m_173292_(f_173104_).m_110685_(f_110139_).m_110661_(f_110110_).m_110671_(f_110153_).m_110677_(f_110155_).m_110687_(f_110115_).m_110691_(false));

	public static RenderType solar() {
		return SOLAR;
	}
}
