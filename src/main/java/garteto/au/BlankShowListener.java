/*
 * Works directly on BlankHost's inherited fields: showAction is set to null after one run, and
 * transitioning is reset even when no callback was pending.
 */
package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class BlankShowListener implements ActionListener {
    final BlankHost screen;

    BlankShowListener(BlankHost screen) {
        this.screen = screen;
    }

    /**
     * Runs the pending show callback once the show delay completes, then ends the transition.
     */
    @Override
    public void onComplete(Action action) {
        if (this.screen.showAction != null) {
            this.screen.showAction.run();
            this.screen.showAction = null;
        }
        this.screen.transitioning = false;
    }
}
