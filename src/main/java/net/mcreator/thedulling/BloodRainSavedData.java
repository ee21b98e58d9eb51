/*
 * Persists the blood rain flag as one boolean under the key "Active". It lives in the overworld's
 * saved-data storage under DATA_NAME, so every dimension shares the same flag. get returns the
 * stored instance, or creates one with active false when none exists.
 */
package net.mcreator.thedulling;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class BloodRainSavedData extends SavedData {
	public static final String DATA_NAME = "thedulling_blood_rain";

	public boolean active = false;

	public static BloodRainSavedData load(CompoundTag tag) {
		BloodRainSavedData data = new BloodRainSavedData();
		data.active = tag.m_128471_("Active");
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128379_("Active", this.active);
		return tag;
	}

	public static BloodRainSavedData get(MinecraftServer server) {
		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		// Throws rather than returning null, so callers such as isBloodRainActive never receive a
		// null.
		if (overworld == null)
			throw new IllegalStateException("Cannot access Overworld BloodRainSavedData because the Overworld is null.");

		return overworld.m_8895_().m_164861_(
				BloodRainSavedData::load,
				BloodRainSavedData::new,
				DATA_NAME
		);
	}
}
