package garteto.producer;

import garteto.action.ActionCallback;
import garteto.action.ActionEvent;
import garteto.scene.Actor;

/*
 * Oyster claim finish Action callback
 */
class ClaimFinishCallback implements ActionCallback {

		final Oyster oyster;
		ClaimFinishCallback(Oyster oyster){
			this.oyster = oyster;
		}
		
		/**
		 * Takes the pearl off the update list and the screen; the next claim adds it to the
		 * updatables again.
		 */
		@Override
		public void onFinished(int action, ActionEvent source) {
			oyster.splashEffect.b();
			oyster.context.game.game.updatables.remove(oyster.pearlSprite);
			oyster.game.removeActor((Actor) oyster.pearlSprite);
		}

}
