/*
 * Default callback of playAnimation. Once the action phase completes, it moves the creature into
 * its end phase without a sound.
 */
package garteto.creature;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class PlayIdleListener implements PhaseListener {

    final Creature creature;
    
    PlayIdleListener(Creature creature) {
        this.creature = creature;
    }
    
    @Override
    public void onComplete(FrameAnimation animation, AnimationPhase phase) {
        creature.playEnd("none", null);
    }
}
