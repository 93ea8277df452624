package garteto.creature;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

/**
 * Re-enters the loop phase with the same effect, delayed by loopSoundDelay. The handler on frame 9
 * stays set, so looping continues until it is replaced.
 */
class LoopListener implements PhaseListener {

    final Creature creature;
    
    private final String animName;
    
    LoopListener(Creature creature, String effect) {
        this.creature = creature;
        this.animName = effect;
    }
    
    @Override
    public void onComplete(FrameAnimation animation, AnimationPhase phase) {
        creature.gotoFrameAfter(8, animName, creature.loopSoundDelay);
    }
}
