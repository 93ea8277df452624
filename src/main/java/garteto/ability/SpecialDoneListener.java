/*
 * Clears the isopod's busy flag when its squash tween ends, so the next reflected hit can play
 * one.
 */
package garteto.ability;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class SpecialDoneListener implements ActionCallback {
	final IsopodEnemy owner;

	SpecialDoneListener(IsopodEnemy isopod) {
		owner = isopod;
	}

	@Override
	public void onEvent(int type, ActionEvent event) {
		owner.busy = false;
	}
}
