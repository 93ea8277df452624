/*
 * Connects ComicHost's hide action to its hideAction callback by reading the host's field
 * directly. A null field makes completion do nothing, and clearing the field stops the callback
 * from running twice.
 */
package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class ComicHideListener implements ActionListener {
    final ComicHost screen;

    ComicHideListener(ComicHost screen) {
        this.screen = screen;
    }

    /**
     * Runs the pending hide callback once the hide delay completes, then clears it.
     */
    @Override
    public void onComplete(Action action) {
        if (this.screen.hideAction != null) {
            this.screen.hideAction.run();
            this.screen.hideAction = null;
        }
    }
}
