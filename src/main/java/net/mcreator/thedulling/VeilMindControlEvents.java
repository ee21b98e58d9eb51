/*
 * Forwards the living-tick event of each Mob to VeilMindControl.tickVeiledHost, but only while its
 * grace deadline or its lock end is ahead of now. Both are read by the same NBT key strings
 * VeilMindControl uses.
 */
package net.mcreator.thedulling;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public final class VeilMindControlEvents {
    private VeilMindControlEvents() {}


    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Skips events when f_46443_ is set.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getEntity() instanceof Mob mob) {
            long now = mob.m_9236_().m_46467_();
            boolean underControl = mob.getPersistentData().m_128454_("dulling_veil_until") > now;
            boolean locked = mob.getPersistentData().m_128454_("dulling_veil_lock_until") > now;
            // Mobs with neither deadline ahead are never ticked here.
            if (underControl || locked) {
                VeilMindControl.tickVeiledHost(mob);
            }
        }
    }
}
