/*
 * Runs timed dark lance volleys on the server: start registers a volley for a caster and target,
 * and a Forge server-tick handler advances each registered volley once per tick, dropping any
 * whose tick returns false. Volleys live in one shared static list that start appends to, isActive
 * scans, and onServerTick iterates and prunes. A volley stores its caster and target by UUID and
 * resolves them from its level on every tick. On its first tick it computes nine hover points and
 * spawns the nine lances, then only counts ticks until it expires.
 */
package net.mcreator.thedulling;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.entity.DarkLanceEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
   modid = "thedulling",
   bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class DarkLanceVolleyAttackManager {
   /**
    * Registered volleys in start order; at most one per caster UUID, because start refuses any
    * caster that isActive already finds here.
    */
   private static final List<DarkLanceVolleyAttackManager.Instance> ACTIVE = new LinkedList();

   private DarkLanceVolleyAttackManager() {
   }

   /**
    * Returns true only when a new volley was queued: both entities non-null, the caster's m_9236_
    * level a ServerLevel, both passing m_6084_, and no volley already running for this caster;
    * every refusal returns false and leaves the list unchanged.
    */
   public static boolean start(LivingEntity caster, LivingEntity target) {
      if (caster != null && target != null) {
         if (!(caster.m_9236_() instanceof ServerLevel level)) {
            return false;
         } else if (caster.m_6084_() && target.m_6084_()) {
            if (isActive(caster)) {
               return false;
            } else {
               ACTIVE.add(new DarkLanceVolleyAttackManager.Instance(level, caster, target));
               return true;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Linear scan that compares each stored caster UUID with this caster's m_20148_; a null caster
    * or an empty list gives false.
    */
   public static boolean isActive(LivingEntity caster) {
      if (caster == null) {
         return false;
      } else {
         UUID id = caster.m_20148_();
         Iterator iterator = ACTIVE.iterator();

         DarkLanceVolleyAttackManager.Instance instance;
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            instance = (DarkLanceVolleyAttackManager.Instance)iterator.next();
         } while(!instance.casterId.equals(id));

         return true;
      }
   }

   @SubscribeEvent
   public static void onServerTick(TickEvent.ServerTickEvent event) {
      // Works only in the END phase, and skips making an iterator when nothing is queued.
      if (event.phase == TickEvent.Phase.END && !ACTIVE.isEmpty()) {
         Iterator<DarkLanceVolleyAttackManager.Instance> it = ACTIVE.iterator();

         while(it.hasNext()) {
            DarkLanceVolleyAttackManager.Instance instance = it.next();
            if (!instance.tick()) {
               // Removing through the iterator keeps the loop valid while the list shrinks.
               it.remove();
            }
         }
      }

   }

   /**
    * One volley: its level, the two UUIDs, a tick counter, and the nine start and hover points
    * that are filled once and then read by spawnAllLances.
    */
   private static final class Instance {
      private static final int LANCE_COUNT = 9;
      private final ServerLevel level;
      private final UUID casterId;
      private final UUID targetId;
      private int tick = 0;
      private boolean positionsPrepared = false;
      private boolean spawned = false;
      private final Vec3[] starts = new Vec3[9];
      private final Vec3[] hovers = new Vec3[9];

      private Instance(ServerLevel level, LivingEntity caster, LivingEntity target) {
         this.level = level;
         this.casterId = caster.m_20148_();
         this.targetId = target.m_20148_();
      }

      /**
       * Returns false, ending the volley, as soon as the caster or target cannot be resolved or
       * fails m_6084_. Otherwise the counter rises before any check, so positions are prepared and
       * lances spawned on the first call (tick 1), and the volley lasts until the 150th successful
       * call, when tick < 150 becomes false.
       */
      private boolean tick() {
         LivingEntity caster = this.getCaster();
         LivingEntity target = this.getTarget();
         if (caster != null && caster.m_6084_() && target != null && target.m_6084_()) {
            ++this.tick;
            if (!this.positionsPrepared) {
               this.prepareLancePositions(caster, target);
               this.positionsPrepared = true;
            }

            if (!this.spawned && this.tick == 1) {
               this.spawnAllLances(caster, target);
               this.spawned = true;
            }

            return this.tick < 150;
         } else {
            return false;
         }
      }

      private LivingEntity getCaster() {
         // Looked up by UUID on each tick, so an entity that is no longer in the level yields null
         // and ends the volley.
         Entity entity = this.level.m_8791_(this.casterId);
         return entity instanceof LivingEntity ? (LivingEntity)entity : null;
      }

      private LivingEntity getTarget() {
         Entity entity = this.level.m_8791_(this.targetId);
         return entity instanceof LivingEntity ? (LivingEntity)entity : null;
      }

      private void prepareLancePositions(LivingEntity caster, LivingEntity target) {
         // Positions use the caster and target as they stand on the first tick only; later
         // movement does not shift them.
         Vec3 casterCenter = caster.m_20182_().m_82520_(0.0D, (double)caster.m_20206_() + 0.35D, 0.0D);
         Vec3 targetCenter = target.m_20182_().m_82520_(0.0D, (double)target.m_20206_() * 0.5D, 0.0D);
         Vec3 forward = targetCenter.m_82546_(casterCenter);
         // The direction is flattened by zeroing y, so the arc stays level even when the target is
         // above or below the caster.
         forward = new Vec3(forward.f_82479_, 0.0D, forward.f_82481_);
         // If the target is straight above or below, the flattened vector is near zero, so the
         // caster's m_20252_ direction is tried, and failing that a fixed +Z direction, so
         // normalising always has a non-zero vector.
         if (forward.m_82556_() < 1.0E-6D) {
            forward = caster.m_20252_(1.0F);
            forward = new Vec3(forward.f_82479_, 0.0D, forward.f_82481_);
         }

         if (forward.m_82556_() < 1.0E-6D) {
            forward = new Vec3(0.0D, 0.0D, 1.0D);
         }

         forward = forward.m_82541_();
         Vec3 back = forward.m_82490_(-1.0D);
         // right is forward turned a quarter turn about the vertical axis: (x, z) becomes (z, -x).
         Vec3 right = (new Vec3(forward.f_82481_, 0.0D, -forward.f_82479_)).m_82541_();
         double arcRadius = 5.15D;
         double baseHeight = (double)caster.m_20206_() + 2.25D;

         // Lances fan out on an arc behind the caster, raised higher toward the middle
         for(int i = 0; i < 9; ++i) {
            // u runs 0, 0.125 … 1 across the nine lances, so the angle steps by 20 degrees from
            // -80 to +80, measured from straight behind. For i = 4 the angle is 0, which puts the
            // lance 5.15 directly behind, and arch = sin(pi * 0.5) = 1 gives yHover = baseHeight +
            // 2.9; the end lances (arch 0) sit at baseHeight + 1.55.
            double u = (double)i / 8.0D;
            double angle = Math.toRadians(-80.0D + 160.0D * u);
            Vec3 horizontal = back.m_82490_(Math.cos(angle) * arcRadius).m_82549_(right.m_82490_(Math.sin(angle) * arcRadius));
            double arch = Math.sin(3.141592653589793D * u);
            double yHover = baseHeight + 1.55D + arch * 1.35D;
            Vec3 hover = caster.m_20182_().m_82549_(horizontal).m_82520_(0.0D, yHover, 0.0D);
            // Each lance starts 2.65 below its hover point; both points are handed to
            // initDarkVolley.
            Vec3 start = hover.m_82520_(0.0D, -2.65D, 0.0D);
            this.starts[i] = start;
            this.hovers[i] = hover;
         }

      }

      private void spawnAllLances(LivingEntity caster, LivingEntity target) {
         for(int i = 0; i < 9; ++i) {
            // The null checks only matter if this runs before prepareLancePositions; tick always
            // prepares the points first.
            if (this.starts[i] != null && this.hovers[i] != null) {
               DarkLanceEntity lance = new DarkLanceEntity((EntityType)ThedullingModEntities.DARK_LANCE.get(), this.level);
               // Timings stagger by index: lance 0 gets capture 32 and throw 42, and lance 8 gets
               // capture 72 and throw 98, so the throws ripple across the arc.
               int captureTick = 32 + i * 5;
               int throwTick = 42 + i * 7;
               lance.initDarkVolley(caster, target, i, this.starts[i], this.hovers[i], captureTick, throwTick);
               this.level.m_7967_(lance);
               this.playLanceCast(this.starts[i], caster, i);
            }
         }

      }

      private void playLanceCast(Vec3 pos, LivingEntity caster, int index) {
         // The sound is resolved from the registry on every call, and is silently skipped if the
         // id is not registered.
         SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:lancecast"));
         if (sound != null) {
            // Pitch rises by 0.015 per index, plus up to 0.08 of random jitter: lance 0 starts
            // from 0.72 and lance 8 from 0.84.
            this.level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, sound, caster.m_5720_(), 1.65F, 0.72F + (float)index * 0.015F + this.level.f_46441_.m_188501_() * 0.08F);
         }

      }
   }
}
