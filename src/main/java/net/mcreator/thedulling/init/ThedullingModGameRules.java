/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.thedulling.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

/**
 * Declares two boolean game rules, both defaulting to true: transparentportals in the
 * miscellaneous category and modded_missionary_spawns in the spawning category. Both keys are
 * created by static initializers, so they exist as soon as this class is loaded.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ThedullingModGameRules {
	/** Seamless portals show a live view of their other side (off: black). */
	public static final GameRules.Key<GameRules.BooleanValue> TRANSPARENTPORTALS = GameRules.m_46189_("transparentportals", GameRules.Category.MISC, GameRules.BooleanValue.m_46250_(true));
	/** Missionaries may replace spawns in other mods' dimensions too; on unless disabled. */
	public static final GameRules.Key<GameRules.BooleanValue> MODDED_MISSIONARY_SPAWNS = GameRules.m_46189_("modded_missionary_spawns", GameRules.Category.SPAWNING, GameRules.BooleanValue.m_46250_(true));
}
