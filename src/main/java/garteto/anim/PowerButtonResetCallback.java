/*
 * Clears the PowerButton busy flag when its slide sequence ends, so touchDown accepts touches
 * again only after the animation.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class PowerButtonResetCallback implements ActionCallback
{
    final PowerButton powerButton;
    
    PowerButtonResetCallback(final PowerButton powerButton) {
        this.powerButton = powerButton;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        this.powerButton.busy = false;
    }
}
