package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class PulseHideListener implements ActionListener {
    final PulseScreen screen;

    PulseHideListener(PulseScreen pulseScreen) {
        this.screen = pulseScreen;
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
