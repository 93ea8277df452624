package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Runs when the flight tween ends. Drops the coin from the screen's flight list and detaches the
 * group.
 */
class CoinFlightDoneListener implements ActionCallback {
	final CoinFlight flight;
	
	CoinFlightDoneListener(CoinFlight flight) {
		this.flight = flight;			
	}
	
	@Override
	public void onEvent(int type, ActionEvent event) {
		if (flight.game.screen.game.ticker.contains(flight.coinImage))
			flight.game.screen.game.ticker.remove(flight.coinImage);					
	
		if (flight != null){
			flight.game.floatingTexts.remove(flight);
			flight.remove();
		}
	}
}
