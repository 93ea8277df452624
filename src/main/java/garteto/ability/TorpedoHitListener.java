/*
 * When the 0.3 s timer started by fireTorpedo finishes, attaches the projectile to the current
 * torpedoTarget on the level stage, if both exist.
 */
package garteto.ability;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

class TorpedoHitListener implements TimerCallback {

    final TorpedoBoat owner;

    TorpedoHitListener(TorpedoBoat owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(PeriodicTimer source) {
        if (owner.torpedoTarget != null && owner.projectile != null) {
            owner.context.levelStage.attachToTarget(owner.torpedoTarget, owner.projectile);
        }
    }
}
