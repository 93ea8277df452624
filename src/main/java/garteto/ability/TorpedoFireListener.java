/*
 * Handles the end of the torpedo's curve. Event type 8 subtracts attackPower from the target's
 * health, floored at zero, and starts the projectile's hide phase. Any other type is ignored.
 */
package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class TorpedoFireListener implements ActionCallback {

    final TorpedoBoat owner;

    TorpedoFireListener(TorpedoBoat owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        switch (type) {
            case 8:
                if (owner.torpedoTarget != null) {
                    // Example: health 30 and attackPower 50 give -20, which the next check floors
                    // to 0. Unlike the Shooter, the target is not cleared here.
                    owner.torpedoTarget.getData().health = owner.torpedoTarget.getData().health - owner.attackPower;
                    if (owner.torpedoTarget.getData().health < 0) {
                        owner.torpedoTarget.getData().health = 0;
                    }
                }
                if (owner.projectile != null) {

                    owner.projectile.setFrame(owner.projectile.getHideStart().frame);
                    owner.projectile.getHideEnd().listener = new TorpedoResetListener(this);
                }
                break;
        }
    }
}
