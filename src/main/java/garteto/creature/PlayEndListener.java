/*
 * Phase callback set by playOnce. When the action phase completes, it jumps the creature to its
 * final phase, frame 12.
 */
package garteto.creature;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class PlayEndListener implements PhaseListener {

    final Creature creature;
    
    PlayEndListener(Creature creature) {
        this.creature = creature;
    }
    
    @Override
    public void onComplete(FrameAnimation animation, AnimationPhase phase) {
        creature.gotoFrame(12);
    }
}
