/*
 * When its state event fires, calls clearAimFade on the object reached two owners up from the
 * owning ShotHitListener.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class ShellResetListenerHelper implements StateListener {

    final ShotHitListener owner;

    ShellResetListenerHelper(ShotHitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(StateAnimation stateAnimation, StateEvent event) {
        owner.owner.owner.clearAimFade();
    }
}
