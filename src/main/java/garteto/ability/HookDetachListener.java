/*
 * Jumps the hook effect to its hide frames when the owner's end phase completes. It then sets
 * specialWalking and restarts the "none" start animation.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class HookDetachListener implements PhaseListener {
	final HookSetupListener parent;

	HookDetachListener(HookSetupListener setupListener) {
		parent = setupListener;
	}

	@Override
	public void onComplete(FrameAnimation source, AnimationPhase phase) {
		if (parent.owner.effect != null) {
			parent.owner.effect.setFrame(parent.owner.effect.getHideStart().frame);
		}

		parent.owner.specialWalking = true;
		parent.owner.playStart("none");
	}
}
