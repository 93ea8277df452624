package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class PulseShowListener implements ActionListener {
    final PulseScreen screen;

    PulseShowListener(PulseScreen pulseScreen) {
        this.screen = pulseScreen;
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
