package garteto.ability;

import garteto.action.ActionEvent;
import garteto.action.ActionListener;

class GunShotListener implements ActionListener
{
    final ShootingEnemy owner;
    
    GunShotListener(final ShootingEnemy owner) {
        super();
        this.owner = owner;
    }
    
    /**
     * Plays the gun shot sound for every event code it receives.
     */
    @Override
    public void onAction(final int n, final ActionEvent actionEvent) {
        this.owner.levelScreen.game.game.effects.sounds.play("gunShot", this.owner.levelScreen);
    }
}
