package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class ZoomHideListener implements ActionListener {
    final ZoomScreen screen;

    ZoomHideListener(ZoomScreen zoomScreen) {
        this.screen = zoomScreen;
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
