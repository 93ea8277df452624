/*
 * Resets the owning ability's state once the hook effect's hide phase ends.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class HookReleaseListener implements StateListener {
	final HookSetupListener parent;

	HookReleaseListener(HookSetupListener setupListener) {
		parent = setupListener;
	}

	@Override
	public void onEvent(StateAnimation source, StateEvent event) {
		parent.owner.resetState();
	}
}
