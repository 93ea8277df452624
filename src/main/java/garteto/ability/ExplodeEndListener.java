/*
 * Clears removeOnEnd and the target once the exploding enemy's end phase completes, then destroys
 * the enemy.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class ExplodeEndListener implements PhaseListener {
	final ExplodeListener parent;

	ExplodeEndListener(ExplodeListener explodeListener) {
		parent = explodeListener;
	}
	
	@Override
	public void onComplete(FrameAnimation source, AnimationPhase phase) {
		parent.owner.removeOnEnd = false;
		parent.owner.target = null;
		parent.owner.destroy();
	}

}
