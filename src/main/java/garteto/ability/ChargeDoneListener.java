/*
 * Ends the turret's return to rest: clears fixed and sets rotation to exactly 0, so Shooter.update
 * stops starting return actions.
 */
package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ChargeDoneListener implements ActionCallback {

    final Shooter owner;

    ChargeDoneListener(Shooter owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        owner.fixed = false;
        owner.rotation = 0;
    }
}
