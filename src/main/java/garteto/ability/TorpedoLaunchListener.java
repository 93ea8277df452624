package garteto.ability;

import garteto.action.Action;
import garteto.action.ActionSequence;
import garteto.animation.AnimationListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.easing.Ease;

/**
 * After the launch animation, shows the projectile at the owner's targetX and targetY. It then
 * flies toward shotFromX, 15 less than shotFromY.
 */
class TorpedoLaunchListener implements AnimationListener {

    final ShootAbility owner;

    TorpedoLaunchListener(ShootAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(FrameAnimation source, AnimationPhase phase) {
        if (owner.projectile != null) {
            owner.playEnd("none", null);
            owner.projectile.originX = owner.projectile.width / 2;
            owner.projectile.originY = owner.projectile.width / 2;
            owner.projectile.scaleX = owner.projectile.scaleY = 1.4f;
            // 0.0415 s per frame is about 24 frames per second.
            owner.projectile.setFrameDuration(0.0415f);
            owner.projectile.posX = owner.targetX;
            owner.projectile.posY = owner.targetY;
            owner.projectile.play(owner.projectile.getStartPhase().animation);
            owner.context.levelStage.addSprite(owner.projectile);
            // Three 0.15 s yoyo actions on the owner are added before the shell flight, which
            // lasts shotScale.
            Action drop = Action.create(owner, 1, 0.15f);
            drop.targetBy(45f, 0);
            drop.ease(Ease.SMOOTH);
            drop.repeatYoyo(1, 0);
            Action scale = Action.create(owner, 8, 0.15f);
            scale.targetBy(-0.05f, 0.05f);
            scale.ease(Ease.SMOOTH);
            scale.repeatYoyo(1, 0);
            Action rotate = Action.create(owner, 2, 0.15f);
            rotate.targetValueBy(5);
            rotate.ease(Ease.SMOOTH);
            rotate.repeatYoyo(1, 0);
            Action shell = Action.create(owner.projectile, 1, owner.shotScale);
            shell.target(owner.shotFromX, owner.shotFromY-15);
            shell.ease(Ease.PLAIN);
            ActionSequence groupDelay = ActionSequence.create();
            groupDelay.add(drop);
            groupDelay.add(scale);
            groupDelay.add(rotate);
            groupDelay.add(shell);
            groupDelay.start(owner.context.game.app.actionManager);
            // The callback is attached after start. Its type 8 event resolves the hit.
            groupDelay.callback(new TorpedoResetListener2(this));
        }
    }
}
