/*
 * Client-only, fully lit wisp that rises against gravity without world collision, spins ever
 * faster and fades in and out over its life. The provider builds each particle from the spawn
 * velocity. The inherited tick moves and ages it, and this class then adds rotation and recomputes
 * alpha from age and lifetime on every tick.
 */
package net.mcreator.thedulling.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DrifterwarpParticle extends TextureSheetParticle {
    
    private final SpriteSet spriteSet;
    
    private float angularVelocity;
    private float angularAcceleration;
    
    /**
     * Alpha ramps up over the first 20 ticks and down over the last 20; because the lifetime is at
     * least 45, there is always a stretch at full strength.
     */
    private static final int FADE_TICKS = 20;
    private static final float MAX_ALPHA = 0.85f;

    public static DrifterwarpParticleProvider provider(SpriteSet spriteSet) {
        return new DrifterwarpParticleProvider(spriteSet);
    }

    public static class DrifterwarpParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public DrifterwarpParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new DrifterwarpParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected DrifterwarpParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        
        this.spriteSet = spriteSet;
        // Small, gas-like particle
        this.m_107250_(0.2f, 0.2f);

        // Lifetime of 60 +/- 20 ticks, never below 45
        this.f_107225_ = Math.max(45, 60 + (this.f_107223_.m_188503_(41) - 20));

        // Negative gravity makes it float upward
        this.f_107226_ = -0.5f;
        this.f_107219_ = false;       // disable world collision

        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        // Angular velocity for a slowly twirling, accelerating spin
        this.angularVelocity = 0.030f + this.f_107223_.m_188501_() * 0.035f;
        this.angularAcceleration = 0.0025f + this.f_107223_.m_188501_() * 0.004f;

        // Start fully transparent; alpha fades in during ticking
        this.m_107271_(0.0f);

        // Pick an initial sprite from the set
        this.m_108335_(spriteSet);
    }

    @Override
    public int m_6355_(float pt) {
        // 15728880 = fullbright (max block + sky light)
        return 15728880;
    }
    
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        // The inherited tick runs first, so the fade below uses the already updated age.
        super.m_5989_();

        // Spin
        this.f_107204_ = this.f_107231_;
        // The old angle is kept before advancing so rendering can interpolate the rotation. The
        // step grows each tick; for example, a start of 0.03 with acceleration 0.0025 gives a step
        // of 0.08 after 20 ticks.
        this.f_107231_ += this.angularVelocity;
        this.angularVelocity += this.angularAcceleration;

        // Handle fading manually
        updateFadeAlpha();
    }

    /**
     * Takes the smaller of the fade-in and fade-out ramps, so whichever end of life is nearer
     * controls alpha.
     */
    private void updateFadeAlpha() {
        // Fade in
        float inFactor = Mth.m_14036_(this.f_107224_ / (float) FADE_TICKS, 0.0f, 1.0f);
        // Fade out
        float outFactor = Mth.m_14036_((this.f_107225_ - this.f_107224_) / (float) FADE_TICKS, 0.0f, 1.0f);
        // Smooth the overall "alpha envelope"
        float smooth = Math.min(inFactor, outFactor);
        // Smoothstep of the ramp. At age 10 a ramp of 0.5 stays 0.5, giving alpha 0.425; at age 5
        // a ramp of 0.25 becomes 0.15625, giving alpha about 0.13.
        smooth = smooth * smooth * (3.0f - 2.0f * smooth);
        // Apply to the particle's max alpha
        this.m_107271_(MAX_ALPHA * smooth);
    }
}
