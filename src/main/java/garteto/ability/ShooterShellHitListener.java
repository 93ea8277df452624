package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Handles only event type 8.
 */
class ShooterShellHitListener implements ActionCallback {

    final ShooterShellLaunchListener owner;

    ShooterShellHitListener(ShooterShellLaunchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        switch (type) {
            case 8:
                if (owner.owner.target5 != null) {
                    // Health is floored at zero. Clearing target5 and aiming lets the next update
                    // search again.
                    owner.owner.target5.getData().health -= owner.owner.shootPower;
                    if (owner.owner.target5.getData().health < 0) {
                        owner.owner.target5.getData().health = 0;
                    }
                    owner.owner.target5 = null;
                    owner.owner.aiming = false;
                }
                // The sound and hit animation play even when no target was left.
                owner.owner.context.screen.game.gameContext.assets.playSound("gunShot", owner.owner.context);
                if (owner.owner.projectile != null) {

                    owner.owner.projectile.setFrame(owner.owner.projectile.getHideStart().frame);
                    owner.owner.projectile.getHideEnd().listener = new ShooterShellResetListener(this);
                }
                break;
        }
    }
}
