/*
 * Once the launch phase completes, it replays the owner's start phase. If venomTarget is set, it
 * then puts the venom effect on the stage and starts a curved, ease-out tween toward the target,
 * with VenomHitListener as its callback. It also loads the venomBuff effect pack into the owner's
 * sprite.
 */
package garteto.ability;

import java.util.ArrayList;

import garteto.tween.Action;
import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.CharacterXmlParser;
import garteto.anim.FrameAnimation;
import garteto.easing.Ease;

/**
 * Launch callback for the venom. It places the effect at the actor and arcs it to venomTarget.
 */
class VenomShotAction implements PhaseListener
{
    final VenomActor owner;
    
    VenomShotAction(final VenomActor owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onComplete(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        this.owner.playStart("none");
        if (this.owner.venomTarget != null) {
            this.owner.venomStartX = (int)this.owner.venomTarget.x;
            this.owner.effect.setFrameDuration(AnimationPhase.defaultSpeed);
            // The launch x is the actor's x minus the mouth point's x. The launch y is the mouth
            // point's y plus the actor's y, less 50.
            this.owner.effect.x = (this.owner.venomEndX = (int)(this.owner.x - ((CharacterXmlParser)this.owner.layers.get(0)).getMouthPoint().x));
            final float y = this.owner.y;
            this.owner.effect.y = (this.owner.venomEndY = (int)(((CharacterXmlParser)this.owner.layers.get(0)).getMouthPoint().y + y - 50.0f));
            this.owner.effect.setFrame(this.owner.effect.getShowStart().frame);
            this.owner.levelScreen.levelStage.addActor(this.owner.effect);
            final float distance = Math.abs(this.owner.venomStartX - this.owner.venomEndX);
            this.owner.sprite = this.owner.levelScreen.screen.game.gameContext.assets.loadEffectPack("venomBuff");
            final ArrayList frames = (ArrayList)this.owner.sprite.getRegions();
            // Flight time is 1.5 times the gap as a fraction of the screen width, so a 400 px gap
            // on an 800 px screen gives 0.75. The curve's control point sits 20 px above the
            // target and half the gap to the right of the target's x.
            final float duration = distance / this.owner.levelScreen.getWidth() * 1.5f;
            // The venom flies in an arc to the target
            Action.to(this.owner.effect, 1, duration).target((float)this.owner.venomStartX, this.owner.venomTarget.y).curveTo(distance / 2.0f + this.owner.venomStartX, this.owner.venomTarget.y + 20.0f).ease(Ease.OUT).setCallback(new VenomHitListener(this)).start(this.owner.levelScreen.screen.game.ticker);
        }
    }
}
