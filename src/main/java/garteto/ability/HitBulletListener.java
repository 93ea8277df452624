/*
 * Tween callback that applies a bullet hit on event code 8. It subtracts the owner's shotPower
 * from the target's health, plays hitBullet, and starts the effect's hide phase with
 * TargetReacquireListener attached to the end of that phase.
 */
package garteto.ability;

import garteto.tween.ActionEvent;
import garteto.tween.ActionCallback;

class HitBulletListener implements ActionCallback
{
    final FireBulletAction action;
    
    HitBulletListener(final FireBulletAction action) {
        super();
        this.action = action;
    }
    
    @Override
    public void onEvent(final int n, final ActionEvent actionEvent) {
        // All other event codes are ignored.
        switch (n) {
            case 8: {
                if (this.action.owner.shotTarget != null) {
                    this.action.owner.shotTarget.getData().health -= this.action.owner.shotPower;
                    // Health is clamped at zero, so a target with 10 health hit for 25 ends at 0,
                    // not -15.
                    if (this.action.owner.shotTarget.getData().health < 0.0f) {
                        this.action.owner.shotTarget.getData().health = 0.0f;
                    }
                }
                // The sound plays even when shotTarget is null.
                this.action.owner.levelScreen.screen.game.gameContext.assets.playSound("hitBullet", this.action.owner.levelScreen);
                if (this.action.owner.effect != null) {
                    this.action.owner.effect.setFrame(this.action.owner.effect.getHideStart().frame);
                    this.action.owner.effect.getHideEnd().listener = new TargetReacquireListener(this);
                    break;
                }
                break;
            }
        }
    }
}
