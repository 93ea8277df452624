/*
 * When the launch animation phase completes, replays the start of the boat's "none" animation
 * through playStart.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class TorpedoBoatEndListener implements PhaseListener {

    final TorpedoBoat owner;

    TorpedoBoatEndListener(TorpedoBoat owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(FrameAnimation source, AnimationPhase phase) {
        owner.playStart("none");
    }
}
