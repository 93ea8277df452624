package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class FadeHideListener implements ActionListener {
    final FadeScreen screen;

    FadeHideListener(FadeScreen fadeScreen) {
        this.screen = fadeScreen;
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
