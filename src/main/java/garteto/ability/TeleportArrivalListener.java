/*
 * Finishes a teleport when the end phase completes. It sets the body index and row to
 * teleportTargetIndex and adds the fish to that lane's attackers, which mirrors the removal in
 * teleport. It clears teleporting before playStart, so hide, addAttachment and grabTarget work
 * again from the restart on.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.model.Transform;

class TeleportArrivalListener implements PhaseListener
{
    final TeleportMoveListener moveListener;
    
    TeleportArrivalListener(final TeleportMoveListener moveListener) {
        super();
        this.moveListener = moveListener;
    }
    
    @Override
    public void onComplete(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        this.moveListener.owner.setBodyIndex(this.moveListener.owner.teleportTargetIndex);
        this.moveListener.owner.setRow(this.moveListener.owner.teleportTargetIndex);
        ((Transform)this.moveListener.owner.levelScreen.levelStage.lanes.get(this.moveListener.owner.teleportTargetIndex)).attackers.add(this.moveListener.owner);
        this.moveListener.owner.teleporting = false;
        this.moveListener.owner.playStart("none");
    }
}
