package garteto.editor;

import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;

/**
 * Any click switches the editor to screen index 4.
 */
class BackButtonListener implements ButtonListener {
	final GameScreen game;

    BackButtonListener(GameScreen game1) {
        game = game1;
    }

    @Override
    public void onClick(ButtonActor buttonActor) {
        game.screen.game.showScreen(4);
    }
}
