/*
 * Default callback of playEnd. Once the end phase completes, it restarts the creature's start
 * phase, which then repeats.
 */
package garteto.creature;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class PlayOnceListener implements PhaseListener {

    final Creature creature;
    
    PlayOnceListener(Creature creature) {
        this.creature = creature;
    }
    
    @Override
    public void onComplete(FrameAnimation animation, AnimationPhase phase) {
        creature.playStart("none");
    }
}
