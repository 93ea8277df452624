/*
 * Plays the "canonnier" sound for the owning Shooter's screen; fireIronBullet schedules this
 * callback 0.18 s after the firing call.
 */
package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class CannonFireListener implements ActionCallback {

    final Shooter owner;

    CannonFireListener(Shooter owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        this.owner.context.screen.game.gameContext.assets.playSound("canonnier", this.owner.context);
    }
}
