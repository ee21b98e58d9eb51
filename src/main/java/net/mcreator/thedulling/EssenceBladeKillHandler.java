package net.mcreator.thedulling;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.entity.EssenceRuneEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.item.EssenceBladeItem;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side handler that spawns an {@link EssenceRuneEntity} at the death position
 * when an {@link EssenceBladeItem} wielder kills a qualifying mob (max health >= 16).
 *
 * Cooldown: 200 ticks (10 seconds) per killer UUID.
 *
 * The killer is the living entity the damage source attributes the kill to, so
 * projectile kills count for the shooter as long as they hold the blade.
 */
@Mod.EventBusSubscriber(modid = "thedulling")
public final class EssenceBladeKillHandler {

    private EssenceBladeKillHandler() {}

    private static final int RUNE_COOLDOWN_TICKS = 200;       // 10s per killer
    private static final float MIN_TARGET_MAX_HEALTH = 16.0f; // skip vermin

    /** Per-killer cooldown tracker, keyed by killer UUID. */
    private static final Map<UUID, Long> NEXT_RUNE_SPAWN_TICK = new HashMap<>();

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity slain = event.getEntity();
        // Deaths on the client side are ignored; only a ServerLevel can spawn the rune.
        if (!(slain.m_9236_() instanceof ServerLevel level)) return;

        // Skip weak mobs.
        if (slain.m_21233_() < MIN_TARGET_MAX_HEALTH) return;

        // Resolve killer. Only attribute if the attacker is a living entity holding our blade.
        Entity attackerEntity = event.getSource().m_7639_();
        // The instanceof test also rejects a null attacker, so deaths with no attributed living
        // killer never spawn a rune.
        if (!(attackerEntity instanceof LivingEntity attacker)) return;
        ItemStack weapon = attacker.m_21205_();
        // Only the stack read here counts. A blade carried anywhere else does not qualify.
        if (!(weapon.m_41720_() instanceof EssenceBladeItem)) return;

        long gameTime = level.m_46467_();
        UUID attackerId = attacker.m_20148_();
        long nextAllowedTick = NEXT_RUNE_SPAWN_TICK.getOrDefault(attackerId, 0L);
        // Example: a rune spawned at tick 1000 stores 1200. A kill at tick 1199 is skipped and one
        // at tick 1200 is allowed.
        if (gameTime < nextAllowedTick) return;

        // Spawn rune at the death position (slightly above ground so it doesn't sink).
        EssenceRuneEntity rune =
                ThedullingModEntities.ESSENCE_RUNE.get().m_20615_(level);
        // No cooldown is stored when creation fails, so the next qualifying kill tries again.
        if (rune == null) return;
        // The yaw is random in [0, 360) and the pitch is level.
        rune.m_7678_(slain.m_20185_(), slain.m_20186_() + 0.05,
                slain.m_20189_(), level.f_46441_.m_188501_() * 360F, 0F);
        level.m_7967_(rune);

        // Set cooldown.
        NEXT_RUNE_SPAWN_TICK.put(attackerId, gameTime + RUNE_COOLDOWN_TICKS);

        // Cleanup so the map doesn't grow unbounded.
        cleanupOldCooldowns(gameTime);
    }

    /** Drops cooldown entries that expired more than 1200 ticks ago. */
    private static void cleanupOldCooldowns(long gameTime) {
        Iterator<Map.Entry<UUID, Long>> it =
                NEXT_RUNE_SPAWN_TICK.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> entry = it.next();
            // Dropping an expired entry changes nothing, because a missing key defaults to 0 and
            // is always allowed. Example: a stored tick of 5200 is removed once gameTime exceeds
            // 6400.
            if (gameTime > entry.getValue() + 1200L) it.remove();
        }
    }
}
