/*
 * Runs when a collected coin's flight ends: it drops any ticker entries for the coin image, then
 * removes the flight from the screen's coinFlights list and from its parent.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class CoinFlightDoneListener implements ActionCallback {
	final CoinFlight flight;
	
	CoinFlightDoneListener(CoinFlight flight) {
		this.flight = flight;			
	}
	
	@Override
	public void onEvent(int type, ActionEvent event) {
		if (flight.screen.screen.game.ticker.contains(flight.coinImage))
			flight.screen.screen.game.ticker.remove(flight.coinImage);					
	
		if (flight != null){
			flight.screen.coinFlights.remove(flight);
			flight.remove();
		}
	}
}
