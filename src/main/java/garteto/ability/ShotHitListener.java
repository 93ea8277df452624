/*
 * Reaches the shooting ability's target, power, readiness and projectile through owner.owner, so
 * it works on the same fields that TorpedoLaunchListener's owner holds. Event types other than 8
 * are ignored.
 */
package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Resolves the hit on event type 8 only. It damages the target, plays "hitBullet" and starts the
 * hit animation.
 */
class ShotHitListener implements ActionCallback {

    final TorpedoLaunchListener owner;

    ShotHitListener(TorpedoLaunchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        switch (type) {
            case 8:
                if (owner.owner.shotTarget != null) {
                    // Example: health 10 with shootPower 4 leaves 6, while health 3 goes to -1 and
                    // is then floored to 0.
                    owner.owner.shotTarget.getData().health = owner.owner.shotTarget.getData().health - owner.owner.shootPower;
                    // Health is floored at zero. The target is cleared and ready set false only
                    // when a target was present.
                    if (owner.owner.shotTarget.getData().health < 0) {
                        owner.owner.shotTarget.getData().health = 0;
                    }
                    owner.owner.shotTarget = null;
                    owner.owner.ready = false;
                }
                // The sound plays even when no target was present.
                owner.owner.context.screen.game.gameContext.assets.playSound("hitBullet", owner.owner.context);
                if (owner.owner.projectile != null) {

                    // Moves the projectile straight to the first frame of its hide phase.
                    owner.owner.projectile.setFrame(owner.owner.projectile.getHideStart().frame);
                    // The end phase then hides the projectile.
                    owner.owner.projectile.getHideEnd().listener = new ShellResetListenerHelper(this);
                }
                break;
        }
    }
}
