/*
 * Ends a ComicHost show transition through the host's fields: showAction is set to null after it
 * runs, and transitioning is cleared even when no callback was set.
 */
package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class ComicShowListener implements ActionListener {
    final ComicHost screen;

    ComicShowListener(ComicHost screen) {
        this.screen = screen;
    }

    /**
     * Runs the pending show callback once, then ends the transition so update stops capping delta.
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
