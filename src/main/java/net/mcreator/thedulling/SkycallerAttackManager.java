/*
 * Picks and runs the attacks of a single flying mob, one at a time with a cooldown between them.
 * The mob calls tick every game tick; on the server it either advances the running attack, counts
 * down the cooldown, or starts a randomly chosen attack. Each attack implements the nested
 * interface and is built fresh from a factory for every use, so no attack state carries over
 * between uses. Losing the target stops any running attack and clears the cooldown.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.mcreator.thedulling.entity.SkycallerEntity;
import net.minecraft.world.entity.LivingEntity;

public class SkycallerAttackManager {
    private final SkycallerEntity mob;
    private final List<Function<SkycallerEntity, SkycallerAttack>> attackFactories = new ArrayList<>();
    private SkycallerAttack activeAttack;
    private String lastAttackId = "";
    /**
     * The first attack waits 40 ticks after the mob starts ticking with a target.
     */
    private int cooldownTicks = 40;

    public SkycallerAttackManager(SkycallerEntity mob) {
        this.mob = mob;
        this.attackFactories.add(SkycallerCastBeamRainAttack::new);
        this.attackFactories.add(SkycallerDimensionalVolleyAttack::new);
        this.attackFactories.add(SkycallerLightningLineAttack::new);
        this.attackFactories.add(SkycallerQuasarBombAttack::new);
    }

    public void tick() {
        // The client side does nothing, so attacks and cooldowns exist only on the server.
        if (this.mob.m_9236_().f_46443_) {
            return;
        }
        LivingEntity target = this.mob.m_5448_();
        if (target != null && target.m_6084_()) {
            if (this.activeAttack != null) {
                this.activeAttack.tick();
                // Finishing is checked straight after the attack's tick, so its final tick still
                // runs before stop is called.
                if (this.activeAttack.isFinished()) {
                    String finishedId = this.activeAttack.getId();
                    this.activeAttack.stop();
                    this.activeAttack = null;
                    this.lastAttackId = finishedId;
                    // The next attack waits 50 to 70  ticks, since the random part is 0 to 20.
                    this.cooldownTicks = 50 + this.mob.m_217043_().m_188503_(21);
                }
                return;
            }
            if (this.cooldownTicks > 0) {
                --this.cooldownTicks;
                return;
            }
            this.activeAttack = this.createNextAttack();
            if (this.activeAttack != null) {
                this.activeAttack.start();
            }
            return;
        }
        this.stopActiveAttack();
        // Clearing the cooldown lets the next attack begin on the first tick after a new target is
        // found.
        this.cooldownTicks = 0;
        this.mob.resetIdleAnimationName();
    }

    public boolean isAttackActive() {
        return this.activeAttack != null;
    }

    public void stopActiveAttack() {
        if (this.activeAttack != null) {
            this.activeAttack.stop();
            this.activeAttack = null;
        }
    }

    private SkycallerAttack createNextAttack() {
        if (this.attackFactories.isEmpty()) {
            return null;
        }
        ArrayList<Function<SkycallerEntity, SkycallerAttack>> candidates = new ArrayList<>(this.attackFactories);
        // Avoid repeating the previous attack when there is another option
        if (candidates.size() > 1 && this.lastAttackId != null && !this.lastAttackId.isEmpty()) {
            // The id is read from a throwaway instance, so every factory's constructor runs here;
            // with four attacks, the previous one is left out and one of the other three is
            // picked.
            candidates.removeIf(factory -> {
                SkycallerAttack preview = factory.apply(this.mob);
                return this.lastAttackId.equals(preview.getId());
            });
        }
        // This fallback only matters if every factory gives the same id as the last attack, and
        // then repeats are allowed.
        if (candidates.isEmpty()) {
            candidates = new ArrayList<>(this.attackFactories);
        }
        return candidates.get(this.mob.m_217043_().m_188503_(candidates.size())).apply(this.mob);
    }

    /**
     * An attack gets start once, tick every game tick until isFinished returns true, then stop
     * once; stop also runs early if the target is lost.
     */
    public static interface SkycallerAttack {
        public String getId();

        public void start();

        public void tick();

        public void stop();

        public boolean isFinished();
    }
}
