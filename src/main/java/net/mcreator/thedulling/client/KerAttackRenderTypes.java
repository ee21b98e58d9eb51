/*
 * Defines one shared render type for Ker attack energy effects, built once as a static constant
 * and returned by kerEnergy. The class extends RenderType so it can call RenderType's protected
 * factory and state classes. The mixin accessor supplies the transparency, culling, depth-test and
 * write-mask shards that are combined into its state.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.thedullingmixin.RenderStateShardAccessor;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

public final class KerAttackRenderTypes extends RenderType {

	// Lightning-style transparency, no back-face culling, and colour writes only.
	private static final RenderType KER_ENERGY = RenderType.m_173215_("thedulling_ker_energy", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 2048, false, true, RenderType.CompositeState.m_110628_().m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_)).m_110685_(RenderStateShardAccessor.thedulling$lightningTransparency()).m_110661_(RenderStateShardAccessor.thedulling$noCull()).m_110663_(RenderStateShardAccessor.thedulling$lequalDepthTest()).m_110687_(RenderStateShardAccessor.thedulling$colorWrite()).m_110691_(false));

	/**
	 * The constructor is private and nothing here calls it, so no instances are created.
	 */
	private KerAttackRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
	}

	/**
	 * Every call returns the same RenderType instance, so callers share one buffer configuration.
	 */
	public static RenderType kerEnergy() {
		return KER_ENERGY;
	}
}
