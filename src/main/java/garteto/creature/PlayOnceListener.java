package garteto.creature;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseCallback;

/**
 * After the end phase, goes back to the repeating start phase.
 */
class PlayOnceListener implements PhaseCallback {

    final Creature creature;
    
    PlayOnceListener(Creature creature) {
        this.creature = creature;
    }
    
    @Override
    public void onPhase(FrameAnimation animation, AnimationPhase phase) {
        creature.playStart("none");
    }
}
