/*
 * Zeroes the bomber's effect alpha through resetFuse, reaching the bomber via the motion listener
 * and then the bomb listener.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class BombFuseListener implements StateListener {
	final BombMotionListener parent;

	BombFuseListener(BombMotionListener motionListener) {
		parent = motionListener;
	}
	
	@Override
	public void onEvent(StateAnimation source, StateEvent event) {
		parent.parent.owner.resetFuse();
	}

}
