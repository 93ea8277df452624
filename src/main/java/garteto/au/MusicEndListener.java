package garteto.au;

import garteto.k.Action;
import garteto.k.ActionListener;

class MusicEndListener implements ActionListener {
    final MusicScreen screen;

    MusicEndListener(MusicScreen musicScreen) {
        this.screen = musicScreen;
    }

    /**
     * Runs showAction once, hides the status bar shown in show(), then ends the transition.
     */
    @Override
    public void onComplete(Action action) {
        if (this.screen.showAction != null) {
            this.screen.showAction.run();
            this.screen.showAction = null;
        }
        this.screen.view.statusBar.hide();
        this.screen.transitioning = false;
    }
}
