/*
 * Holds a GameHost and changes its state directly when the show action it is attached to
 * completes. It writes the host's showAction and transitioning fields and reaches into the host's
 * view for the background image, so those members must stay visible within the package.
 */
package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class GameShowListener implements ActionListener {
    final GameHost screen;

    GameShowListener(GameHost screen) {
        this.screen = screen;
    }

    /**
     * Runs showAction once, turns blending off again for the background, then ends the transition.
     */
    @Override
    public void onComplete(Action action) {
        if (this.screen.showAction != null) {
            this.screen.showAction.run();
            // This field is cleared after running, so a repeated completion skips it.
            this.screen.showAction = null;
        }
        this.screen.view.backgroundImage.disableExternalBatch();
        this.screen.transitioning = false;
    }
}
