package garteto.creature;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseCallback;

/**
 * Restarts the start phase when it ends, so it repeats until another play call replaces it.
 */
class PlayStartListener implements PhaseCallback {

    final Creature creature;
    
    PlayStartListener(Creature creature) {
        this.creature = creature;
    }
    
    @Override
    public void onPhase(FrameAnimation animation, AnimationPhase phase) {
        creature.gotoFrame(2);
    }
}
