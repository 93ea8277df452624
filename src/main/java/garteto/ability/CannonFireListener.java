package garteto.ability;

import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

/**
 * Plays the "canonnier" sound, 0.18 s after fireIronBullet.
 */
class CannonFireListener implements ActionCallback {

    final Shooter owner;

    CannonFireListener(Shooter owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(int type, ActionEvent event) {
        this.owner.context.game.app.resources.sound.play("canonnier", this.owner.context);
    }
}
