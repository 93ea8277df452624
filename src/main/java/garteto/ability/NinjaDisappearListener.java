/*
 * Runs when ninjaFishDisappear completes. It shifts the fish half a cell to the left, for example
 * 40 px with 80 px cells, then plays ninjaFishAppear with NinjaAppearListener chained to it.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class NinjaDisappearListener implements PhaseListener
{
    final NinjaAbility owner;
    
    NinjaDisappearListener(final NinjaAbility owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onComplete(final FrameAnimation frameAnimation, final AnimationPhase animationPhase) {
        final NinjaAbility owner = this.owner;
        owner.x -= this.owner.levelScreen.levelStage.grid.cellWidth / 2;
        this.owner.playEnd("ninjaFishAppear", new NinjaAppearListener(this));
    }
}
