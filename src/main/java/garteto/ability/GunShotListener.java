/*
 * Tween callback that plays the gunShot sound on the owner's level screen for each event it
 * receives, whatever the event code.
 */
package garteto.ability;

import garteto.tween.ActionEvent;
import garteto.tween.ActionCallback;

class GunShotListener implements ActionCallback
{
    final ShootingEnemy owner;
    
    GunShotListener(final ShootingEnemy owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onEvent(final int n, final ActionEvent actionEvent) {
        this.owner.levelScreen.screen.game.gameContext.assets.playSound("gunShot", this.owner.levelScreen);
    }
}
