/*
 * Builds the mod's custom render types from RenderType's state pieces and caches them per texture,
 * so every call for one texture returns the instance made on its first call.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Extending RenderType makes its protected state constants reachable from this class.
 */
public class ThedullingRenderTypes extends RenderType {
	/**
	 * One entry per texture, filled only by emissiveAdditive and never cleared. It is a plain
	 * HashMap with no locking.
	 */
	private static final Map<ResourceLocation, RenderType> EMISSIVE_ADDITIVE = new HashMap<>();

	/**
	 * Private, so no instance is made outside this class.
	 */
	private ThedullingRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
	}

	/**
	 * A glow pass over an entity model: the texture is drawn at full brightness (eyes shader, no
	 * light map) and added onto what is behind it, from both sides and without depth writes. One
	 * render type per texture, so a layer fetching it every frame gets the same instance back.
	 */
	public static RenderType emissiveAdditive(ResourceLocation texture) {
		// Every cached type shares one name. The lambda's t is the map key, 256 is the buffer
		// size, and false and true map to affectsCrumbling and sortOnUpload by the constructor's
		// parameter order.
		return EMISSIVE_ADDITIVE.computeIfAbsent(texture, t -> RenderType.m_173215_("thedulling_emissive_additive", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, true,
				CompositeState.m_110628_().m_173292_(f_173077_).m_173290_(new TextureStateShard(t, false, false)).m_110685_(f_110135_).m_110661_(f_110110_).m_110687_(f_110115_).m_110691_(false)));
	}
}
