/*
 * A spinning textured particle whose spin speeds up each tick and whose sprite cycles through four
 * frames. A provider is obtained through the static provider(spriteSet) factory and holds one
 * SpriteSet. It hands that SpriteSet to every EnragementParticle it creates in m_6966_. The
 * constructor scales the incoming velocity, sets a randomised f_107225_ and picks a first sprite.
 * Each m_5989_ then runs the superclass step before advancing rotation and the sprite frame.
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

@OnlyIn(Dist.CLIENT)
public class EnragementParticle extends TextureSheetParticle {

    public static EnragementParticleProvider provider(SpriteSet spriteSet) {
        return new EnragementParticleProvider(spriteSet);
    }

    public static class EnragementParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public EnragementParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        /**
         * typeIn is ignored, and every particle made by this provider shares the provider's one
         * SpriteSet.
         */
        @Override
        public Particle m_6966_(
                SimpleParticleType typeIn,
                ClientLevel worldIn,
                double x, double y, double z,
                double xSpeed, double ySpeed, double zSpeed
        ) {
            return new EnragementParticle(
                    worldIn, x, y, z,
                    xSpeed, ySpeed, zSpeed,
                    spriteSet
            );
        }
    }

    private final SpriteSet spriteSet;
    private float angularVelocity;
    private float angularAcceleration;

    protected EnragementParticle(
            ClientLevel world,
            double x, double y, double z,
            double vx, double vy, double vz,
            SpriteSet spriteSet
    ) {
        // m_188503_(10) minus 5 shifts the base of 10, so a draw of 3 gives 10 + (3 - 5) = 8;
        // Math.max keeps the result at least 1.
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        // 尺寸
        this.m_107250_(0.2F, 0.2F);

        // 生命周期
        this.f_107225_ = Math.max(1, 10 + (this.f_107223_.m_188503_(10) - 5));

        // 旋转初始
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;

        // 初速度
        this.f_107215_ = vx * 1.5;
        this.f_107216_ = vy * 1.5;
        this.f_107217_ = vz * 1.5;

        // 旋转
        this.angularVelocity = 0.5F;  // 初角速度 (radians/tick)
        this.angularAcceleration = 0.05F;  // 角加速度 (radians/tick²)

        // 初始纹理
        this.m_108339_(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // 更新旋转
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.angularVelocity;
        this.angularVelocity += this.angularAcceleration;

        // 纹理动画
        if (!this.f_107220_) {
            // With f_107224_ at 12, frame is 2 and the call becomes m_5819_(3, 4). The index
            // passed runs 1 to 4 and repeats every 20 of f_107224_.
            int frame = this.f_107224_ / 5; // 每5 tick翻一帧
            int total = 4;                  // 共 4 帧
            this.m_108337_(spriteSet.m_5819_(frame % total + 1, total));
        }
    }
}
