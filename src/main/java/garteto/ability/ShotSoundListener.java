/*
 * Tween callback that keeps its ShootAbility so it can reach the game's assets and the ability's
 * context to play the shot sound.
 */
package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Plays the "gunShot" sound on every callback, whatever the event type.
 */
class ShotSoundListener implements ActionCallback {

    final ShootAbility owner;

    ShotSoundListener(ShootAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        owner.context.screen.game.gameContext.assets.playSound("gunShot", owner.context);
    }
}
