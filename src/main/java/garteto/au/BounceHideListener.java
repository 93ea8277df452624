package garteto.au;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class BounceHideListener implements ActionListener {
    final BounceScreen screen;

    BounceHideListener(BounceScreen bounceScreen) {
        this.screen = bounceScreen;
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
