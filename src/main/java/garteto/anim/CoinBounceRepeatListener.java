/*
 * Runs from the delayed call that CoinBounceListener schedules and collects the coin; collect()
 * ignores the call if the coin is already collected.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class CoinBounceRepeatListener implements ActionCallback {
	final CoinBounceListener bounceOwner;
	
	CoinBounceRepeatListener(CoinBounceListener owner) {
		this.bounceOwner = owner;			
	}
	
	@Override
	public void onEvent(int type, ActionEvent event) {
		bounceOwner.flight.collect();		
	}
}
