package garteto.ability;

import com.badlogic.gdx.math.g;

import garteto.anim.ActionCallback;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

/**
 * Runs when the disappear animation ends. It moves the fish to the chosen cell and plays the end
 * animation.
 */
class TeleportMoveListener implements ActionCallback
{
    final TeleportAbility owner;
    private final g destination;
    
    TeleportMoveListener(final TeleportAbility owner, final g destination) {
        super();
        this.owner = owner;
        this.destination = destination;
    }
    
    @Override
    public void run(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        // Offsets x by 30% of a cell; e.g. a cell size of 80 adds 24. State is saved after the
        // move.
        this.owner.x = this.destination.a + this.owner.levelScreen.levelStage.map.cellSize * 0.3f;
        this.owner.y = this.destination.b;
        this.owner.saveState();
        this.owner.playEnd("none", new TeleportArrivalListener(this));
    }
}
