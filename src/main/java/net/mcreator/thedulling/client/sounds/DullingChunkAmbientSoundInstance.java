/*
 * Builds one ambient sound instance whose settings are all fixed in the constructor and never
 * changed afterwards.
 */
package net.mcreator.thedulling.client.sounds;

import net.mcreator.thedulling.init.ThedullingModSounds;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * The Dulling-chunk ambience: a looping, non-positional ambient sound. It never ends by itself;
 * DullingClientData starts and stops it.
 */
public class DullingChunkAmbientSoundInstance extends AbstractTickableSoundInstance {
	public DullingChunkAmbientSoundInstance() {
		// Plays the registered DULLINGCHUNKAMBIENCE event in the AMBIENT category, so the player's
		// ambient volume slider scales it on top of the fixed 0.6 set below.
		super(ThedullingModSounds.DULLINGCHUNKAMBIENCE.get(), SoundSource.AMBIENT, SoundInstance.m_235150_());
		this.f_119578_ = true;
		this.f_119579_ = 0;
		this.f_119573_ = 0.6F;
		// Relative at the listener, so it sounds the same wherever the player stands.
		this.f_119582_ = true;
		// With no attenuation, distance never lowers the volume, which matches the
		// listener-relative placement above.
		this.f_119580_ = SoundInstance.Attenuation.NONE;
	}

	@Override
	public void m_7788_() {
	}
}
