package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Resolves the hit on event type 8 only. It damages the target, plays "hitBullet" and starts the
 * hit animation.
 */
class TorpedoResetListener2 implements ActionCallback {

    final TorpedoLaunchListener owner;

    TorpedoResetListener2(TorpedoLaunchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        switch (type) {
            case 8:
                if (owner.owner.target4 != null) {
                    owner.owner.target4.getData().health = owner.owner.target4.getData().health - owner.owner.attackDistance;
                    // Health is floored at zero. The target is cleared and ready set false only
                    // when a target was present.
                    if (owner.owner.target4.getData().health < 0) {
                        owner.owner.target4.getData().health = 0;
                    }
                    owner.owner.target4 = null;
                    owner.owner.ready = false;
                }
                owner.owner.context.game.game.gameContext.assets.playSound("hitBullet", owner.owner.context);
                if (owner.owner.projectile != null) {

                    owner.owner.projectile.play(owner.owner.projectile.getHitPhase().animation);
                    // The end phase then hides the projectile.
                    owner.owner.projectile.getEndPhase().listener = new ShellResetListenerHelper(this);
                }
                break;
        }
    }
}
