/*
 * Runs when the Shooter's firing animation phase completes. It places the projectile at the shot
 * origin, shows it, adds it to the stage and launches it at the target while the turret recoils.
 * The recoil and the flight run in one parallel sequence on the game ticker. Its callback,
 * ShooterShellHitListener, applies the damage. The origin, destination and duration are the fields
 * Shooter.update set before starting the aiming rotation.
 */
package garteto.ability;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.easing.Ease;

class ShooterShellLaunchListener implements PhaseListener {

    final Shooter owner;

    ShooterShellLaunchListener(Shooter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(FrameAnimation source, AnimationPhase phase) {
        // Without a projectile nothing is launched, and no hit is applied.
        if (owner.projectile != null) {
            owner.playEnd("none", null);
            owner.projectile.originX = owner.projectile.width / 2;
            owner.projectile.originY = owner.projectile.width / 2;
            // The shell is drawn at twice its size, centred on its origin.
            owner.projectile.scaleX = owner.projectile.scaleY = 2;
            owner.projectile.setFrameDuration(0.0415f);

            // shotFromX/Y were fixed at aim time, so the shell starts where the turret was then,
            // not where it is now.
            owner.projectile.x = owner.shotFromX;
            owner.projectile.y = owner.shotFromY;

            owner.projectile.setFrame(owner.projectile.getShowStart().frame);
            owner.context.levelStage.addActor(owner.projectile);
            // Three 0.15 s yoyo actions on the turret are added before the shell flight, which
            // lasts shotDuration.
            Action drop = Action.to(owner, 1, 0.15f);
            drop.targetRelative(45f, 0);
            drop.ease(Ease.SMOOTH);
            drop.repeatYoyo(1, 0);
            Action scale = Action.to(owner, 8, 0.15f);
            scale.targetRelative(-0.05f, 0.05f);
            scale.ease(Ease.SMOOTH);
            scale.repeatYoyo(1, 0);
            Action rotate = Action.to(owner, 2, 0.15f);
            rotate.targetRelative(5);
            rotate.ease(Ease.SMOOTH);
            rotate.repeatYoyo(1, 0);
            Action shell = Action.to(owner.projectile, 1, owner.shotDuration);
            // The shell lands 15 px below shotToY.
            shell.target(owner.shotToX, owner.shotToY - 15);
            shell.ease(Ease.PLAIN);
            Sequence groupDelay = Sequence.createParallel();
            groupDelay.push(drop);
            groupDelay.push(scale);
            groupDelay.push(rotate);
            groupDelay.push(shell);
            groupDelay.start(owner.context.screen.game.ticker);
            // The callback is attached after start, in the same call, before the ticker can
            // advance the sequence.
            groupDelay.setCallback(new ShooterShellHitListener(this));
        }
    }
}
