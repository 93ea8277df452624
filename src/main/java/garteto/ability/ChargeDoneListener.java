package garteto.ability;

import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

/**
 * Unlocks the turret once it has turned back, and sets rotation to exactly 0.
 */
class ChargeDoneListener implements ActionCallback {

    final Shooter owner;

    ChargeDoneListener(Shooter owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(int type, ActionEvent event) {
        owner.fixed = false;
        owner.rotation = 0;
    }
}
