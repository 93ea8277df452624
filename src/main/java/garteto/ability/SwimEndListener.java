/*
 * Ends defending when the swim-transition end phase completes, then plays the start animation so
 * the isopod walks again.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class SwimEndListener implements PhaseListener {
	final IsopodEnemy owner;

	SwimEndListener(IsopodEnemy isopod) {
		owner = isopod;
	}
	

	@Override
	public void onComplete(FrameAnimation source, AnimationPhase phase) {
		owner.setDefending(false);
		owner.playStart("none");
	}
	
}
