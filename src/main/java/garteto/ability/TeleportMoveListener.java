/*
 * Runs when the disappear animation completes. It places the fish in the destination cell, saves
 * its state, and plays the end phase with TeleportArrivalListener chained to it.
 */
package garteto.ability;

import com.badlogic.gdx.math.Vector2;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class TeleportMoveListener implements PhaseListener
{
    final TeleportAbility owner;
    private final Vector2 destination;
    
    TeleportMoveListener(final TeleportAbility owner, final Vector2 destination) {
        super();
        this.owner = owner;
        this.destination = destination;
    }
    
    @Override
    public void onComplete(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        // The fish lands 30% of a cell to the right of the cell's x, for example 24 px with 80 px
        // cells.
        this.owner.x = this.destination.x + this.owner.levelScreen.levelStage.grid.cellWidth * 0.3f;
        this.owner.y = this.destination.y;
        this.owner.saveState();
        this.owner.playEnd("none", new TeleportArrivalListener(this));
    }
}
