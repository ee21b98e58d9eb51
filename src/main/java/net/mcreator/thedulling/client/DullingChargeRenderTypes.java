/*
 * Defines one quad render type for charge lightning, created once as a static constant and
 * returned by whiteLightning. The class extends RenderType only to reach its protected state
 * pieces, and its constructor is private, so no instances are made.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

public class DullingChargeRenderTypes extends RenderType {
	private DullingChargeRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
	}

	/**
	 * Quads carry position and colour per vertex, so the same type draws both white and red bolts.
	 * sortOnUpload is true, so quads are sorted before upload.
	 */
	private static final RenderType WHITE_LIGHTNING = RenderType.m_173215_("thedulling_white_charge_lightning", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true,
			CompositeState.m_110628_().m_173292_(f_173104_).m_110685_(f_110139_).m_110661_(f_110110_).m_110671_(f_110153_).m_110677_(f_110155_).m_110687_(f_110115_).m_110691_(false));

	public static RenderType whiteLightning() {
		return WHITE_LIGHTNING;
	}
}
