package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class SlideHideListener implements ActionListener {
    final SlideScreen screen;

    SlideHideListener(SlideScreen slideScreen) {
        this.screen = slideScreen;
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
