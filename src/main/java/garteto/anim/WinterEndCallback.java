/*
 * Calls reset on the winter spell; freezeEnemy schedules one per frozen enemy, bodyDuration +
 * fadeTime = 7.5 seconds after the cast.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class WinterEndCallback implements ActionCallback
{
    final WinterSpell winter;
    
    WinterEndCallback(final WinterSpell winterSpell) {
        this.winter = winterSpell;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        this.winter.reset();
    }
}
