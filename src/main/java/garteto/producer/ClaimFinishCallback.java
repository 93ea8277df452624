/*
 * When the pearl's claim sequence ends, lets the oyster's splash effect complete, then drops the
 * pearl sprite from the ticker and from the level screen.
 */
package garteto.producer;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.scene.Actor;

/*
 * Oyster claim finish Action callback
 */
class ClaimFinishCallback implements ActionCallback {

		final Oyster oyster;
		ClaimFinishCallback(Oyster oyster){
			this.oyster = oyster;
		}
		
		@Override
		public void onEvent(int action, ActionEvent source) {
			oyster.splashEffect.allowCompletion();
			oyster.context.screen.game.ticker.remove(oyster.pearlSprite);
			oyster.game.removeActor((Actor) oyster.pearlSprite);
		}

}
