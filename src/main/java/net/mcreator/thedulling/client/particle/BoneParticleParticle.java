/*
 * The provider is built once per SpriteSet and called for each spawn. Each particle fixes its
 * size, life, gravity, collision and velocity in the constructor, then re-picks its frame after
 * every base tick.
 */
package net.mcreator.thedulling.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only particle: a bone chip that falls and lands. It keeps the spawn speed, lives 20 ticks and plays its sprite
 * set through over that life.
 */
@OnlyIn(Dist.CLIENT)
public class BoneParticleParticle extends TextureSheetParticle {
	public static BoneParticleParticleProvider provider(SpriteSet spriteSet) {
		return new BoneParticleParticleProvider(spriteSet);
	}

	public static class BoneParticleParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public BoneParticleParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new BoneParticleParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	private final SpriteSet spriteSet;

	protected BoneParticleParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);
		this.spriteSet = spriteSet;
		this.m_107250_(0.2F, 0.2F);
		this.f_107225_ = 20;
		// Gravity 0.5 with collision on is what makes the chip fall and come to rest on blocks.
		this.f_107226_ = 0.5F;
		this.f_107219_ = true;
		this.f_107215_ = vx;
		this.f_107216_ = vy;
		this.f_107217_ = vz;
		// Sets a frame before the first tick, so the particle has a sprite the first time it is
		// drawn.
		this.m_108339_(spriteSet);
	}

	@Override
	public ParticleRenderType m_7556_() {
		// Uses f_107430_, not the f_107431_ sheet that the weightless particles in this package
		// use.
		return ParticleRenderType.f_107430_;
	}

	@Override
	public void m_5989_() {
		super.m_5989_();
		// Because super advances the age first, the frame is chosen from the new age.
		this.m_108339_(this.spriteSet);
	}
}
