/*
 * Keeps a segment animation on its loop-done frame by jumping back to that frame whenever the
 * phase completes.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class TeleportEndListener implements PhaseListener
{
    final TeleportAbility owner;
    
    TeleportEndListener(final TeleportAbility owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onComplete(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        // The cast requires the animation to be a CharacterXmlParser; any other type throws
        // ClassCastException.
        frameAnimation.setFrame(((garteto.anim.CharacterXmlParser) frameAnimation).getLoopDonePhase().frame);
    }
}
