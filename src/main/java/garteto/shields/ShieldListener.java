/*
 * Disposes the shield animation when its phase completes, detaching it from the owning
 * ShieldActor.
 */
package garteto.shields;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class ShieldListener implements PhaseListener
{
    final ShieldActor owner;

    ShieldListener(ShieldActor aThis)
    {
        super();
        owner = aThis;
    }

    @Override
    public void onComplete(FrameAnimation actor, AnimationPhase phase)
    {
        // disconnecting actor for disposal
        owner.shieldActor.dispose();
        // Clearing the reference makes getActor return null from now on.
        owner.shieldActor = null;
    }
}
