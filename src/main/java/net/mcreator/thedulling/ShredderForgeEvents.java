/*
 * Multiplies and scatters the drops of mobs killed by shredder damage, and spawns their experience
 * orbs, as two Forge event handlers. Both handlers run only on the server level and only when the
 * damage source matches ShredderBlockEntity.SHREDDER_DAMAGE, the mob's persistent data has the
 * TheDullingShredderActive flag set, and a game rule read through the level's game rules is on.
 * The drops handler edits the event's own drop collection, so added items fall with the vanilla
 * ones. The death handler reads the mob's experience reward through a mixin invoker.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.mcreator.thedullingmixin.LivingEntityExperienceInvoker;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes to the Forge bus, so both static methods are found and registered without any
 * explicit registration call.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShredderForgeEvents {
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel)) return;
        ServerLevel level = (ServerLevel) entity.m_9236_();
        if (!event.getSource().m_276093_(ShredderBlockEntity.SHREDDER_DAMAGE)) return;
        // Only apply for mobs marked as being shredded
        if (!entity.getPersistentData().m_128471_("TheDullingShredderActive")) return;
        if (!level.m_46469_().m_46207_(GameRules.f_46135_)) return;
        // A missing or small stored multiplier is raised to 2, so shredded mobs always drop at
        // least double; a stored 3 runs the copy loop for i = 1 and 2, giving three of each drop
        // in all.
        int multiplier = Math.max(2, entity.getPersistentData().m_128451_("TheDullingShredderLootMultiplier"));
        Collection<ItemEntity> drops = event.getDrops();
        // Copies are made from this snapshot rather than from the live collection, because the
        // loop below adds to drops and would otherwise copy its own copies.
        List<ItemEntity> originalDrops = new ArrayList<>(drops);
        // Scatter the original drops outward.
        for (ItemEntity original : originalDrops) {
            ShredderBlockEntity.randomizeItemMotion(original, level.f_46441_);
        }
        // Starts at 1 because the originals already count as the first share.
        for (int i = 1; i < multiplier; ++i) {
            for (ItemEntity original : originalDrops) {
                ItemStack copy = original.m_32055_().m_41777_();
                // Empty stacks are skipped so no blank item entities are added.
                if (copy.m_41619_()) continue;
                // Copies appear 0.6 above the mob's feet, the same origin used for the special
                // loot below.
                ItemEntity duplicated = new ItemEntity(level, entity.m_20185_(), entity.m_20186_() + 0.6, entity.m_20189_(), copy);
                duplicated.m_32060_();
                // Scatter each copy the same way as the originals.
                ShredderBlockEntity.randomizeItemMotion(duplicated, level.f_46441_);
                drops.add(duplicated);
            }
        }
        // Attempt to spawn special loot for known entity types
        ResourceLocation specialLoot = ShredderBlockEntity.getSpecialEntityLoot(entity.m_6095_());
        // A null result means the entity type has no extra loot table and nothing more is added.
        if (specialLoot != null) {
            // The loot context carries the dying mob, its position and the killing damage source,
            // built against the entity parameter set used for mob loot.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81455_, entity)
                    .m_287286_(LootContextParams.f_81460_, entity.m_20182_())
                    .m_287286_(LootContextParams.f_81457_, event.getSource())
                    .m_287235_(LootContextParamSets.f_81415_);
            LootTable table =
                    level.m_7654_().m_278653_().m_278676_(specialLoot);
            List<ItemStack> specialDrops = table.m_287195_(params);
            Vec3 origin = new Vec3(entity.m_20185_(), entity.m_20186_() + 0.6, entity.m_20189_());
            for (ItemStack stack : specialDrops) {
                ItemEntity item = new ItemEntity(level, origin.f_82479_, origin.f_82480_, origin.f_82481_, stack.m_41777_());
                item.m_32060_();
                ShredderBlockEntity.randomizeItemMotion(item, level.f_46441_);
                drops.add(item);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (!event.getSource().m_276093_(ShredderBlockEntity.SHREDDER_DAMAGE)) return;
        // Only spawn XP for the mob that was actually being shredded.
        if (!entity.getPersistentData().m_128471_("TheDullingShredderActive")) return;
        if (!level.m_46469_().m_46207_(GameRules.f_46135_)) return;
        // No orbs are spawned when the mob's recorded attacker is a Player.
        if (entity.m_21232_() instanceof Player) return;
        int xp = 0;
        try {
            xp = ((LivingEntityExperienceInvoker)entity).thedulling$invokeGetExperienceReward();
        } catch (Throwable e) {
            xp = 0;
        }
        if (xp > 0) ExperienceOrb.m_147082_(level, entity.m_20182_(), xp);
    }
}
