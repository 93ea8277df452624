/*
 * Button listener that sends the game to its STEP_PACK_SELECT screen on every click, whichever
 * button reports it.
 */
package garteto.editor;

import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;

/**
 * Any click switches the game to screen index 4.
 */
class BackButtonListener implements ButtonListener {
	final GameScreen owner;

    BackButtonListener(GameScreen screen) {
        owner = screen;
    }

    @Override
    public void onClick(ButtonActor buttonActor) {
        owner.screen.game.showScreen(owner.screen.game.STEP_PACK_SELECT);
    }
}
