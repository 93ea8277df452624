/*
 * Phase listener that launches a ShootingEnemy's bullet when the firing phase completes. It places
 * the owner's effect at an offset from the shooter, adds it to the stage and tweens it toward an
 * offset from the target's centre. Three short yoyo tweens shake the shooter at the same time.
 * When the owner has no effect, nothing happens.
 */
package garteto.ability;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.easing.Ease;

class FireBulletAction implements garteto.anim.PhaseListener
{
    final ShootingEnemy owner;
    
    FireBulletAction(final ShootingEnemy shootingEnemy) {
        super();
        this.owner = shootingEnemy;
    }
    
    @Override
    public void onComplete(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        if (this.owner.effect != null) {
            this.owner.playEnd("none", null);
            // The aim point is 25 px left of the target's horizontal centre and 10 px above its y.
            // The bullet tween then ends 15 px lower than that y.
            this.owner.shotTargetX = (int)(this.owner.shotTarget.x + this.owner.shotTarget.width / 2.0f) - 25;
            this.owner.shotTargetY = (int)this.owner.shotTarget.y + 10;
            this.owner.effect.originX = 35.0f;
            this.owner.effect.originY = 0.0f;
            this.owner.effect.setFrameDuration(AnimationPhase.defaultSpeed);
            this.owner.effect.x = (this.owner.shotStartX = (int)this.owner.x - 7);
            this.owner.effect.y = (this.owner.shotStartY = (int)this.owner.y - 10);
            this.owner.effect.setFrame(this.owner.effect.getShowStart().frame);
            this.owner.levelScreen.levelStage.addActor(this.owner.effect);
            // Flight time is 0.5 times the horizontal gap as a fraction of the level screen width,
            // so a longer gap means a longer flight. The parallel sequence built next reports its
            // events to HitBulletListener, which applies the hit.
            final float flightTime = 0.5f * (Math.abs(this.owner.shotTargetX - this.owner.shotStartX) / this.owner.levelScreen.getWidth());
            // Recoil of the shooter, then the bullet flies to the target
            Sequence.createParallel().push(Action.to(this.owner, 1, 0.1f).targetRelative(20.0f, 0.0f).ease(Ease.IN).repeatYoyo(1, 0.0f)).push(Action.to(this.owner, 8, 0.1f).targetRelative(-0.03f, 0.03f).ease(Ease.IN).repeatYoyo(1, 0.0f)).push(Action.to(this.owner, 2, 0.1f).targetRelative(-3.0f).ease(Ease.IN).repeatYoyo(1, 0.0f)).push(Action.to(this.owner.effect, 1, flightTime).target((float)this.owner.shotTargetX, (float)(this.owner.shotTargetY - 15)).ease(Ease.PLAIN)).start(this.owner.levelScreen.screen.game.ticker).setCallback(new HitBulletListener(this));
        }
    }
}
