/*
 * Handler set by playStart on the start-done phase. It re-enters the start phase, so the start
 * animation loops.
 */
package garteto.creature;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class PlayStartListener implements PhaseListener {

    final Creature creature;
    
    PlayStartListener(Creature creature) {
        this.creature = creature;
    }
    
    @Override
    public void onComplete(FrameAnimation animation, AnimationPhase phase) {
        creature.gotoFrame(2);
    }
}
