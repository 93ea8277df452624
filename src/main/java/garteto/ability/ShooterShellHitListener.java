/*
 * Handles the end of the Shooter's recoil-and-flight parallel sequence. Event type 8 applies the
 * hit, plays the gun shot sound and moves the projectile into its hide phase. Any other type is
 * ignored.
 */
package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ShooterShellHitListener implements ActionCallback {

    final ShooterShellLaunchListener owner;

    ShooterShellHitListener(ShooterShellLaunchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        switch (type) {
            case 8:
                if (owner.owner.shellTarget != null) {
                    // Health is floored at zero. Clearing shellTarget and aiming lets the next update
                    // search again.
                    owner.owner.shellTarget.getData().health -= owner.owner.shootPower;
                    if (owner.owner.shellTarget.getData().health < 0) {
                        owner.owner.shellTarget.getData().health = 0;
                    }
                    owner.owner.shellTarget = null;
                    owner.owner.aiming = false;
                }
                // The sound plays even when shellTarget was already null, so a shot that lost its
                // target still sounds.
                owner.owner.context.screen.game.gameContext.assets.playSound("gunShot", owner.owner.context);
                if (owner.owner.projectile != null) {

                    // Jumping to the hide-start frame starts the hide phase. The listener placed
                    // on its end makes the spent shell transparent.
                    owner.owner.projectile.setFrame(owner.owner.projectile.getHideStart().frame);
                    owner.owner.projectile.getHideEnd().listener = new ShooterShellResetListener(this);
                }
                break;
        }
    }
}
