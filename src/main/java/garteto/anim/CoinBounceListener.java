/*
 * Runs when a coin's appear arc ends, and schedules a call on the game ticker that auto-collects
 * the coin three seconds later.
 */
package garteto.anim;

import garteto.tween.Action;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class CoinBounceListener implements ActionCallback {
	final CoinFlight flight;
	
	CoinBounceListener(CoinFlight flight) {
		this.flight = flight;			
	}
	
	@Override
	public void onEvent(int type, ActionEvent event) {
		Action.call(new CoinBounceRepeatListener(this)).delay(3.0f).start(flight.screen.screen.game.ticker);
	}
}
