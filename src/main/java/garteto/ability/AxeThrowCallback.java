/*
 * Launches the axe when the throw animation completes. It places the loaded effect at the thrower,
 * aims it just off the target's centre, and starts one parallel tween sequence for the thrower's
 * recoil and the axe's arc and spin. The sequence's events go to AxeHitListener. Nothing happens
 * if no effect is loaded.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class AxeThrowCallback implements PhaseListener {
    final AxeThrowAbility owner;

    AxeThrowCallback(AxeThrowAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(FrameAnimation animation, AnimationPhase phase) {
        if (this.owner.effect != null) {
            if (this.owner.specialLayer != null)
                this.owner.specialLayer.color.a = 0.0f;
            this.owner.playEnd("none", null);
            // Aim point: 30 px left of the target's horizontal centre, and the target's y plus 30.
            this.owner.targetX = ((int) (this.owner.target.x + (this.owner.target.width / 2.0f))) - 30;
            this.owner.targetY = 30 + ((int) this.owner.target.y);
            this.owner.effect.originX = 35.0f;
            this.owner.effect.originY = 0.0f;
            this.owner.effect.setFrameDuration(AnimationPhase.defaultSpeed);
            // throwX and throwY keep the launch point used to compute the flight distance.
            this.owner.throwX = (int) this.owner.x;
            this.owner.effect.x = this.owner.throwX;
            this.owner.throwY = (int) this.owner.y;
            this.owner.effect.y = this.owner.throwY;
            this.owner.effect.setFrame(this.owner.effect.getShowStart().frame);
            this.owner.context.levelStage.addActor(this.owner.effect);
            // The origin moves to the effect's centre after the effect joins the stage, so it
            // spins about its middle.
            this.owner.effect.originX = this.owner.effect.width / 2.0f;
            this.owner.effect.originY = this.owner.effect.height / 2.0f;
            float distance = Math.abs((float) (this.owner.targetX - this.owner.throwX));
            // Duration scales with distance: from x 500 to 300 at speed 100 gives 200 px and 2.4
            // s. The arc's control point lies halfway along the throw at targetY, and the end
            // point is targetY minus 15. The spin target is 2160 degrees per second of flight, so
            // 5184 degrees for a 2.4 s throw.
            float duration = 1.2f * (distance / this.owner.context.getSpeed());
            // Thrower recoil tweens, then the axe flies in an arc towards the target while spinning.
            garteto.tween.Sequence.createParallel()
                    .push(garteto.tween.Action.to(this.owner, 1, 0.1f).targetRelative(20.0f, 0.0f).ease(garteto.easing.Ease.IN).repeatYoyo(1, 0.0f))
                    .push(garteto.tween.Action.to(this.owner, 8, 0.1f).targetRelative(-0.03f, 0.03f).ease(garteto.easing.Ease.IN).repeatYoyo(1, 0.0f))
                    .push(garteto.tween.Action.to(this.owner, 2, 0.1f).targetRelative(-3.0f).ease(garteto.easing.Ease.IN).repeatYoyo(1, 0.0f))
                    .push(garteto.tween.Action.to(this.owner.effect, 1, duration).target((float) this.owner.targetX, (float) (this.owner.targetY - 15)).curveTo(distance / 2.0f + this.owner.targetX, this.owner.targetY).ease(garteto.easing.Ease.PLAIN))
                    .push(garteto.tween.Action.to(this.owner.effect, 2, duration).target(duration * 360.0f * 6.0f).ease(garteto.easing.Ease.PLAIN))
                    .start(this.owner.context.screen.game.ticker)
                    .setCallback(new AxeHitListener(this));
        }
    }
}
