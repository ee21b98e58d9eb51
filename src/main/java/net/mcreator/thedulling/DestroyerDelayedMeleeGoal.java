/*
 * Mob AI goal that chases the current target and performs a timed melee swing, applying damage at
 * a chosen tick inside the swing rather than when it begins, then waiting out a cooldown. Each
 * tick either advances a swing in progress or paths toward the target and starts a swing once it
 * is in range. Mobs implementing DelayedMeleeState are kept in step with the swing's start,
 * current tick and stop. An optional HitTickAction fires at the damage tick.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class DestroyerDelayedMeleeGoal extends Goal {
   private final Mob mob;
   private final double speed;
   private final boolean longMemory;
   private final int animTicks;
   private final int hitTick;
   private final int cooldownTicks;
   private int animTick = 0;
   private int cooldown = 0;
   private boolean inAttack = false;
   private boolean didHit = false;
   private final double reachSqr = 8.0D;
   private DestroyerDelayedMeleeGoal.HitTickAction hitTickAction = null;

   public DestroyerDelayedMeleeGoal(Mob mob, double speed, boolean longMemory, int animTicks, int hitTick, int cooldownTicks) {
      this.mob = mob;
      this.speed = speed;
      this.longMemory = longMemory;
      // The clamps keep the timeline consistent: a swing lasts at least one tick and its hit tick
      // falls inside it, so animTicks 20 with hitTick 30 gives hitTick 20; a negative cooldown
      // becomes 0.
      this.animTicks = Math.max(1, animTicks);
      this.hitTick = Math.max(0, Math.min(hitTick, this.animTicks));
      this.cooldownTicks = Math.max(0, cooldownTicks);
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
   }

   public DestroyerDelayedMeleeGoal setHitTickAction(DestroyerDelayedMeleeGoal.HitTickAction action) {
      this.hitTickAction = action;
      return this;
   }

   /**
    * Runs at most once per swing, at the damage tick, whether or not the damage connected.
    */
   protected void onHitTick(LivingEntity target, boolean hitConnected) {
      if (this.hitTickAction != null) {
         this.hitTickAction.run(this.mob, target, hitConnected);
      }

   }

   public boolean m_183429_() {
      return true;
   }

   public boolean m_8036_() {
      LivingEntity t = this.mob.m_5448_();
      return t != null && t.m_6084_();
   }

   public boolean m_8045_() {
      LivingEntity t = this.mob.m_5448_();
      if (t != null && t.m_6084_()) {
         // While the target is valid, a swing in progress keeps the goal running so it is not cut
         // short; without longMemory the goal also ends once the navigation's m_26571_ returns
         // true.
         if (this.inAttack) {
            return true;
         } else if (!this.longMemory) {
            return !this.mob.m_21573_().m_26571_();
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   public void m_8056_() {
      this.animTick = 0;
      this.cooldown = 0;
      this.inAttack = false;
      this.didHit = false;
      this.mob.m_21561_(true);
   }

   /**
    * Resets the swing state but leaves cooldown untouched; m_8056_ zeroes it on the next start.
    */
   public void m_8041_() {
      this.animTick = 0;
      this.inAttack = false;
      this.didHit = false;
      this.mob.m_21561_(false);
      this.mob.m_21573_().m_26573_();
      if (this.mob instanceof DelayedMeleeState) {
         DelayedMeleeState delayed = (DelayedMeleeState)this.mob;
         delayed.stopDelayedMelee();
         delayed.setDelayedMeleeTick(0);
      }

   }

   public void m_8037_() {
      LivingEntity target = this.mob.m_5448_();
      if (target != null) {
         this.mob.m_21561_(true);
         this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
         // The cooldown counts down on every tick, but it is only set when a swing ends, so in
         // effect it runs after the swing.
         if (this.cooldown > 0) {
            --this.cooldown;
         }

         if (this.inAttack) {
            // animTick is raised before the hit check, so hitTick 0 and hitTick 1 both land on the
            // first tick of the swing.
            ++this.animTick;
            if (this.mob instanceof DelayedMeleeState) {
               DelayedMeleeState delayed = (DelayedMeleeState)this.mob;
               delayed.setDelayedMeleeTick(this.animTick);
            }

            // Damage lands partway through the swing animation
            if (!this.didHit && this.animTick >= this.hitTick) {
               boolean hitConnected = false;
               // The hit accepts m_20280_ up to 17.0, wider than the 8.0 needed to start a swing,
               // so a target that stepped back a little is still struck; a miss or a false m_7327_
               // still marks the hit as done.
               if (target.m_6084_() && this.mob.m_20280_(target) <= 17.0D) {
                  hitConnected = this.mob.m_7327_(target);
               }

               this.onHitTick(target, hitConnected);
               this.didHit = true;
            }

            // Example with animTicks 20, hitTick 10 and cooldownTicks 40: damage comes on the 10th
            // swing tick, the swing ends on the 20th, and the next swing can start 40 ticks later.
            if (this.animTick >= this.animTicks) {
               this.inAttack = false;
               this.animTick = 0;
               this.didHit = false;
               this.cooldown = this.cooldownTicks;
               if (this.mob instanceof DelayedMeleeState) {
                  DelayedMeleeState delayed = (DelayedMeleeState)this.mob;
                  delayed.stopDelayedMelee();
                  delayed.setDelayedMeleeTick(0);
               }
            }

         } else {
            // Pathing is requested on every tick at twice the configured speed.
            this.mob.m_21573_().m_5624_(target, this.speed * 2.0D);
            if (this.cooldown == 0 && this.isInRange(target)) {
               this.inAttack = true;
               this.animTick = 0;
               this.didHit = false;
               if (this.mob instanceof DelayedMeleeState) {
                  DelayedMeleeState delayed = (DelayedMeleeState)this.mob;
                  delayed.startDelayedMelee();
                  delayed.setDelayedMeleeTick(0);
               }

               // Navigation stops as the swing begins, so the mob stands still through it.
               this.mob.m_6674_(InteractionHand.MAIN_HAND);
               this.mob.m_21573_().m_26573_();
            }
         }
      }
   }

   private boolean isInRange(LivingEntity target) {
      return this.mob.m_20280_(target) <= 8.0D;
   }

   @FunctionalInterface
   public interface HitTickAction {
      void run(Mob mob, LivingEntity target, boolean hitConnected);
   }
}
