// Stand-in for GeckoLib 4's AnimationController: keeps its current animation and state; the predicate sets it each client tick.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.ToDoubleFunction;

public class AnimationController<T extends GeoAnimatable> {
    public enum State { RUNNING, TRANSITIONING, PAUSED, STOPPED }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    protected State animationState = State.STOPPED;
    protected RawAnimation currentRawAnimation;
    protected RawAnimation.Stage currentStage;
    protected final Queue<RawAnimation.Stage> animationQueue = new ArrayDeque<>();
    protected boolean needsAnimationReload;
    protected double stageTicks;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() { return name; }
    public State getAnimationState() { return animationState; }

    public void forceAnimationReset() { needsAnimationReload = true; }

    public void stop() {
        animationState = State.STOPPED;
        currentStage = null;
        animationQueue.clear();
    }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (needsAnimationReload || !rawAnimation.equals(currentRawAnimation)) {
            currentRawAnimation = rawAnimation;
            animationQueue.clear();
            animationQueue.addAll(rawAnimation.getAnimationStages());
            currentStage = animationQueue.poll();
            stageTicks = 0;
            animationState = transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
            needsAnimationReload = false;
        }
    }

    /** One client tick: runs the predicate, then advances the current stage. lengthTicks answers an animation's length (< 0: unknown). */
    public void process(AnimationState<T> state, ToDoubleFunction<String> lengthTicks) {
        state.withController(this);
        if (stateHandler.handle(state) == PlayState.STOP) {
            stop();
            currentRawAnimation = null; // a stopped controller replays its next animation from the start
            return;
        }
        if (currentStage == null) {
            stop(); // finished: the same animation plays again only after forceAnimationReset
            return;
        }
        stageTicks++;
        if (animationState == State.TRANSITIONING) {
            if (stageTicks >= transitionLength) {
                animationState = State.RUNNING;
                stageTicks = 0;
            }
            return;
        }
        // LOOP stages never advance here, and no keyframes are applied to bones; this only tracks
        // which stage is current, while GeckoLib's controller also poses the model's bones.
        if (animationState != State.RUNNING || currentStage.loopType() == RawAnimation.LoopType.LOOP)
            return;
        double length = Math.max(0, lengthTicks.applyAsDouble(currentStage.animationName()));
        if (stageTicks >= length) {
            if (currentStage.loopType() == RawAnimation.LoopType.HOLD_ON_LAST_FRAME && animationQueue.isEmpty())
                return;
            currentStage = animationQueue.poll();
            stageTicks = 0;
            if (currentStage == null)
                animationState = State.STOPPED;
        }
    }
}
