/*
 * Marks the target as lost when the hook effect finishes showing, and stops the effect if one is
 * loaded.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class HookHitListener implements StateListener {
	final HookSetupListener parent;

	HookHitListener(HookSetupListener setupListener) {
		parent = setupListener;
	}

	@Override
	public void onEvent(StateAnimation source, StateEvent event) {
		parent.owner.targetLost = true;
		if (parent.owner.effect != null) {
			parent.owner.effect.stop();
		}
	}
}
