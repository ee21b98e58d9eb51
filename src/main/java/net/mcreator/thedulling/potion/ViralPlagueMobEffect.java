/*
 * Harmful effect that deals slow damage and spreads by contact, run only on the server. Each
 * m_6742_ call first deals 1 damage when three conditions hold: the carrier's type lacks the
 * minecraft:dull tag, the duration falls on the amplifier-scaled interval, and m_21223_ is above
 * 20% of m_21233_. It then gives half of the remaining duration to each living entity whose box
 * overlaps the carrier's and that lacks the effect. Each handoff also offers the carrier double
 * its own duration, so spreading prolongs the effect on the source.
 */
package net.mcreator.thedulling.potion;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class ViralPlagueMobEffect extends MobEffect {
	private static final int BASE_DAMAGE_INTERVAL = 30;
	/**
	 * This is a tag over entity types, tested against the carrier's own type in isDullTagged.
	 */
	private static final TagKey<EntityType<?>> DULL_TAG = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));

	public ViralPlagueMobEffect() {
		super(MobEffectCategory.HARMFUL, -6010188);
	}
	
	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (entity.m_9236_().f_46443_)
			return;
		
        MobEffectInstance selfEffect = entity.m_21124_(this);
        if (selfEffect == null)
            return;

        // Damage over time (skipped for targets tagged "dull").
        if (!isDullTagged(entity) && shouldDamageThisTick(selfEffect.m_19557_(), amplifier) && entity.m_21223_() > entity.m_21233_() * 0.2F) {
            entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }

		// Forced spread: if the host has more than one tick left, pass the effect to touching entities.
        spreadByContact(entity);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}

    private void spreadByContact(LivingEntity host) {
        // The cast relies on the early return at the top of m_6742_.
        ServerLevel level = (ServerLevel) host.m_9236_();
        MobEffectInstance current = host.m_21124_(this);
        if (current == null || current.m_19557_() <= 1)
            return;

        AABB hostBox = host.m_20191_();
        // The query box is grown by 0.05, but the filter still applies m_82381_ against the
        // unexpanded box. Entities that already carry this effect are excluded.
        List<LivingEntity> contacts = level.m_6443_(LivingEntity.class, hostBox.m_82400_(0.05D),
            other -> other != host && other.m_6084_() && other.m_20191_().m_82381_(hostBox) && !other.m_21023_(this));

        for (LivingEntity other : contacts) {
            // This is re-read on each pass because the previous pass offered the host a new
            // instance through m_7292_. For example, a host at 200 gives 100 to the first contact
            // and is offered 400.
            MobEffectInstance latest = host.m_21124_(this);
            if (latest == null || latest.m_19557_() <= 1)
                break;

            int currentDuration = latest.m_19557_();
            // Integer division rounds down, so 201 gives 100.
            int spreadDuration = Math.max(1, currentDuration / 2);

            // Contact gets half of the host's remaining duration.
            other.m_7292_(new MobEffectInstance(this, spreadDuration, latest.m_19564_(),
                latest.m_19571_(), latest.m_19572_(), latest.m_19575_()));

            // Host duration is doubled, capped at Integer.MAX_VALUE.
            int extendedDuration = safeDoubleDuration(currentDuration);
            host.m_7292_(new MobEffectInstance(this, extendedDuration, latest.m_19564_(),
                latest.m_19571_(), latest.m_19572_(), latest.m_19575_()));

            spawnSpreadParticles(level, host, other);
        }
    }

    private boolean shouldDamageThisTick(int duration, int amplifier) {
        // Amplifier 0 damages every 30, 1 every 15, 2 every 7 and 4 every 1. From amplifier 5 up
        // the interval is 0 and every call damages.
        int interval = BASE_DAMAGE_INTERVAL >> amplifier;
        return interval <= 0 || duration % interval == 0;
    }

    private boolean isDullTagged(LivingEntity entity) {
        return entity.m_6095_().m_204039_(DULL_TAG);
    }

    private int safeDoubleDuration(int duration) {
        // Widening to long before doubling avoids int overflow: 1,500,000,000 doubles to
        // 3,000,000,000 and is capped at 2,147,483,647.
        long doubled = (long) duration * 2L;
        return (int) Math.min(Integer.MAX_VALUE, doubled);
    }

	private void spawnSpreadParticles(ServerLevel level, LivingEntity host, LivingEntity target) {
		// Particles go to the midpoint between host and target, using each entity's m_20227_(0.5)
		// height.
		double x = (host.m_20185_() + target.m_20185_()) * 0.5D;
		double y = (host.m_20227_(0.5D) + target.m_20227_(0.5D)) * 0.5D;
		double z = (host.m_20189_() + target.m_20189_()) * 0.5D;
		// Eight of each particle type are spawned, spread 0.18 on each axis with speed 0.01.
		level.m_8767_(ThedullingModParticleTypes.PLAGUE_SPORE.get(), x, y, z, 8, 0.18D, 0.18D, 0.18D, 0.01D);
		level.m_8767_(ParticleTypes.f_123757_, x, y, z, 8, 0.18D, 0.18D, 0.18D, 0.01D);
	}
}
