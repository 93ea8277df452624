/*
 * When the shell's hide phase ends, calls the Shooter's clearTarget through the hit and launch
 * listeners, setting the projectile's alpha to zero.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class ShooterShellResetListener implements StateListener {

    final ShooterShellHitListener owner;

    ShooterShellResetListener(ShooterShellHitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(StateAnimation stateAnimation, StateEvent event) {
        owner.owner.owner.clearTarget();
    }
}
