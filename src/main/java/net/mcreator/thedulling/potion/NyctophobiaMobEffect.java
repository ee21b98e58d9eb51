/*
 * Harmful effect that plays heartbeat sounds and, for the local player, screen shake. m_6742_ runs
 * a client branch through ClientHooks on a client distribution. On a ServerLevel it then plays a
 * quiet heartbeat for nearby listeners whenever the level's m_46467_ value is a multiple of
 * HEARTBEAT_INTERVAL_TICKS. ClientHooks keeps its own static next-heartbeat time, so the local
 * heartbeat is timed from the last play rather than from multiples of the interval.
 */
package net.mcreator.thedulling.potion;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.client.ScreenShakeManager;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

public class NyctophobiaMobEffect extends MobEffect {

	public NyctophobiaMobEffect() {
		super(MobEffectCategory.HARMFUL, -16777216);
	}

	@Override
	public List<ItemStack> getCurativeItems() {
		return new ArrayList<>();
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}

	// Heartbeat cadence while Nyctophobia is active.
	private static final int HEARTBEAT_INTERVAL_TICKS = 100;

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // The dist check keeps the client-only ClientHooks from being touched in a dedicated
        // server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientHooks.tickClientEffects(entity, amplifier);
        }

        if (!entity.m_9236_().f_46443_) {
            long now = ((ServerLevel) entity.m_9236_()).m_46467_();
            // With an interval of 100, a value of 2400 plays and 2401 does not.
            if (now % HEARTBEAT_INTERVAL_TICKS == 0L) {
                SoundEvent snd = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "heartbeat"));
                if (snd != null) {
                    entity.m_9236_().m_5594_(null, entity.m_20183_(), snd, SoundSource.NEUTRAL, 0.4f, 1.0f);
                }
            }
        }
    }

	@OnlyIn(Dist.CLIENT)
	private static final class ClientHooks {
		/**
		 * This is shared by every call in the client. Because it starts at 0, the first call plays
		 * at once.
		 */
		private static long nextHeartbeatTick = 0L;

		@OnlyIn(Dist.CLIENT)
		static void tickClientEffects(LivingEntity entity, int amplifier) {
			if (entity == null || entity.m_9236_() == null || !entity.m_9236_().f_46443_)
				return;
			Minecraft mc = Minecraft.m_91087_();
			// Only the entity whose id matches mc.f_91074_ gets shake and sound, so other entities
			// carrying the effect are ignored here.
			if (mc.f_91074_ == null || entity.m_19879_() != mc.f_91074_.m_19879_())
				return;

			// Shake: start a short mild oscillation each tick while the effect is active.
			float baseIntensity = 0.45f + (0.15f * Math.max(0, amplifier));
			int burstTicks = 6;
			ScreenShakeManager.startShake(burstTicks, baseIntensity);

			// Heartbeat: play locally with a small cadence
            long now = mc.f_91073_.m_46467_();
			if (now >= nextHeartbeatTick) {
				SoundEvent snd = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "heartbeat"));
				if (snd != null) {
					mc.f_91073_.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), snd, SoundSource.NEUTRAL,
							1.0f, 1.0f, false);
				}
                // This is set even when the sound is missing, so a call at 500 moves the next
                // attempt to 600 either way.
                nextHeartbeatTick = now + HEARTBEAT_INTERVAL_TICKS;
			}
		}
	}
}
