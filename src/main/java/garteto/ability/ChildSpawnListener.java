package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

/**
 * Marks the death animation finished and reruns destroy, which now takes the real death branch.
 */
class ChildSpawnListener implements PhaseListener {

    final SplittingEnemy owner;

    ChildSpawnListener(SplittingEnemy owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(FrameAnimation source, AnimationPhase phase) {
        owner.deathAnimationDone = true;
        owner.destroy();
    }
}
