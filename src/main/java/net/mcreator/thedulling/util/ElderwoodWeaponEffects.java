/*
 * Gives elderwood axe and sword hits a small chance to drop experience. A hit counts only on the
 * server side and only against a Mob, and a successful roll spawns an orb at the target's
 * mid-height.
 */
package net.mcreator.thedulling.util;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ElderwoodWeaponEffects {

    public static boolean isElderwoodWeapon(ItemStack $item) {
        return $item.m_150930_(ThedullingModItems.ELDERWOOD_AXE.get())
                || $item.m_150930_(ThedullingModItems.ELDERWOOD_SWORD.get());
    }

    public static void trySpawnHitXp(ItemStack $stack, LivingEntity $target, LivingEntity $attacker) {
        Level $level = $attacker.m_9236_();
        if (!($level instanceof ServerLevel $server)) return;

        if (!($target instanceof Mob)) return;
        if (!isElderwoodWeapon($stack)) return;

        // m_188501_ draws a float in [0, 1), so this passes on about one qualifying hit in twenty.
        if ($server.f_46441_.m_188501_() < 0.05f) {
            int $xp = 1 + $server.f_46441_.m_188503_(2); // 1-2
            // The orb's Y is the target's feet plus half its height, so it appears mid-body.
            ExperienceOrb $orb = new ExperienceOrb($server, $target.m_20185_(), $target.m_20186_() + $target.m_20206_() * 0.5, $target.m_20189_(), $xp);
            $server.m_7967_($orb);
        }
    }
}
