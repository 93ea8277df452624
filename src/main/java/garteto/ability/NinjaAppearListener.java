/*
 * Runs when the ninjaFishAppear phase completes. It marks the move finished, which lets later
 * grabs reach the normal grab, and then replays the owner's start phase.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class NinjaAppearListener implements PhaseListener
{
    final NinjaDisappearListener disappearListener;
    
    NinjaAppearListener(final NinjaDisappearListener disappearListener) {
        super();
        this.disappearListener = disappearListener;
    }
    
    @Override
    public void onComplete(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        this.disappearListener.owner.disappeared = true;
        this.disappearListener.owner.disappearing = false;
        this.disappearListener.owner.playStart("none");
    }
}
