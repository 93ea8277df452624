/*
 * Runs when the aiming rotation finishes. It releases fixed so rotation may change again, then
 * fires the iron bullet.
 */
package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ShotDoneListener implements ActionCallback {

    final Shooter owner;

    ShotDoneListener(Shooter owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        owner.fixed = false;
        owner.fireIronBullet();
    }
}
