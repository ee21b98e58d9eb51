/*
 * Client-only mod-bus listener that gives each of the fourteen particle types from
 * ThedullingModParticleTypes a factory that builds its particle from a sprite set. Forge loads
 * each sprite set from the particle's description in the mod's assets and passes it to the
 * provider method named here. The calls match the types one to one; a type with no entry here has
 * no provider, so spawning it on the client shows nothing.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.client.particle.BloodParticle;
import net.mcreator.thedulling.client.particle.BoneParticleParticle;
import net.mcreator.thedulling.client.particle.ClockParticleParticle;
import net.mcreator.thedulling.client.particle.CondemnParticle;
import net.mcreator.thedulling.client.particle.DrifterwarpParticle;
import net.mcreator.thedulling.client.particle.EffectParticle;
import net.mcreator.thedulling.client.particle.EnragementParticle;
import net.mcreator.thedulling.client.particle.EyeParticle;
import net.mcreator.thedulling.client.particle.FrostWaveParticle;
import net.mcreator.thedulling.client.particle.PlagueSporeParticle;
import net.mcreator.thedulling.client.particle.RippleParticle;
import net.mcreator.thedulling.client.particle.RubbleParticle;
import net.mcreator.thedulling.client.particle.WyrdParticleParticle;
import net.mcreator.thedulling.client.particle.YVXZPARTICLEParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ThedullingModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// Calling get() is safe here because this event fires after the particle types have been
		// registered. Each provider reference must accept a SpriteSet and return a factory for
		// that particle's own type, or the call does not compile.
		event.registerSpriteSet(ThedullingModParticleTypes.YVXZPARTICLE.get(), YVXZPARTICLEParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.WYRD_PARTICLE.get(), WyrdParticleParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.EYE.get(), EyeParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.CONDEMN.get(), CondemnParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.BLOOD.get(), BloodParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.PLAGUE_SPORE.get(), PlagueSporeParticle::provider);
		// FROST_WAVE, RIPPLE and other limiter-overriding types use the same registration as the
		// limited ones; the limiter flag lives on the type, not on the provider.
		event.registerSpriteSet(ThedullingModParticleTypes.FROST_WAVE.get(), FrostWaveParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.EFFECT.get(), EffectParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.BONE_PARTICLE.get(), BoneParticleParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.RIPPLE.get(), RippleParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.RUBBLE.get(), RubbleParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.CLOCK_PARTICLE.get(), ClockParticleParticle::provider);
		event.registerSpriteSet(ThedullingModParticleTypes.ENRAGEMENT.get(), EnragementParticle::provider);
		// Any new type added to ThedullingModParticleTypes needs its own line here, next to these
		// fourteen.
		event.registerSpriteSet(ThedullingModParticleTypes.DRIFTERWARP.get(), DrifterwarpParticle::provider);
	}
}
