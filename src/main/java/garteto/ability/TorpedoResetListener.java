/*
 * When the torpedo's hide phase ends, calls TorpedoBoat.clearTarget through the fire listener,
 * making the projectile fully transparent.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class TorpedoResetListener implements StateListener {

    final TorpedoFireListener owner;

    TorpedoResetListener(TorpedoFireListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(StateAnimation stateAnimation, StateEvent event) {
        owner.owner.clearTarget();
    }
}
