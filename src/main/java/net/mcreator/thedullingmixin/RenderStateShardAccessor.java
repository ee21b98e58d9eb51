/*
 * Mixin accessor that exposes static render-state shards of RenderStateShard, such as glint,
 * lightning, depth test, culling and write-mask settings, so other code can assemble render types
 * from them. Each method is bound through its @Accessor name to the static field of exactly that
 * name and returns that field's value.
 */
package net.mcreator.thedullingmixin;

import net.minecraft.client.renderer.RenderStateShard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderStateShard.class)
public interface RenderStateShardAccessor {
	/**
	 * The AssertionError body is not meant to run, because Mixin replaces each accessor body when
	 * the interface is applied. The annotation string must match the target field's name exactly.
	 */
	@Accessor("RENDERTYPE_ENTITY_GLINT_DIRECT_SHADER")
	static RenderStateShard.ShaderStateShard thedulling$entityGlintDirectShader() {
		throw new AssertionError();
	}

	@Accessor("ENTITY_GLINT_TEXTURING")
	static RenderStateShard.TexturingStateShard thedulling$entityGlintTexturing() {
		throw new AssertionError();
	}

	@Accessor("GLINT_TRANSPARENCY")
	static RenderStateShard.TransparencyStateShard thedulling$glintTransparency() {
		throw new AssertionError();
	}

	@Accessor("EQUAL_DEPTH_TEST")
	static RenderStateShard.DepthTestStateShard thedulling$equalDepthTest() {
		throw new AssertionError();
	}

	@Accessor("NO_CULL")
	static RenderStateShard.CullStateShard thedulling$noCull() {
		throw new AssertionError();
	}

	@Accessor("COLOR_WRITE")
	static RenderStateShard.WriteMaskStateShard thedulling$colorWrite() {
		throw new AssertionError();
	}

	@Accessor("LIGHTMAP")
	static RenderStateShard.LightmapStateShard thedulling$lightmap() {
		throw new AssertionError();
	}

	@Accessor("OVERLAY")
	static RenderStateShard.OverlayStateShard thedulling$overlay() {
		throw new AssertionError();
	}

	@Accessor("RENDERTYPE_LIGHTNING_SHADER")
	static RenderStateShard.ShaderStateShard thedulling$lightningShader() {
		throw new AssertionError();
	}

	@Accessor("LIGHTNING_TRANSPARENCY")
	static RenderStateShard.TransparencyStateShard thedulling$lightningTransparency() {
		throw new AssertionError();
	}

	@Accessor("LEQUAL_DEPTH_TEST")
	static RenderStateShard.DepthTestStateShard thedulling$lequalDepthTest() {
		throw new AssertionError();
	}

	@Accessor("COLOR_DEPTH_WRITE")
	static RenderStateShard.WriteMaskStateShard thedulling$colorDepthWrite() {
		throw new AssertionError();
	}

	@Accessor("POSITION_COLOR_SHADER")
	static RenderStateShard.ShaderStateShard thedulling$positionColorShader() {
		throw new AssertionError();
	}

	@Accessor("TRANSLUCENT_TRANSPARENCY")
	static RenderStateShard.TransparencyStateShard thedulling$translucentTransparency() {
		throw new AssertionError();
	}

	@Accessor("VIEW_OFFSET_Z_LAYERING")
	static RenderStateShard.LayeringStateShard thedulling$viewOffsetZLayering() {
		throw new AssertionError();
	}
}
