package garteto.ability;

import garteto.anim.ActionCallback;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

/**
 * Frame callback that keeps each segment on the end frame of its frame data while the fish holds
 * its grab.
 */
class TeleportEndListener implements ActionCallback
{
    final TeleportAbility owner;
    
    TeleportEndListener(final TeleportAbility owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        frameAnimation.setFrame(frameAnimation.getFrameData().end);
    }
}
