package garteto.ability;

import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

/**
 * Plays the "gunShot" sound on every callback, whatever the event type.
 */
class GunShotListener2 implements ActionCallback {

    final ShootAbility owner;

    GunShotListener2(ShootAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(int type, ActionEvent event) {
        owner.context.game.app.resources.sound.play("gunShot", owner.context);
    }
}
