/*
 * Keeps entities counted as dull from targeting or hurting one another. isDull decides membership
 * from the entity type tag minecraft:dull, a "dull" entry in m_19880_, or a "dull" persistent-data
 * flag, and for projectiles and area effect clouds also from their owner. Highest-priority target,
 * attack and hurt handlers cancel the event when both sides are dull and reset the victim's or
 * attacker's aggression. The explosion handler strips dull entities from a dull exploder's list of
 * affected entities.
 */
package net.mcreator.thedulling;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Explosion;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   bus = Mod.EventBusSubscriber.Bus.FORGE,
   modid = "thedulling"
)
public class DullAllyGuard {
   /**
    * Entity-type tag minecraft:dull, built in the static initializer below.
    */
   public static final TagKey<EntityType<?>> DULL_TAG;

   /**
    * Null gives false, so a projectile or cloud with no owner counts as dull only through its own
    * markers; the checks run in order and the first match returns.
    */
   public static boolean isDull(Entity e) {
      if (e == null) {
         return false;
      } else if (e.m_6095_().m_204039_(DULL_TAG)) {
         return true;
      } else if (e.m_19880_().contains("dull")) {
         return true;
      } else if (e.getPersistentData().m_128471_("dull")) {
         return true;
      } else if (e instanceof Projectile) {
         // Projectiles and clouds count as dull when their owner is
         Projectile p = (Projectile)e;
         // The recursion follows the owner chain, so an owner that is itself a projectile is
         // checked the same way.
         return isDull(p.m_19749_());
      } else {
         if (e instanceof AreaEffectCloud) {
            AreaEffectCloud cloud = (AreaEffectCloud)e;
            if (isDull(cloud.m_19749_())) {
               return true;
            }
         }

         return false;
      }
   }

   private static void clearAggro(Mob mob) {
      if (mob != null) {
         // Nulls both m_6710_ and m_6703_, then erases two brain memories; any Throwable from the
         // erasure is swallowed, so the nulled fields still stand.
         mob.m_6710_((LivingEntity)null);
         mob.m_6703_((LivingEntity)null);

         try {
            mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
            mob.m_6274_().m_21936_(MemoryModuleType.f_26334_);
         } catch (Throwable ignored) {
         }

      }
   }

   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onTargetChange(LivingChangeTargetEvent e) {
      LivingEntity attacker = e.getEntity();
      LivingEntity newTarget = e.getNewTarget();
      // A null new target is left alone.
      if (newTarget == null) {
         return;
      } else {
         boolean attackerDull = isDull(attacker);
         if (!attackerDull) {
            return;
         } else if (!isDull(newTarget)) {
            return;
         } else {
            // Cancels only dull-on-dull targeting; a dull mob may still target anything else.
            e.setNewTarget((LivingEntity)null);
            if (attacker instanceof Mob) {
               Mob mob = (Mob)attacker;
               clearAggro(mob);
            }

         }
      }
   }

   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onLivingAttack(LivingAttackEvent e) {
      LivingEntity victim = e.getEntity();
      DamageSource src = e.getSource();
      if (!isDull(victim)) {
         return;
      } else {
         Entity direct = src.m_7640_();
         Entity trueSrc = src.m_7639_();
         // The attack is blocked if either the direct entity or the true source is dull, so an
         // ally's projectile or cloud is caught as well as a direct hit.
         if (!isDull(direct) && !isDull(trueSrc)) {
            return;
         } else {
            e.setCanceled(true);
            if (victim instanceof Mob) {
               Mob mob = (Mob)victim;
               clearAggro(mob);
            }

         }
      }
   }

   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onLivingHurt(LivingHurtEvent e) {
      LivingEntity victim = e.getEntity();
      if (!isDull(victim)) {
         return;
      } else {
         DamageSource src = e.getSource();
         Entity direct = src.m_7640_();
         Entity trueSrc = src.m_7639_();
         // Repeats the attack-stage test at the hurt stage, with the same cancel and aggro reset.
         if (!isDull(direct) && !isDull(trueSrc)) {
            return;
         } else {
            e.setCanceled(true);
            if (victim instanceof Mob) {
               Mob mob = (Mob)victim;
               clearAggro(mob);
            }

         }
      }
   }

   @SubscribeEvent
   public static void onExplosionDetonate(ExplosionEvent.Detonate e) {
      Explosion ex = e.getExplosion();
      Entity source = ex.getExploder();
      // Only dull exploders are filtered: an ownerless or non-dull explosion still reaches dull
      // entities, and non-dull entities stay in a dull blast.
      if (!isDull(source)) {
         return;
      } else {
         e.getAffectedEntities().removeIf(DullAllyGuard::isDull);
      }
   }

   static {
      DULL_TAG = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));
   }
}
