package garteto.editor;

import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;

/**
 * Any click switches the editor to screen index 4.
 */
class ModeSwitchListener implements ButtonListener {
	final GameScreen game;

    ModeSwitchListener(GameScreen game1) {
        game = game1;
    }

    @Override
    public void onClick(ButtonActor buttonActor) {
        game.screen.game.showScreen(4);
    }
}
